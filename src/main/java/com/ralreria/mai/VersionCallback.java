/*
 * Decides whether the answer to the version check becomes a dialog. An empty body, or an optional
 * update whose number equals the stored update_ver, ends the call here; anything else, forced or
 * not, is shown.
 */
package com.ralreria.mai;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCallback implements Callback<Version> {
    public final MainActivity activity;

    public VersionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Version> call, Response<Version> response) {
        Version version = response.body();
        // No body (204): the app is current
        if (version == null) {
            return;
        }
        // An optional update is offered once per version
        if (version.isOptional && activity.prefs.getInt("update_ver", -1) == version.version) {
            return;
        }
        MainActivity.showUpdateDialog(activity, version.isForced, version.message, version.title, version.link, version.version, version.isOptional);
    }

    @Override
    public void onFailure(Call<Version> call, Throwable throwable) {
        // Failures, protocol errors included, are only logged with their throwable, which the
        // tests inspect; no dialog and no retry follow.
        Log.e("VersionCallback", "version check failed", throwable);
    }
}
