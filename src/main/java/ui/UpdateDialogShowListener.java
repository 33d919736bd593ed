/*
 * The listener is set in onShow because the button exists only once the dialog is shown. A
 * listener set directly on the Button replaces AlertDialog's own handler, so clicks never dismiss
 * the dialog, which keeps a forced update on screen.
 */
package ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralreria.mai.MainActivity;

/** Makes the "Update" button open the store link without closing the dialog. */
public final class UpdateDialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final String link;

    public UpdateDialogShowListener(MainActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                view -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }
}
