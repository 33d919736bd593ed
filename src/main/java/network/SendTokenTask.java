/*
 * The background step sends a body holding os_type Android and the app's version name, with the
 * token passed to ping. onPostExecute then logs the resulting code on the main thread. A task
 * started with execute runs on AsyncTask's serial executor, so a ping can wait behind other tasks.
 */
package network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.ralreria.mai.Utils.ApplicationClass;

import java.io.IOException;
import java.util.HashMap;

/** Sends the stored API token to the backend and yields the HTTP code, or -1 when the call fails. */
public final class SendTokenTask extends AsyncTask<String, Void, Integer> {

    /** Implemented by whoever starts the task; nothing is called back. */
    public interface Listener {
    }

    public final Context context;
    public final String token;

    public SendTokenTask(Listener listener, Context context, String token) {
        this.context = context;
        this.token = token;
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("os_type", "Android");
            body.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            // execute() blocks this background thread until the backend answers, and code() is the
            // HTTP status even for error answers, such as 204 for the ping.
            return ApplicationClass.getComponent().ping(token, body).execute().code();
        } catch (IOException | PackageManager.NameNotFoundException e) {
            Log.e("SendTokenTask", "ping failed", e);
            // A network failure and an unknown package both give -1, a value no HTTP status uses.
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        Log.i("SendTokenTask", "ping answered " + code);
    }
}
