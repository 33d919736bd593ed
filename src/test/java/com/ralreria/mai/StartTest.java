/*
 * Checks the first screen. With the default network the home page loads and the online views show;
 * after setNetwork(null) the offline views show and no URL is loaded.
 */
package com.ralreria.mai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void withNetworkShowsTheHomePage() throws Exception {
        MainActivity activity = launch(null);
        assertEquals(HOME, activity.webView.getUrl());
        assertEquals(ONLINE, views(activity));
    }

    @Test
    public void withoutNetworkShowsNoInternet() throws Exception {
        setNetwork(null);
        MainActivity activity = launch(null);
        assertEquals(OFFLINE, views(activity));
        assertNull(activity.webView.getUrl());
    }
}
