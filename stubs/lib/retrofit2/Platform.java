// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class Platform {
    public static final Platform PLATFORM = new Platform();

    public Executor defaultCallbackExecutor() {
        // Always posts to the main looper, as Retrofit does on Android; its plain Java platform
        // gives no executor.
        return new Handler(Looper.getMainLooper())::post;
    }

    public List<CallAdapter.Factory> defaultCallAdapterFactories(Executor callbackExecutor) {
        return Collections.singletonList(new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType) {
                // A raw Call gets null here, where Retrofit's default factory throws because Call
                // must be parameterized.
                if (!(returnType instanceof ParameterizedType) || ((ParameterizedType) returnType).getRawType() != Call.class) {
                    return null;
                }
                // Takes the type argument as written, so Call<? extends Foo> gives the wildcard
                // rather than Foo as in Retrofit.
                Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
                return new CallAdapter<Object, Call<Object>>() {
                    @Override
                    public Type responseType() {
                        return responseType;
                    }

                    @Override
                    public Call<Object> adapt(Call<Object> call) {
                        return new Call<Object>() {
                            @Override
                            public Response<Object> execute() throws IOException {
                                return call.execute();
                            }

                            @Override
                            public void enqueue(Callback<Object> callback) {
                                Call<Object> self = this;
                                call.enqueue(new Callback<Object>() {
                                    @Override
                                    public void onResponse(Call<Object> c, Response<Object> response) {
                                        callbackExecutor.execute(() -> callback.onResponse(self, response));
                                    }

                                    @Override
                                    public void onFailure(Call<Object> c, Throwable throwable) {
                                        callbackExecutor.execute(() -> callback.onFailure(self, throwable));
                                    }
                                });
                            }
                        };
                    }
                };
            }
        });
    }

    public int defaultConverterFactoriesSize() {
        return 0;
    }

    public List<Converter.Factory> defaultConverterFactories() {
        return Collections.emptyList();
    }

    public boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }
}
