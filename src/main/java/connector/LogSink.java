/*
 * Each line is the numeric code, one space and the Bundle's toString, which the analytics tests
 * match by prefix.
 */
package connector;

import android.os.Bundle;
import android.util.Log;

import dispatch.EventDispatcher;

/** The app's analytics sink: logs each dispatched event with its code. */
public final class LogSink implements AnalyticsConfig.Sink, EventDispatcher {
    @Override
    public void dispatch(int code, Bundle bundle) {
        Log.i("Analytics", code + " " + bundle);
    }
}
