// Stand-in for OkHttp 3: the members the app calls.
package okhttp3;

import app.http.internal.CallInterceptor;
import app.http.internal.Http1Codec;
import app.http.internal.RealInterceptorChain;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.connection.StreamAllocation;

public class OkHttpClient {
    public final int connectTimeout;
    public final int readTimeout;
    public final List<Interceptor> interceptors;

    public OkHttpClient(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.interceptors = new ArrayList<>(builder.interceptors);
    }

    /**
     * Each call opens its own connection and runs the client's interceptors, then CallInterceptor,
     * which exchanges the request over it.
     */
    public Call newCall(Request request) {
        return () -> {
            StreamAllocation streamAllocation = new StreamAllocation(request.url, connectTimeout, readTimeout);
            try {
                // Only the client's interceptors and CallInterceptor run here. OkHttp also adds
                // retry, bridge, cache and connect interceptors, so no redirects, retries or
                // default headers happen.
                List<Interceptor> chain = new ArrayList<>(interceptors);
                chain.add(new CallInterceptor(false));
                return new RealInterceptorChain(chain, 0, request, streamAllocation,
                        new Http1Codec(streamAllocation.connection), streamAllocation.connection).proceed(request);
            } catch (Throwable e) {
                streamAllocation.connection.socket.close();
                throw e;
            }
        };
    }

    public static class Builder {
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;
        public final List<Interceptor> interceptors = new ArrayList<>();
    }
}
