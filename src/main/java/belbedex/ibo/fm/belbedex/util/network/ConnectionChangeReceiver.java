/*
 * Forwards every broadcast it receives, whatever its action, to IboNetworkHelper so the cached
 * network type is recomputed.
 */
package belbedex.ibo.fm.belbedex.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IboNetworkHelper.getInstance().refreshNetworkType(context);
    }

}
