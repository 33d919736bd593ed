/*
 * Holds an analytics sink and a set of event names to forward, and registers a
 * SelectedEventForwarder on the event source as soon as it is constructed.
 */
package app.analytics.tracking;

import connector.AnalyticsConfig;

import java.util.HashSet;
import java.util.Set;

import measurement.EventSource;

public final class SelectedEventTracker {
    public final AnalyticsConfig.Sink analytics;
    /**
     * The set starts empty and nothing in this class adds to it, so no event is forwarded until a
     * caller fills this public set.
     */
    public final Set<String> selectedEvents;

    public SelectedEventTracker(EventSource eventSource, AnalyticsConfig.Sink analytics) {
        this.analytics = analytics;
        // Initialize selected events
        selectedEvents = new HashSet<>();
        eventSource.addListener(new SelectedEventForwarder(this));
    }
}
