// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package j1;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a0_2 {
    public static final AtomicBoolean a = new AtomicBoolean(false);
    public static final b_2 e = new b_2();

    public static void e() {
        a.set(true);
    }

    public static void k(b_2 setting) {
        Log.d("a0_2", "setting " + setting.b + " at " + setting.d);
    }

    public static final class b_2 {
        public Boolean b;
        public long d;
    }
}
