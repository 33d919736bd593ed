// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        /**
         * This Chain has only request and proceed, while OkHttp's Chain also offers connection().
         */
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
