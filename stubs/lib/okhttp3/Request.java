// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

public final class Request {
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public static class Builder {
        public HttpUrl url;
        public String method = "GET";
        public Headers.Builder headers = new Headers.Builder();
        public RequestBody body;

        public Builder() {
        }

        public Builder(Request request) {
            this.url = request.url;
            this.method = request.method;
            this.body = request.body;
            for (int i = 0; i < request.headers.size(); i++) {
                headers.add(request.headers.name(i), request.headers.value(i));
            }
        }

        /**
         * Sets both with no checks, unlike OkHttp, which rejects a body on GET and a missing body
         * on POST.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
