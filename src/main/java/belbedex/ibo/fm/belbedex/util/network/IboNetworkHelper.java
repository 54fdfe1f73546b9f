/*
 * Keeps a process-wide cached network type (NONE, MOBILE or WIFI) that callers read through
 * getNetworkType and isNetworkAvailable. refreshNetworkType queries ConnectivityManager and maps
 * the active network to one of the three values. Only when that value differs from the cached one
 * does it store it and ask BookDataCenter to refresh downloads. The cache starts as NONE and
 * changes only through refreshNetworkType.
 */
package belbedex.ibo.fm.belbedex.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import player.util.DebugLog;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

public class IboNetworkHelper {

    private static IboNetworkHelper instance;

    private IboNetworkType networkType = IboNetworkType.NONE;

    public static synchronized IboNetworkHelper getInstance() {
        if (instance == null) {
            instance = new IboNetworkHelper();
        }
        return instance;
    }

    /**
     * Returns the platform type constant of the active network, or -1 when there is no context, no
     * active network, or the network is not available.
     */
    private int getActiveNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return networkInfo.getType();
            }
        }
        return -1;
    }


    public void refreshNetworkType(Context context) {
        if (context != null) {
            IboNetworkType willNetworkType = IboNetworkType.NONE;
            // Any type other than mobile or Wi-Fi, such as Ethernet, matches no case and stays
            // NONE.
            switch (getActiveNetworkType(context)) {
                case -1:
                    willNetworkType = IboNetworkType.NONE;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    willNetworkType = IboNetworkType.MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    willNetworkType = IboNetworkType.WIFI;
                    break;
            }
            if (willNetworkType != networkType) {
                DebugLog.logVerbose("curNetworkType:" + networkType + " willNetworkType:" + willNetworkType);
                networkType = willNetworkType;
                BookDataCenter.getInstance().refreshDownloads();
            }
        }
    }

    public IboNetworkType getNetworkType() {
        return networkType;
    }

    public boolean isNetworkAvailable() {
        return networkType != IboNetworkType.NONE;
    }

    public enum IboNetworkType {
        NONE,
        MOBILE,
        WIFI,
    }

}
