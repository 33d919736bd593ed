/*
 * Forwards only the events whose names are in the tracker's selected set. Each one is sent to the
 * analytics sink as a bundle holding the event's alias, or its raw name when no alias exists.
 */
package app.analytics.tracking;

import android.os.Bundle;

import dispatch.EventDispatcher;

import measurement.EventSource;

import eventnames.EventNameMapper;

public final class SelectedEventForwarder implements EventSource.Listener {

    public final SelectedEventTracker tracker;

    public SelectedEventForwarder(SelectedEventTracker selectedEventTracker) {
        this.tracker = selectedEventTracker;
    }

    @Override
    public final void onEvent(String source, String name, Bundle params, long timeMillis) {
        SelectedEventTracker tracker = this.tracker;

        if (tracker.selectedEvents.contains(name)) {
            Bundle bundle = new Bundle();
            // A null result from the mapper means there is no alias, so the original name is sent
            // instead under the same "events" key.
            String alias = EventNameMapper.mapName(name);
            bundle.putString("events", alias != null ? alias : name);
            ((EventDispatcher) tracker.analytics).dispatch(2, bundle);
        }
    }
}
