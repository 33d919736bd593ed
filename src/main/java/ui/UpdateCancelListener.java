/*
 * Stateless: callers reuse INSTANCE, and a click only dismisses the dialog it was given.
 */
package ui;

import android.content.DialogInterface;

/** The "Cancel" button of an update that is neither forced nor optional. */
public final class UpdateCancelListener implements DialogInterface.OnClickListener {
    public static final UpdateCancelListener INSTANCE = new UpdateCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
