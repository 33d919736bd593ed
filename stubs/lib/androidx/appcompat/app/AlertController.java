// Stand-in for AndroidX (its AAR cannot be built here): the members the app calls.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    // d title, f message, g and h positive button, i and j negative button, k cancelable
    public static class AlertParams {
        public final Context mContext;
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public boolean k = true;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
