// Stand-in for OkHttp 3: the members the app calls.
package okhttp3.internal.connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Handshake;
import okhttp3.HttpUrl;

public final class RealConnection {
    public final Socket socket;
    public final Handshake handshake;

    public RealConnection(HttpUrl url, int connectTimeout, int readTimeout) throws IOException {
        Socket raw = new Socket();
        raw.connect(new InetSocketAddress(url.host, url.port), connectTimeout);
        raw.setSoTimeout(readTimeout);
        if ("https".equals(url.scheme)) {
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(raw, url.host, url.port, true);
            tls.startHandshake();
            this.handshake = new Handshake(tls.getSession().getProtocol());
            this.socket = tls;
        } else {
            this.handshake = null;
            this.socket = raw;
        }
    }

    /**
     * Always false here, unlike OkHttp, which reports true for an HTTP/2 connection.
     */
    public boolean isMultiplexed() {
        return false;
    }
}
