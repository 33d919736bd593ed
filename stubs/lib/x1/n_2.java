// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package x1;

import java.util.HashMap;

public final class n_2 {
    public static final HashMap<String, String> c = new HashMap<>();
}
