// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

import java.io.IOException;

public interface Call {
    /**
     * Only execute exists here, while OkHttp's Call also has enqueue, cancel and request.
     */
    Response execute() throws IOException;
}
