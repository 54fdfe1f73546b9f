/*
 * Writes verbose and error messages to Logcat under one fixed tag.
 */
package player.util;

import android.util.Log;

public class DebugLog {
    public static void logVerbose(String log) {
        Log.v("belbeDex_Tag", log);
    }


    public static void logError(String err) {
        Log.e("belbeDex_Tag", err);
    }
}
