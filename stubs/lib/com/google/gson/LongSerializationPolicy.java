// Stand-in for Gson: the members the app calls; JSON goes through jackson-databind.
package com.google.gson;

public enum LongSerializationPolicy {
    /**
     * Only DEFAULT exists here, while Gson also offers STRING.
     */
    DEFAULT
}
