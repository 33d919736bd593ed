/*
 * Pages reach logEvent through the WebView's JavaScript bridge, and each call becomes one event
 * from the source app on the application's shared EventSource.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ralreria.mai.MainActivity;
import com.ralreria.mai.Utils.ApplicationClass;

import java.util.Iterator;

import measurement.EventSource;

import org.json.JSONException;
import org.json.JSONObject;

/** Lets the web page log analytics events on the app's EventSource. */
public final class AnalyticsWebInterface {
    public final EventSource eventSource;

    /**
     * The EventSource is taken from the application object, so the application context must be an
     * ApplicationClass or the cast fails.
     */
    public AnalyticsWebInterface(Context context, MainActivity activity) {
        this.eventSource = ((ApplicationClass) context.getApplicationContext()).eventSource;
    }

    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        Bundle params = new Bundle();
        try {
            JSONObject json = new JSONObject(jsonParams);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.putString(key, json.getString(key));
            }
        } catch (JSONException e) {
            // Invalid JSON is logged, and the event is still sent with whatever keys were copied
            // before the failure, possibly none.
            Log.w("AnalyticsWebInterface", "params of " + name + " are not a JSON object", e);
        }
        eventSource.logEvent("app", name, params);
    }
}
