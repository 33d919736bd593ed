// Stand-in for OkHttp 3: the members the app calls.
package okhttp3.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpLoggingInterceptor implements Interceptor {
    /**
     * An int here, unlike OkHttp's Level enum: 1 logs the request and response lines, 2 adds
     * headers, and bodies are never logged.
     */
    public int level;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        log(1, "--> " + request.method + " " + request.url);
        logHeaders(request.headers);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        log(1, "<-- " + response.code + " " + response.message + " " + request.url + " ("
                + (System.nanoTime() - start) / 1_000_000 + "ms)");
        logHeaders(response.headers);
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log(2, headers.name(i) + ": " + headers.value(i));
        }
    }

    private void log(int minimumLevel, String message) {
        if (level >= minimumLevel) {
            Log.i("OkHttp", message);
        }
    }
}
