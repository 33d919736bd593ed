/*
 * Each test gets a fresh BackendServer on a free port, and pointAt redirects the API client to it.
 * launch builds MainActivity through its full startup and then waits for its network work. The
 * helpers report view visibility and received paths in compact forms that the tests compare as
 * plain values.
 */
package com.ralreria.mai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.api.client.ApiClient;

import backend.BackendServer;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String HOME = "https://app.learnhub.example/";
    /** Visibilities of the WebView, the no-internet text and the refresh button. */
    static final String ONLINE = "0 8 8";
    static final String OFFLINE = "8 0 0";
    BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // Port 0 lets the system choose a free port, which is read back from the bound address.
        backend = new BackendServer(0);
        pointAt(backend.server.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        backend.server.stop(0);
    }

    static void pointAt(int port) {
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/api/v5/");
        // Clearing the singleton makes the next getInstance build a client from the new property.
        ApiClient.instance = null;
    }

    static MainActivity launch(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        finishCalls();
        return activity;
    }

    /** Waits for the calls in flight, then runs the callbacks they handed to the main thread. */
    static void finishCalls() throws InterruptedException {
        // Polls every 10 ms for up to 1000 rounds, about ten seconds, while any retrofit-call
        // thread exists. Idling the main looper afterwards runs the callbacks those threads
        // posted.
        for (int i = 0; i < 1000 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().equals("retrofit-call")); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void setNetwork(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    static String views(MainActivity activity) {
        return activity.webView.getVisibility() + " " + activity.noInternetText.getVisibility() + " "
                + activity.refreshButton.getVisibility();
    }

    List<String> paths() {
        return backend.received.stream().map(BackendServer.Received::path).collect(Collectors.toList());
    }
}
