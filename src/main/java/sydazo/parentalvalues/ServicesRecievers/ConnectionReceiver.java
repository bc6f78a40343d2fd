/*
 * On each broadcast it asks NetworkUtil for a status string. It then tells the receiving context,
 * which acts as the listener, whether the device is connected.
 */
package sydazo.parentalvalues.ServicesRecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import sydazo.parentalvalues.Utils.NetworkUtil;

public class ConnectionReceiver extends BroadcastReceiver {

    Context mContext;
    ConnectionListner connectionListner;

    public interface ConnectionListner{
      void ConnectionStatus(boolean status);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        mContext=context;
        String status = NetworkUtil.getConnectivityStatusString(context);

        // The context must implement ConnectionListner, or this cast throws ClassCastException;
        // the listener is read again on every broadcast.
        connectionListner=((ConnectionListner) context);
        Log.e("Receiver ", "" + status);
        // Any status containing NOT_CONNECT counts as offline, and every other string counts as
        // online.
        if (status.contains("NOT_CONNECT")) {
            Log.e("Receiver ", "not connection");
            connectionListner.ConnectionStatus(false);

        } else {

            connectionListner.ConnectionStatus(true);
            Log.e("Receiver ", "connected to internet");
        }
    }
}
