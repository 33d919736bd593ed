// Stand-in for Okio: the members the app calls; no checked exceptions.
package okio;

public interface BufferedSink extends Sink {
    BufferedSink write(byte[] source);
}
