/*
 * The constructor picks the mode. The dialog form ignores actions, while the activity form acts
 * only on codes 0 and 1, and any other code does nothing.
 */
package ui;

import android.app.Dialog;
import android.view.View;

import com.ralreria.mai.MainActivity;

/**
 * Action 0 closes the app (exit dialog "yes"), action 1 reloads the page (refresh button); with a
 * dialog, a click dismisses it (exit dialog "no").
 */
public final class ViewClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;
    public final Dialog dialog;

    public ViewClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
        this.dialog = null;
    }

    public ViewClickListener(Dialog dialog) {
        this.activity = null;
        this.action = -1;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        } else if (action == 0) {
            activity.finish();
        } else if (action == 1) {
            // getUrl is null before any page has loaded, such as after an offline launch, so the
            // refresh then falls back to the home page.
            String url = activity.webView.getUrl();
            activity.loadUrlIfOnline(url != null ? url : "https://app.learnhub.example/");
        }
    }
}
