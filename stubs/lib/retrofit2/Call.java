// Stand-in for Retrofit 2: the members the app calls.
package retrofit2;

import java.io.IOException;

public interface Call<T> {
    Response<T> execute() throws IOException;

    /** Runs the call off the calling thread and hands the outcome to callback. */
    void enqueue(Callback<T> callback);
}
