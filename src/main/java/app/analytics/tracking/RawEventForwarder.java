/*
 * Sends each event reported by an event source to the tracker's analytics sink as a bundle holding
 * the event's name, timestamp and params. Events are dropped when they have no source, come from
 * the "crash" source, or have a name in the excluded set. RawEventTracker registers this listener
 * when it is built.
 */
package app.analytics.tracking;

import android.os.Bundle;

import java.util.HashSet;

import dispatch.EventDispatcher;

import measurement.EventSource;

public final class RawEventForwarder implements EventSource.Listener {

    /**
     * The tracker is read for its sink on every event, so the sink must already be set when the
     * first event arrives.
     */
    public final RawEventTracker tracker;

    public RawEventForwarder(RawEventTracker rawEventTracker) {
        this.tracker = rawEventTracker;
    }

    @Override
    public final void onEvent(String source, String name, Bundle params, long timeMillis) {
        RawEventTracker tracker = this.tracker;

        // Skip events without a source, crash events and excluded events
        boolean excluded = source == null || "crash".equals(source) ||
                ((HashSet<String>) EventFilters.excludedNames).contains(name);

        if (!excluded) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putLong("timestampInMillis", timeMillis);
            // The caller's params bundle is nested as it is, under its own key, rather than merged
            // into the outer bundle.
            bundle.putBundle("params", params);
            ((EventDispatcher) tracker.analytics).dispatch(3, bundle);
        }
    }
}
