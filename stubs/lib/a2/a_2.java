// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package a2;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class a_2 {
    private static final Set<Object> failed = Collections.synchronizedSet(new HashSet<>());

    public static boolean b(Object o) {
        return failed.contains(o);
    }

    public static void a(Throwable throwable, Object o) {
        failed.add(o);
        Log.w("a_2", "disabled " + o, throwable);
    }
}
