/*
 * Speaks HTTP/1.1 directly on the connection's socket for one exchange. writeRequestHeaders builds
 * the request head in the buffered output, the body sink and flushRequest push it out,
 * readResponseHeaders parses the status line and headers from the buffered input, and
 * openResponseBody reads the whole body into memory and closes the socket. Calls must follow that
 * order, because both streams are shared fields and reading is strictly sequential.
 */
package app.http.internal;

import errors.RequestException;
import errors.ResponseException;

import http.HttpMethod;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealConnection;

import okio.Buffer;
import okio.Sink;

/**
 * HTTP/1.1 over the connection's socket, closed once the response body is read. Failures where
 * HttpCodec declares no exception leave as UncheckedIOException.
 */
public final class Http1Codec implements HttpCodec {
    public final RealConnection connection;
    /**
     * Buffered, so nothing reaches the socket until flushRequest; the head and the body share this
     * buffer in write order.
     */
    private final OutputStream out;
    private final InputStream in;

    /**
     * Both streams are taken from the socket once here, so every method reads and writes the same
     * buffers.
     */
    public Http1Codec(RealConnection connection) throws IOException {
        this.connection = connection;
        this.out = new BufferedOutputStream(connection.socket.getOutputStream());
        this.in = new BufferedInputStream(connection.socket.getInputStream());
    }

    @Override
    public void writeRequestHeaders(Request request) throws RequestException {
        // Raw forms keep the URI's percent-encoding as given. A URI with path /api/v5/version and
        // query a=1 gives the line GET /api/v5/version?a=1 HTTP/1.1, and Host carries the raw
        // authority, such as host:port.
        String query = request.url.uri.getRawQuery();
        StringBuilder head = new StringBuilder(request.method).append(' ').append(request.url.uri.getRawPath())
                .append(query != null ? "?" + query : "").append(" HTTP/1.1\r\nHost: ")
                .append(request.url.uri.getRawAuthority()).append("\r\n");
        // Each index is written separately, so headers keep the request's order and repeated names
        // stay repeated.
        for (int i = 0; i < request.headers.size(); i++) {
            head.append(request.headers.name(i)).append(": ").append(request.headers.value(i)).append("\r\n");
        }
        // Content-Length comes from the body itself, and GET and HEAD never get it even when a
        // body is present.
        if (request.body != null && HttpMethod.permitsRequestBody(request.method)) {
            head.append("Content-Length: ").append(request.body.contentLength()).append("\r\n");
        }
        try {
            // The extra CRLF ends the head, and ISO-8859-1 turns each char into one byte. Nothing
            // is flushed here.
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    @Override
    public Sink createRequestBody(Request request, long contentLength) {
        // Each write moves exactly byteCount bytes from the okio Buffer into the shared output
        // buffer. Flush and close only flush, which leaves the socket open for the response.
        return new Sink() {
            @Override
            public void write(Buffer source, long byteCount) {
                try {
                    out.write(source.readByteArray(byteCount));
                } catch (IOException e) {
                    throw new UncheckedIOException(new RequestException(e));
                }
            }

            @Override
            public void flush() {
                flushRequest();
            }

            @Override
            public void close() {
                flushRequest();
            }
        };
    }

    @Override
    public void flushRequest() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(new RequestException(e));
        }
    }

    /**
     * Only flushes: the end of the body is marked by Content-Length, so no terminator is written
     * and the socket stays open for reading.
     */
    @Override
    public void finishRequest() {
        flushRequest();
    }

    /** Returns null for a "100 Continue" when expectContinue is set: the body may then be sent. */
    @Override
    public Response.Builder readResponseHeaders(boolean expectContinue) throws ResponseException, ProtocolException {
        // The regex requires an HTTP/1.x version and a three-digit code. For HTTP/1.1 404 Not
        // Found, characters 9 to 11 give 404 and the text from index 13 gives Not Found; HTTP/1.1
        // 204 has no reason text and gets an empty message.
        String statusLine = readLine();
        if (!statusLine.matches("HTTP/1\\.\\d \\d{3}( .*)?")) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        Response.Builder builder = new Response.Builder();
        builder.code = Integer.parseInt(statusLine.substring(9, 12));
        builder.message = statusLine.length() > 13 ? statusLine.substring(13) : "";
        Headers.Builder headers = new Headers.Builder();
        // Header lines run until the first empty line. A line with no colon, or with the colon
        // first, is rejected, and names and values are trimmed.
        for (String line = readLine(); !line.isEmpty(); line = readLine()) {
            int colon = line.indexOf(':');
            if (colon < 1) {
                throw new ProtocolException("Unexpected header: " + line);
            }
            headers.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        builder.headers = headers.build();
        // An interim 100 is swallowed only when the caller asked for it; otherwise it is returned
        // as an ordinary response.
        return expectContinue && builder.code == 100 ? null : builder;
    }

    /** Reads Content-Length bytes, a chunked body, none where the code has none, or all to the end. */
    @Override
    public ResponseBody openResponseBody(Response response) {
        // The branch order matters: a Content-Length is obeyed even for 204 or HEAD, and chunked
        // encoding is only considered when no length was sent.
        String length = response.headers.get("Content-Length");
        int code = response.code;
        try {
            byte[] bytes;
            if (length != null) {
                bytes = readFully(Integer.parseInt(length));
            } else if ("chunked".equalsIgnoreCase(response.headers.get("Transfer-Encoding"))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Each size line is hex with optional extensions after a semicolon, so 1a;x reads
                // 26 bytes. The loop's update step then consumes the CRLF after the chunk data,
                // and a size of 0 ends the loop.
                for (int size; (size = Integer.parseInt(readLine().split(";")[0].trim(), 16)) > 0; readLine()) {
                    body.write(readFully(size));
                }
                // Trailer lines are read and dropped until the blank line that ends the message.
                while (!readLine().isEmpty()) {
                    // trailers
                }
                bytes = body.toByteArray();
            } else if (code < 200 || code == 204 || code == 304 || "HEAD".equals(response.request.method)) {
                bytes = new byte[0];
            } else {
                // With no length and no chunking, the body runs until the server closes the
                // connection.
                bytes = in.readAllBytes();
            }
            // The socket is closed once the body is in memory, so this codec serves a single
            // exchange.
            connection.socket.close();
            // The length is known only when Content-Length was sent; chunked and read-to-end
            // bodies report -1.
            return new ResponseBody(length != null ? bytes.length : -1, bytes);
        } catch (IOException e) {
            // Any read failure closes the socket before rethrowing, so a broken exchange does not
            // keep the connection open.
            cancel();
            throw new UncheckedIOException(new ResponseException(e));
        }
    }

    /**
     * Closing the socket also makes a read blocked on another thread fail with an IOException.
     * Errors from close are ignored.
     */
    @Override
    public void cancel() {
        try {
            connection.socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * readNBytes blocks until length bytes arrive or the stream ends, so a shorter array means the
     * peer closed early.
     */
    private byte[] readFully(int length) throws IOException {
        byte[] bytes = in.readNBytes(length);
        if (bytes.length < length) {
            throw new EOFException("unexpected end of stream");
        }
        return bytes;
    }

    /**
     * Reads one byte at a time and casts each to char, so bytes map as ISO-8859-1. The loop stops
     * at LF, and a single trailing CR is then removed, so both CRLF and bare LF endings are
     * accepted.
     */
    private String readLine() throws ResponseException {
        StringBuilder line = new StringBuilder();
        try {
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b == -1) {
                    throw new EOFException("unexpected end of stream");
                }
                line.append((char) b);
            }
        } catch (IOException e) {
            throw new ResponseException(e);
        }
        return line.toString().replaceFirst("\r$", "");
    }
}
