// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

public final class Handshake {
    /**
     * A String field here, whereas OkHttp's Handshake returns a TlsVersion from tlsVersion().
     */
    public final String tlsVersion;

    public Handshake(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }
}
