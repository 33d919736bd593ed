/*
 * Chains are immutable: each proceed call creates a fresh chain for the next index, so an
 * interceptor may call proceed more than once, and each call runs the rest of the list again from
 * that point. The list is walked front to back, and the last interceptor must return a response
 * itself, since List.get past the end throws.
 */
package app.http.internal;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;

/** Runs the interceptor at index with a chain that continues at the next one. */
public final class RealInterceptorChain implements Interceptor.Chain {
    public final List<Interceptor> interceptors;
    public final int index;
    public final Request request;
    public final StreamAllocation streamAllocation;
    public final HttpCodec httpCodec;
    public final RealConnection connection;

    public RealInterceptorChain(List<Interceptor> interceptors, int index, Request request,
            StreamAllocation streamAllocation, HttpCodec httpCodec, RealConnection connection) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.streamAllocation = streamAllocation;
        this.httpCodec = httpCodec;
        this.connection = connection;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        return proceed(request, streamAllocation, httpCodec, connection);
    }

    /**
     * This overload lets an interceptor replace the stream allocation, codec and connection that
     * every later interceptor sees; the one-argument form passes the current ones on.
     */
    public Response proceed(Request request, StreamAllocation streamAllocation, HttpCodec httpCodec,
            RealConnection connection) throws IOException {
        RealInterceptorChain next = new RealInterceptorChain(
                interceptors, index + 1, request, streamAllocation, httpCodec, connection);
        return interceptors.get(index).intercept(next);
    }
}
