/*
 * Keeps only the ChromeClient: the click's dialog and button index are not used, and closing runs
 * through the client's onCloseWindow.
 */
package ui;

import android.content.DialogInterface;

import com.ralreria.mai.MainActivity;

/** The popup dialog's Cancel button closes the popup window as the page would. */
public final class PopupCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity.ChromeClient client;

    public PopupCancelListener(MainActivity.ChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // onCloseWindow closes the activity's popup whatever window it is given
        client.onCloseWindow(null);
    }
}
