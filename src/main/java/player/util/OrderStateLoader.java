package player.util;

import android.os.Bundle;
import android.os.Message;

import app.util.db.SettingDao;

/**
 * Reads the play mode from the settings database off the calling thread. It returns the mode as
 * what=1 with key "orderState", which CenterListener passes to restoreOrderState.
 */
class OrderStateLoader extends Thread {
    
    OrderStateLoader(IboPlayerCenter reference) {
        super();
        this.center = reference;
    }

    @Override
    public void run() {
        int orderState = (new SettingDao()).getPlayMode();
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        message.setData(bundle);
        this.center.listener.sendMessage(message);
    }

    final IboPlayerCenter center;
}
