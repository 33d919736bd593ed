// Stand-in for the app's backend server (api/v5), JDK only: java stubs/backend/BackendServer.java PORT
// System properties newest.build, lowest.build, update.title, update.message, update.link set the update offer.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {
    /** Builds at or above newestBuild are current; builds below lowestBuild must update. */
    public int newestBuild = Integer.getInteger("newest.build", 117);
    public int lowestBuild = Integer.getInteger("lowest.build", 100);
    public String title = System.getProperty("update.title", "New version");
    public String message = System.getProperty("update.message", "A new version is available.");
    public String link = System.getProperty("update.link", "https://app.learnhub.example/download");
    public final List<Received> received = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public record Received(String method, String path, Headers headers, String body) {
    }

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v5/user/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring("/api/v5/user/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Headers headers = exchange.getRequestHeaders();
        received.add(new Received(method, path, headers, body));
        int code = 404;
        String json = null;
        if (method.equals("GET") && path.equals("version")) {
            String header = headers.getFirst("x-build-number");
            int build = header != null && header.matches("\\d+") ? Integer.parseInt(header) : 0;
            code = build >= newestBuild ? 204 : 200;
            json = code == 204 ? null : "{\"version\":" + newestBuild + ",\"title\":" + quote(title) + ",\"message\":"
                    + quote(message) + ",\"link\":" + quote(link) + ",\"isForced\":" + (build < lowestBuild)
                    + ",\"isOptional\":" + (build >= lowestBuild) + "}";
        } else if (method.equals("POST") && path.equals("ping")) {
            String token = headers.getFirst("x-access-token");
            code = token == null || token.isEmpty() ? 401 : 204;
            body = "token " + token + " " + body;
        } else if (method.equals("GET") && path.matches("notification/[^/]+/action")) {
            code = 204;
        }
        System.out.println(method + " " + path + " -> " + code + " " + body);
        byte[] bytes = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.server.getAddress().getPort() + "/api/v5/");
    }
}
