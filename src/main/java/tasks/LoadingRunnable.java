/*
 * Shows the activity's progress dialog when run, so it must run on the main thread, as dialogs
 * require.
 */
package tasks;

import com.ralreria.mai.MainActivity;

public final class LoadingRunnable implements Runnable {
    public final MainActivity activity;

    public LoadingRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.show();
    }
}
