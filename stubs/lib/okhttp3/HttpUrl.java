// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

public final class HttpUrl {
    public final URI uri;
    public final String scheme;
    public final String host;
    public final int port;
    public final List<String> pathSegments;

    HttpUrl(URI uri) {
        this.uri = uri;
        this.scheme = uri.getScheme();
        this.host = uri.getHost();
        this.port = uri.getPort() != -1 ? uri.getPort() : "https".equals(scheme) ? 443 : 80;
        // Segments keep their percent escapes here, whereas OkHttp's pathSegments() decodes them.
        this.pathSegments = Arrays.asList(uri.getRawPath().replaceFirst("^/", "").split("/", -1));
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    public static final class Builder {
        private URI uri;

        public Builder parse(HttpUrl base, String input) {
            uri = base == null ? URI.create(input) : base.uri.resolve(input);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(uri);
        }
    }
}
