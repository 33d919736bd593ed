/*
 * Being an IOException, it passes through code that catches or declares IOException.
 */
package errors;

import java.io.IOException;

/** Writing a request failed. */
public class RequestException extends IOException {
    public RequestException(IOException cause) {
        super(cause);
    }
}
