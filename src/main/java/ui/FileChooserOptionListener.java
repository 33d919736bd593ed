/*
 * The picked option is matched by its label text, and each picker goes through open. open runs the
 * picker at once only if every listed permission is already granted; otherwise it requests all of
 * them under a per-option code and does not run the picker. Cancel instead answers the page's
 * pending file request with nothing.
 */
package ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ralreria.mai.MainActivity;

/** Runs the option picked in the file chooser dialog, asking for its permissions first. */
public final class FileChooserOptionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final CharSequence[] options;

    public FileChooserOptionListener(MainActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Labels must match the option texts exactly; any other text falls to default and does
        // nothing.
        switch (options[which].toString()) {
            case "Take Photo":
                // Taking a photo needs both camera and storage-write permission. The capture
                // intent is started under result code 2, which is separate from the permission
                // codes 123, 124, 126 and 127.
                open(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124,
                        () -> activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 2));
                break;
            case "Choose From Gallery":
                open(read, 126, activity::openImagePicker);
                break;
            case "Choose File":
                open(read, 123, activity::openFileChooser);
                break;
            case "Choose Video":
                open(read, 127, activity::openVideoPicker);
                break;
            case "Cancel":
                // Passing null tells the waiting page the choice was cancelled, and clearing the
                // field keeps the same callback from being answered again.
                activity.fileChooserCallback.onReceiveValue(null);
                activity.fileChooserCallback = null;
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    // Opens the picker when every permission is granted, else asks for them under requestCode
    private void open(String[] permissions, int requestCode, Runnable picker) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        picker.run();
    }
}
