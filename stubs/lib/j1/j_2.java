// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package j1;

import com.facebook.LoggingBehavior;

import java.util.HashSet;

public final class j_2 {
    public static final HashSet<LoggingBehavior> a = new HashSet<>();
    /** The application id; the stand-in has no registered application. */
    public static String c = "0";
    public static boolean b;

    public static void n(boolean enabled) {
        b = enabled;
    }

    public static void h(LoggingBehavior behavior) {
        a.add(behavior);
    }
}
