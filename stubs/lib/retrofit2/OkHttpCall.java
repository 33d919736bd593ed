// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

import java.io.IOException;

final class OkHttpCall<T> implements Call<T> {
    private final ServiceMethod serviceMethod;
    private final Object[] args;

    OkHttpCall(ServiceMethod serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    /**
     * Unlike Retrofit, a second execute is allowed, and an error response keeps no error body.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Response<T> execute() throws IOException {
        okhttp3.Response raw = serviceMethod.retrofit.callFactory.newCall(serviceMethod.toRequest(args)).execute();
        if (raw.code < 200 || raw.code >= 300 || raw.code == 204 || raw.code == 205) {
            return new Response<>(raw, null);
        }
        return new Response<>(raw, (T) serviceMethod.responseConverter.convert(raw.body));
    }

    @Override
    public void enqueue(Callback<T> callback) {
        new Thread(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (Throwable throwable) {
                callback.onFailure(this, throwable);
                return;
            }
            callback.onResponse(this, response);
        }, "retrofit-call").start();
    }
}
