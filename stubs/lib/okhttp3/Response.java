// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

public final class Response {
    public final Request request;
    public final int code;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;
    public final Handshake handshake;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;

    Response(Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
        this.handshake = builder.handshake;
        this.sentRequestAtMillis = builder.sentRequestAtMillis;
        this.receivedResponseAtMillis = builder.receivedResponseAtMillis;
    }

    public static class Builder {
        public Request request;
        public int code = -1;
        public String message;
        public Headers headers;
        public ResponseBody body;
        public Handshake handshake;
        public long sentRequestAtMillis;
        public long receivedResponseAtMillis;

        public Builder() {
        }

        public Builder(Response response) {
            this.request = response.request;
            this.code = response.code;
            this.message = response.message;
            this.headers = response.headers;
            this.body = response.body;
            this.handshake = response.handshake;
            this.sentRequestAtMillis = response.sentRequestAtMillis;
            this.receivedResponseAtMillis = response.receivedResponseAtMillis;
        }

        /**
         * Builds with no checks, unlike OkHttp, which throws when request, protocol or message is
         * null or code is below zero, as the default -1 is.
         */
        public Response build() {
            return new Response(this);
        }
    }
}
