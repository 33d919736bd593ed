// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ServiceMethod {
    final Retrofit retrofit;
    final String httpMethod;
    final String relativeUrl;
    final Annotation[][] parameterAnnotations;
    final CallAdapter callAdapter;
    final Converter responseConverter;
    Converter bodyConverter;

    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) {
            throw new IllegalArgumentException("HTTP method annotation is required on " + method);
        }
        httpMethod = get != null ? "GET" : "POST";
        relativeUrl = get != null ? get.value() : post.value();
        parameterAnnotations = method.getParameterAnnotations();
        for (Parameter parameter : method.getParameters()) {
            if (parameter.isAnnotationPresent(Body.class)) {
                // Accepts any number of @Body parameters, with the last converter winning, and
                // accepts them on GET; Retrofit rejects both when the method is parsed.
                bodyConverter = first(retrofit.converterFactories,
                        factory -> factory.requestBodyConverter(parameter.getParameterizedType()));
            }
        }
        callAdapter = first(retrofit.callAdapterFactories, factory -> factory.get(method.getGenericReturnType()));
        responseConverter = first(retrofit.converterFactories, factory -> factory.responseBodyConverter(callAdapter.responseType()));
        if (callAdapter == null || responseConverter == null) {
            throw new IllegalArgumentException("Unable to create call adapter or converter for " + method);
        }
    }

    private static <F, T> T first(List<F> factories, Function<F, T> make) {
        for (F factory : factories) {
            T made = make.apply(factory);
            if (made != null) {
                return made;
            }
        }
        return null;
    }

    public Object invoke(Object[] args) {
        return callAdapter.adapt(new OkHttpCall<>(this, args));
    }

    /** Built when the call runs, so that a bad argument fails the call. */
    Request toRequest(Object[] args) throws java.io.IOException {
        Request.Builder builder = new Request.Builder();
        String path = relativeUrl;
        RequestBody body = null;
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Header && args[i] != null) {
                    builder.headers.add(((Header) annotation).value(), String.valueOf(args[i]));
                } else if (annotation instanceof Path || annotation instanceof Body) {
                    if (args[i] == null) {
                        throw new IllegalArgumentException("Parameter " + annotation + " value must not be null.");
                    }
                    if (annotation instanceof Body) {
                        body = (RequestBody) bodyConverter.convert(args[i]);
                    } else {
                        // URLEncoder escapes more than Retrofit does in path values: characters
                        // such as ~ and ! are escaped here but kept by Retrofit.
                        path = path.replace("{" + ((Path) annotation).value() + "}",
                                URLEncoder.encode(String.valueOf(args[i]), StandardCharsets.UTF_8).replace("+", "%20"));
                    }
                }
            }
        }
        builder.url = new HttpUrl.Builder().parse(retrofit.baseUrl, path).build();
        // A POST with no @Body gets a null body here, where Retrofit sends an empty one.
        return builder.method(httpMethod, body).build();
    }
}
