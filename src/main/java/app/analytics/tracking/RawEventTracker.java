/*
 * Holds an analytics sink and, when constructed, registers a RawEventForwarder on the given event
 * source so that the source's events flow into this sink.
 */
package app.analytics.tracking;

import connector.AnalyticsConfig;

import measurement.EventSource;

public final class RawEventTracker {
    public final AnalyticsConfig.Sink analytics;

    public RawEventTracker(EventSource eventSource, AnalyticsConfig.Sink analytics) {
        this.analytics = analytics;
        eventSource.addListener(new RawEventForwarder(this));
    }
}
