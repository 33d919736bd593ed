// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class BuiltInConverters extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        if (type == ResponseBody.class) {
            // Returns the same body, where Retrofit returns a buffered copy unless the method is
            // @Streaming.
            return body -> body;
        }
        return type == Void.class ? body -> null : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        return type == RequestBody.class ? (Converter<RequestBody, RequestBody>) body -> body : null;
    }
}
