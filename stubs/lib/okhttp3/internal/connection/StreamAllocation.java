// Stand-in for OkHttp 3: the members the app calls.
package okhttp3.internal.connection;

import java.io.IOException;

import okhttp3.HttpUrl;

public final class StreamAllocation {
    public final RealConnection connection;

    public StreamAllocation(HttpUrl url, int connectTimeout, int readTimeout) throws IOException {
        this.connection = new RealConnection(url, connectTimeout, readTimeout);
    }

    public RealConnection connection() {
        return connection;
    }

    /** Connections are never pooled or reused, so no later stream can take this one. */
    public void noNewStreams() {
    }
}
