/*
 * Persists the center's current play order through SettingDao as the enum's ordinal, so reordering
 * that enum changes what stored values mean.
 */
package player.util;

import app.util.db.SettingDao;

class OrderStateSaver extends Thread {
    
    OrderStateSaver(IboPlayerCenter reference) {
        super();
        this.center = reference;
    }

    @Override
    public void run() {
        (new SettingDao()).setPlayMode(this.center.getOrderState().ordinal());
    }

    final IboPlayerCenter center;
}
