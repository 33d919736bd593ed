/*
 * Starts the activity and prints the loaded URL, which of the WebView, the offline text and the
 * refresh button are shown, and any alert dialog, without asserting anything.
 */
package com.ralreria.mai;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start (mvn -q test -Dtest=Launch): MainActivity against the backend stand-in, and what it shows. */
public class Launch extends AppTestBase {
    @Test
    public void launch() throws Exception {
        MainActivity activity = launch(null);
        System.out.println("WebView URL: " + activity.webView.getUrl());
        System.out.println("Visible: WebView " + activity.webView.isShown() + ", no-internet text "
                + activity.noInternetText.isShown() + ", refresh button " + activity.refreshButton.isShown());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was created but is no longer showing is reported as none.
        System.out.println(dialog == null || !dialog.isShowing() ? "Dialog: none" : "Dialog: "
                + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
    }
}
