// Stand-in for Gson: the members the app calls; JSON goes through jackson-databind.
package com.google.gson.internal;

public final class Excluder {
    /**
     * Empty here, while Gson's Excluder also holds version, modifier and exclusion-strategy
     * settings.
     */
    public static final Excluder DEFAULT = new Excluder();
}
