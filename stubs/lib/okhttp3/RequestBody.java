// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

import okio.BufferedSink;

public abstract class RequestBody {
    public abstract long contentLength();

    public abstract void writeTo(BufferedSink sink);

    /**
     * Unlike OkHttp, this takes no media type, so the body has none.
     */
    public static RequestBody create(byte[] content) {
        return new RequestBody() {
            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(BufferedSink sink) {
                sink.write(content);
            }
        };
    }
}
