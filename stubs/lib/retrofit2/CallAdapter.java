// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

import java.lang.reflect.Type;

public interface CallAdapter<R, T> {
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        public abstract CallAdapter<?, ?> get(Type returnType);
    }
}
