// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

public final class Response<T> {
    public final okhttp3.Response raw;
    private final T body;

    Response(okhttp3.Response raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    /** The converted body of a successful response; null for 204, 205 and failures. */
    public T body() {
        return body;
    }

    public int code() {
        return raw.code;
    }
}
