// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package k1;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class n_2 {
    public static final ScheduledThreadPoolExecutor c = new ScheduledThreadPoolExecutor(1);
}
