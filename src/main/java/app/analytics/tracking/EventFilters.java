/*
 * Six event names in a plain HashSet, matched by exact, case-sensitive equality; the set is public
 * and modifiable.
 */
package app.analytics.tracking;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class EventFilters {
    /** Reserved names that are never forwarded raw. */
    public static final Set<String> excludedNames = new HashSet<>(Arrays.asList(
            "app_update", "first_open", "notification_open", "screen_view", "session_start", "user_engagement"));
}
