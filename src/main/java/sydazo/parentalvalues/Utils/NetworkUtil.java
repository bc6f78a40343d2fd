package sydazo.parentalvalues.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the current connection for ConnectionReceiver. The offline text contains
 * "NOT_CONNECT", which is what the receiver looks for.
 */
public class NetworkUtil {

    private static final String STATUS_WIFI = "WIFI_CONNECTED";
    private static final String STATUS_MOBILE = "MOBILE_CONNECTED";
    private static final String STATUS_OTHER = "OTHER_CONNECTED";
    private static final String STATUS_NOT_CONNECTED = "NOT_CONNECTED";

    /**
     * Only a connected active network counts; a network that is still connecting reports
     * NOT_CONNECTED. Ethernet, VPN and the like report OTHER_CONNECTED.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return STATUS_NOT_CONNECTED;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return STATUS_NOT_CONNECTED;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return STATUS_WIFI;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return STATUS_MOBILE;
        }
        return STATUS_OTHER;
    }
}
