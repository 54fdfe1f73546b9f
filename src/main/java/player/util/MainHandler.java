/*
 * Holds one process-wide Handler bound to the main looper. getMainHandler returns null until
 * initMainHandler gets a non-null Context, and later calls keep the first Handler.
 */
package player.util;

import android.content.Context;
import android.os.Handler;

public class MainHandler {

    private static Handler mainHandler = null;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public synchronized static void initMainHandler(Context context) {
        if (context != null && mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
    }
}
