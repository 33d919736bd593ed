/*
 * Runs once per process, before any activity. It first sets up the shared network checker, then
 * creates the one EventSource that the page bridge reads from this object, with both trackers
 * writing to the same LogSink. getComponent hands out the API client singleton.
 */
package com.ralreria.mai.Utils;

import android.app.Application;

import app.analytics.tracking.RawEventTracker;
import app.analytics.tracking.SelectedEventTracker;
import app.api.client.ApiClient;
import app.api.client.UserService;

import com.ralreria.mai.R;

import connector.LogSink;

import java.util.Collections;

import measurement.EventSource;

import network.ConnectionChecker;

public class ApplicationClass extends Application {
    public EventSource eventSource;

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectionChecker.instance = new ConnectionChecker(this);

        eventSource = new EventSource();
        LogSink sink = new LogSink();
        new RawEventTracker(eventSource, sink);
        SelectedEventTracker selectedEventTracker = new SelectedEventTracker(eventSource, sink);
        // The selected names come from the selected_events string array and are added only after
        // the tracker has been built.
        Collections.addAll(selectedEventTracker.selectedEvents, getResources().getStringArray(R.array.selected_events));
    }

    public static UserService getComponent() {
        return ApiClient.getInstance();
    }
}
