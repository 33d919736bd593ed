// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package k1;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public final class q_2 {
    public final Context context;

    public q_2(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void sendEvent(String pixelId, String eventName, String jsonString) {
        Log.d("q_2", pixelId + " " + eventName + " " + jsonString);
    }
}
