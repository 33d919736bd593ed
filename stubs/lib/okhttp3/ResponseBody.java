// Stand-in for OkHttp 3: the members the app calls.
// The body is read whole when the response arrives.
package okhttp3;

import java.nio.charset.StandardCharsets;

public final class ResponseBody {
    private final long contentLength;
    private final byte[] bytes;

    /** contentLength is the declared length, -1 when none was declared. */
    public ResponseBody(long contentLength, byte[] bytes) {
        this.contentLength = contentLength;
        this.bytes = bytes;
    }

    public long contentLength() {
        return contentLength;
    }

    /**
     * Always decodes as UTF-8, unlike OkHttp, which honours a charset in Content-Type.
     */
    public String string() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
