/*
 * Robolectric tests that run MainActivity against the local BackendServer and check what it sent
 * and how the app reacted: update dialogs, request headers, the token ping and notification
 * handling. A raw ServerSocket serves the one test that needs a malformed answer.
 */
package com.ralreria.mai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import app.api.client.ApiClient;

import backend.BackendServer;

import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class BackendCallsTest extends AppTestBase {
    /**
     * Builds the extras a notification launch carries: the flag, the page Url and the notification
     * Id.
     */
    static Intent notification(String url, String id) {
        return new Intent().putExtra("IS_FROM_NOTIFICATION", true).putExtra("Url", url).putExtra("Id", id);
    }

    @Test
    public void forcedUpdateStaysUntilUpdated() throws Exception {
        // Both build numbers sit above the 117 the app sends as x-build-number, and the test
        // expects the forced dialog for this pair.
        backend.newestBuild = 120;
        backend.lowestBuild = 118;
        MainActivity activity = launch(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(backend.title, shadowOf(dialog).getTitle().toString());
        assertEquals(backend.message, shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Update", update.getText().toString());
        // The Update click must open the link and still leave the dialog showing.
        update.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + backend.link, view.getAction() + " " + view.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateIsOfferedOnce() throws Exception {
        backend.newestBuild = 120;
        launch(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing() && shadowOf(dialog).isCancelable());
        assertEquals("cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The offered version is stored as update_ver, so the second launch still asks the
        // backend, making two requests, but no new dialog appears.
        assertEquals(120, RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).getInt("update_ver", 0));
        launch(null);
        assertEquals(2, backend.received.size());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void currentAppSendsItsVersionAndGetsNoDialog() throws Exception {
        launch(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first request is the version check, which carries version name 10.17, os Android,
        // build 117 and a JSON Accept header.
        Headers headers = backend.received.get(0).headers();
        assertEquals("10.17 Android 117 application/json", headers.getFirst("x-app-version") + " "
                + headers.getFirst("x-os-type") + " " + headers.getFirst("x-build-number") + " " + headers.getFirst("Accept"));
    }

    @Test
    public void baseUrlMustEndInSlash() {
        System.setProperty("api.base.url", "http://127.0.0.1:8/api/v5");
        ApiClient.instance = null;
        // Retrofit rejects a base URL without a trailing slash when the client is built.
        assertThrows(IllegalArgumentException.class, ApiClient::getInstance);
    }

    @Test
    public void noContentWithABodyFailsTheCall() throws Exception {
        // Uses a backlog of 1 on loopback. The thread reads the request with a single read of up
        // to 8192 bytes, then answers 204 with a three-byte body.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            pointAt(server.getLocalPort());
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    socket.getInputStream().read(new byte[8192]);
                    socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nContent-Length: 3\r\n\r\nabc".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            launch(null);
        }
        // The failure reaches VersionCallback.onFailure, and the throwable it logged must be a
        // ProtocolException.
        assertTrue(ShadowLog.getLogsForTag("VersionCallback").get(0).throwable instanceof ProtocolException);
    }

    @Test
    public void storedTokenIsPingedAtLaunch() throws Exception {
        launch(null);
        // Without a stored token, the launch only checks the version.
        assertEquals(List.of("version"), paths());
        RuntimeEnvironment.getApplication().getSharedPreferences("MAI", 0).edit().putString("api_token", "t0k").commit();
        // A task blocking on held occupies AsyncTask's serial executor, so the ping task queues
        // behind it. held completes by itself after 5 seconds, so the test cannot hang.
        CompletableFuture<Void> held = new CompletableFuture<Void>().completeOnTimeout(null, 5, TimeUnit.SECONDS);
        CompletableFuture.runAsync(held::join, AsyncTask.SERIAL_EXECUTOR);
        launch(null);
        assertFalse(paths().contains("ping")); // the launch does not wait for the ping
        held.complete(null);
        // An empty task on the same serial executor finishes only after the queued ping task, so
        // joining it means the ping has been sent; finishCalls then runs onPostExecute.
        CompletableFuture.runAsync(() -> { }, AsyncTask.SERIAL_EXECUTOR).join();
        finishCalls();
        BackendServer.Received ping = backend.received.stream().filter(r -> r.path().equals("ping")).findFirst().get();
        // The token travels in the x-access-token header, and the body is JSON with os_type and
        // app_version.
        assertEquals("t0k", ping.headers().getFirst("x-access-token"));
        JSONObject body = new JSONObject(ping.body());
        assertEquals("Android 10.17", body.getString("os_type") + " " + body.getString("app_version"));
        assertEquals("ping answered 204", ShadowLog.getLogsForTag("SendTokenTask").get(0).msg);
    }

    @Test
    public void notificationIsMarkedAndItsPageLoaded() throws Exception {
        MainActivity activity = launch(notification(HOME + "lessons/3", "42"));
        assertEquals(HOME + "lessons/3", activity.webView.getUrl());
        // A notification for another host still gets its id reported, but loads the home page
        // instead of its own URL.
        activity.onNewIntent(notification("https://elsewhere.example/", "43"));
        finishCalls();
        assertEquals(HOME, activity.webView.getUrl());
        assertTrue(paths().containsAll(List.of("notification/42/action", "notification/43/action")));
    }

    @Test
    public void notificationWithoutNetworkLoadsNothing() throws Exception {
        setNetwork(null);
        MainActivity activity = launch(notification(HOME + "lessons/3", "42"));
        // With no active network nothing is loaded, and only the offline text and the refresh
        // button show.
        assertEquals(OFFLINE, views(activity));
        assertNull(activity.webView.getUrl());
    }

    @Test
    public void notificationWithoutIdFailsInTheClientAndLoadsHome() throws Exception {
        MainActivity activity = launch(new Intent().putExtra("IS_FROM_NOTIFICATION", true));
        // An intent without Url or Id logs one failure under the failure tag, sends only the
        // version request, and loads home.
        assertEquals(1, ShadowLog.getLogsForTag("failure").size());
        assertEquals(List.of("version"), paths());
        assertEquals(HOME, activity.webView.getUrl());
    }
}
