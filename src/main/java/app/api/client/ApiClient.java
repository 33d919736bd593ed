/*
 * Lazily builds one UserService and caches it in a static field. The first call assembles an
 * OkHttp client with 60-second timeouts, a logging interceptor and a JSON-header interceptor. It
 * then adds a Gson converter and a base URL taken from a system property, and wraps these in a
 * Retrofit proxy. Later calls return the cached proxy unchanged.
 */
package app.api.client;

import app.http.internal.RealInterceptorChain;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.ServiceInvocationHandler;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Null until the first getInstance call, and then the single shared proxy returned by every
     * later call.
     */
    public static UserService instance;

    public static UserService getInstance() {

        // A new logger is made on every call but is only attached when the client is first built.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level = 2;

        if (instance == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            // checkDuration turns 60 seconds into 60000 milliseconds, rejecting negative values or
            // values too large for an int.
            builder.connectTimeout = Util.checkDuration("timeout", 60L, unit);
            builder.readTimeout = Util.checkDuration("timeout", 60L, unit);
            // Logging is added before the header interceptor, so the logger sees the request
            // before Accept and Content-Type are added.
            builder.interceptors.add(logging);

            // Adds the JSON headers to every request
            Interceptor headerInterceptor = chain -> {
                // This cast works only because the chain passed in is a RealInterceptorChain,
                // whose public fields are reused below.
                RealInterceptorChain realChain = (RealInterceptorChain) chain;

                Request original = realChain.request;
                Request.Builder requestBuilder = new Request.Builder(original);
                requestBuilder.headers.add("Accept", "application/json");
                // headers.add appends, so any existing header with the same name is kept alongside
                // this one.
                requestBuilder.headers.add("Content-Type", "application/json-patch+json");
                // Re-applies the original method and body so that the rebuilt request sends the
                // same payload.
                requestBuilder.method(original.method, original.body);

                // Passes the same stream allocation, codec and connection on, so only the request
                // headers change.
                return realChain.proceed(
                        requestBuilder.build(),
                        realChain.streamAllocation,
                        realChain.httpCodec,
                        realChain.connection
                    );
            };
            builder.interceptors.add(headerInterceptor);

            OkHttpClient http = new OkHttpClient(builder);

            Excluder excluder = Excluder.DEFAULT;
            LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
            FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
            HashMap instanceCreators = new HashMap<>();
            ArrayList factories = new ArrayList<>();
            ArrayList hierarchyFactories = new ArrayList<>();
            // Both factory lists are empty, so the capacity is 0 + 0 + 3 = 3 and
            // typeAdapterFactories ends up empty.
            int factoryCount = factories.size();
            int capacity = hierarchyFactories.size() + factoryCount + 3;
            ArrayList typeAdapterFactories = new ArrayList<>(capacity);
            typeAdapterFactories.addAll(factories);
            Collections.reverse(typeAdapterFactories);
            ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            typeAdapterFactories.addAll(reversedHierarchyFactories);

            Gson gson = new Gson(
                    excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false, longSerializationPolicy, typeAdapterFactories
            );

            Platform platform = Platform.PLATFORM;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            // The system property "api.base.url" overrides the built-in default base URL.
            urlBuilder.parse(null, System.getProperty("api.base.url", "https://backend.example/api/v5/"));
            HttpUrl baseUrl = urlBuilder.build();
            List<String> pathSegments = baseUrl.pathSegments;
            // The base URL must end in a slash, which gives an empty last path segment. For
            // example, "/api/v5/" yields the segments api, v5 and an empty segment and passes,
            // while "/api/v5" ends in "v5" and throws.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1)))
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);

            converterFactories.add(new GsonConverterFactory(gson));
            Executor callbackExecutor = platform.defaultCallbackExecutor();
            ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
            // No custom call adapter factories are given, so every adapter comes from the platform
            // defaults bound to the callback executor.
            allCallAdapterFactories.addAll(platform.defaultCallAdapterFactories(callbackExecutor));
            // With one Gson factory, converterCount is 1 + 1 = 2, counting BuiltInConverters, and
            // the platform defaults are added to that for the list capacity.
            int converterCount = converterFactories.size() + 1;
            int allConverterCount = platform.defaultConverterFactoriesSize() + converterCount;
            ArrayList allConverterFactories = new ArrayList<>(allConverterCount);
            // BuiltInConverters goes first and Gson second, so the built-in converters are checked
            // before Gson for types they support.
            allConverterFactories.add(new BuiltInConverters());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.defaultConverterFactories());

            List unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories);
            List unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories);

            boolean validateEagerly = false;
            Retrofit retrofit = new Retrofit(http, baseUrl, unmodifiableConverterFactories, unmodifiableCallAdapterFactories, callbackExecutor, validateEagerly);

            Class<UserService> apiClass = UserService.class;
            boolean isInterface = apiClass.isInterface();
            if (!isInterface)
                throw new IllegalArgumentException("API declarations must be interfaces.");
            // Prevent API interfaces from extending other interfaces.
            Class<?>[] interfaces = apiClass.getInterfaces();
            // getInterfaces returns only directly extended interfaces, so any parent interface is
            // rejected.
            if (interfaces.length > 0)
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");

            // validateEagerly is false here, so this block is skipped and no service method is
            // loaded up front.
            if (retrofit.validateEagerly) {
                Method[] methods = UserService.class.getDeclaredMethods();
                for (Method api : methods) {
                    if (!platform.isDefaultMethod(api))
                        retrofit.loadServiceMethod(api);
                }
            }

            // The proxy sends every UserService method call to ServiceInvocationHandler along with
            // this Retrofit instance.
            instance = (UserService) Proxy.newProxyInstance(
                    apiClass.getClassLoader(),
                    new Class<?>[]{apiClass},
                    new ServiceInvocationHandler(retrofit, apiClass));
        }

        return instance;
    }

}
