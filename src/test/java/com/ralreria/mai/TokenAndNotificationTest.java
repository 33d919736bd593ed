package com.ralreria.mai;

import static org.junit.Assert.*;

import android.content.Intent;

import backend.BackendServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class TokenAndNotificationTest extends AppTestBase {
    static Intent notification(String url, String id) {
        return new Intent().putExtra("IS_FROM_NOTIFICATION", true).putExtra("Url", url).putExtra("Id", id);
    }

    @Test
    public void storedTokenIsPingedAtLaunch() throws Exception {
        launch(null);
        assertEquals(List.of("version"), paths());
        RuntimeEnvironment.getApplication().getSharedPreferences("MAI", 0).edit().putString("api_token", "t0k").commit();
        launch(null);
        BackendServer.Received ping = backend.received.stream().filter(r -> r.path().equals("ping")).findFirst().get();
        assertEquals("t0k", ping.headers().getFirst("x-access-token"));
        JSONObject body = new JSONObject(ping.body());
        assertEquals("Android", body.getString("os_type"));
        assertEquals("10.17", body.getString("app_version"));
        assertEquals("ping answered 204", ShadowLog.getLogsForTag("SendTokenTask").get(0).msg);
    }

    @Test
    public void notificationIsMarkedAndItsPageLoaded() throws Exception {
        MainActivity activity = launch(notification(HOME + "lessons/3", "42"));
        assertEquals(HOME + "lessons/3", activity.webView.getUrl());
        activity.onNewIntent(notification("https://elsewhere.example/", "43"));
        finishCalls();
        assertEquals(HOME, activity.webView.getUrl());
        assertTrue(paths().containsAll(List.of("notification/42/action", "notification/43/action")));
    }

    @Test
    public void notificationWithoutNetworkLoadsNothing() throws Exception {
        setNetwork(null);
        MainActivity activity = launch(notification(HOME + "lessons/3", "42"));
        assertEquals(OFFLINE, views(activity));
        assertNull(activity.webView.getUrl());
    }

    @Test
    public void notificationWithoutIdFailsInTheClientAndLoadsHome() throws Exception {
        MainActivity activity = launch(new Intent().putExtra("IS_FROM_NOTIFICATION", true));
        assertEquals(1, ShadowLog.getLogsForTag("failure").size());
        assertEquals(List.of("version"), paths());
        assertEquals(HOME, activity.webView.getUrl());
    }
}
