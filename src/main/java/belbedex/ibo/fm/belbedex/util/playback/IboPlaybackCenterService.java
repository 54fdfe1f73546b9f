/*
 * Gives the IboPlayerCenter singleton a Service to run under as soon as Android creates it.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import player.util.IboPlayerCenter;

/**
 * Background host of playback: started by IboPlayerCenter.startService, it attaches itself to the
 * center, which then uses it as its Context (player, volume, saved playlist file).
 */
public class IboPlaybackCenterService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate always runs before onStartCommand, so the center has its Context before the
        // first start request is delivered.
        IboPlayerCenter.getInstance().attachService(this);
    }

    /**
     * Started only, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
