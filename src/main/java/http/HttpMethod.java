/*
 * Every method except GET and HEAD may carry a body, and null counts as permitted.
 */
package http;

public final class HttpMethod {
    public static boolean permitsRequestBody(String method) {
        return !("GET".equals(method) || "HEAD".equals(method));
    }
}
