// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package x1;

public final class u_2 {
    /** Would fetch the application's settings; the stand-in has none to fetch. */
    public static void e() {
    }
}
