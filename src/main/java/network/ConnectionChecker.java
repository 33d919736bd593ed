/*
 * ApplicationClass stores one, built from the application context, in the static instance at
 * startup. With no active network isConnected returns false; otherwise the flag chooses between
 * connected-or-connecting and fully connected.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionChecker {
    public static ConnectionChecker instance;

    public final ConnectivityManager connectivityManager;

    public ConnectionChecker(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected(boolean orConnecting) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return orConnecting ? info.isConnectedOrConnecting() : info.isConnected();
    }
}
