// Stand-in for AndroidX (its AAR cannot be built here): the members the app calls.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        /**
         * Returns a framework android.app.AlertDialog, unlike AndroidX, whose create returns
         * androidx.appcompat.app.AlertDialog.
         */
        public android.app.AlertDialog create() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(P.mContext)
                    .setTitle(P.d)
                    .setMessage(P.f)
                    .setPositiveButton(P.g, P.h)
                    .setCancelable(P.k);
            if (P.i != null) {
                builder.setNegativeButton(P.i, P.j);
            }
            return builder.create();
        }
    }
}
