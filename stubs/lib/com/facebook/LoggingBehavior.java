// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package com.facebook;

public enum LoggingBehavior {
    /**
     * Only DEVELOPER_ERRORS exists here, while the Facebook SDK enum has more behaviors.
     */
    DEVELOPER_ERRORS
}
