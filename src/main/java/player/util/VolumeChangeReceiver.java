/*
 * Reacts to system volume changes. It reads the center's volume once and passes that value to
 * every registered progress listener through onBufferUpdate.
 */
package player.util;

import android.content.Context;
import android.content.Intent;

import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;

import java.util.Iterator;

class VolumeChangeReceiver extends android.content.BroadcastReceiver {
    
    VolumeChangeReceiver(IboPlayerCenter reference) {
        super();
        this.center = reference;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only volume-change broadcasts count, and only while the center's service is set and it
        // has at least one listener.
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") && this.center.service != null)
            if (this.center.listeners != null && this.center.listeners.size() > 0) {
                float volumeLevel = this.center.getVolume();
                
                Iterator<IboPlayerProgressListener> iterator = this.center.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onBufferUpdate(volumeLevel);
                }
            }
    }

    final IboPlayerCenter center;
}
