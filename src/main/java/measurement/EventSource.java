/*
 * The time is read once per logEvent, so every listener sees the same stamp. The
 * CopyOnWriteArrayList lets listeners be added from any thread or during dispatch; a listener
 * added in the middle of the loop is not called for that event.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each logged event to every registered listener, stamped with the time it was logged. */
public final class EventSource {

    public interface Listener {
        void onEvent(String source, String name, Bundle params, long timeMillis);
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void logEvent(String source, String name, Bundle params) {
        long timeMillis = System.currentTimeMillis();
        for (Listener listener : listeners) {
            listener.onEvent(source, name, params, timeMillis);
        }
    }
}
