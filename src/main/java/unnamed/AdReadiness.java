/*
 * Reports whether the device has an active network that is connected or connecting; with no active
 * network getActiveNetworkInfo returns null and the answer is false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The editors' banner check, the same network check as the other screens make.
 */
public class AdReadiness {
    public static boolean isReady(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }
}
