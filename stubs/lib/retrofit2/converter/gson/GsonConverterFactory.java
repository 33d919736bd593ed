// Stand-in for Retrofit 2: the members the app calls.
package retrofit2.converter.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        return body -> gson.fromJson(body.string(), type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        // Sets no application/json media type, which Retrofit's Gson converter does.
        return value -> RequestBody.create(gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
