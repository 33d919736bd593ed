// Stand-in for Okio: the members the app calls; no checked exceptions.
package okio;

import java.util.logging.Logger;

public final class Okio {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
