/*
 * Holds no state, so the single shared INSTANCE serves every dialog, and a click just dismisses
 * it.
 */
package ui;

import android.content.DialogInterface;

/** The "cancel" button of an optional update. */
public final class OptionalUpdateCancelListener implements DialogInterface.OnClickListener {
    public static final OptionalUpdateCancelListener INSTANCE = new OptionalUpdateCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
