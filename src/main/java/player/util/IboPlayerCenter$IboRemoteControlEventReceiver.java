package player.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IboPlayerCenter$IboRemoteControlEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs each broadcast it receives; no playback action is taken.
            Log.d("TestRectiver", "!!!!!!!!!!!!!!!onReceive!!!!!!!!!!!!!!!!");
        }
    }
