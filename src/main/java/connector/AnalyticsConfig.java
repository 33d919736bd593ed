/*
 * Holds only the empty Sink marker interface that LogSink implements.
 */
package connector;

public final class AnalyticsConfig {

    /** Where the trackers send their events. */
    public interface Sink {
    }
}
