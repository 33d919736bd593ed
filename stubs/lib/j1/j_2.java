// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package j1;

import com.facebook.LoggingBehavior;

import java.util.HashSet;

/** The SDK's settings. */
public final class j_2 {
    /** The logging behaviours turned on. */
    public static final HashSet<LoggingBehavior> a = new HashSet<>();
    /** The application id; the stand-in has no registered application. */
    public static String c = "0";
    /** Whether advertiser ids are collected. */
    public static boolean b;

    public static void n(boolean enabled) {
        b = enabled;
    }

    public static void h(LoggingBehavior behavior) {
        a.add(behavior);
    }
}
