/*
 * Looks up a fixed table of three aliases. The null check is needed because Map.of maps throw on a
 * null lookup key.
 */
package eventnames;

import java.util.Map;

public final class EventNameMapper {
    private static final Map<String, String> ALIASES = Map.of(
            "purchase", "fb_mobile_purchase",
            "complete_registration", "fb_mobile_complete_registration",
            "add_to_cart", "fb_mobile_add_to_cart");

    /** The alias of an event name, or null when it has none. */
    public static String mapName(String name) {
        return name == null ? null : ALIASES.get(name);
    }
}
