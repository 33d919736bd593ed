// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

import java.lang.reflect.Type;

public interface CallAdapter<R, T> {
    /** The type the response body is converted to. */
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for a service method's return type, or null when this factory does not handle it. */
        public abstract CallAdapter<?, ?> get(Type returnType);
    }
}
