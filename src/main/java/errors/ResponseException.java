/*
 * Keeps the underlying IOException as its cause and is itself catchable as an IOException.
 */
package errors;

import java.io.IOException;

/** Reading a response failed. */
public class ResponseException extends IOException {
    public ResponseException(IOException cause) {
        super(cause);
    }
}
