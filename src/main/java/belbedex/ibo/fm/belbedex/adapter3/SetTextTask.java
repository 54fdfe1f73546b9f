package belbedex.ibo.fm.belbedex.adapter3;

import belbedex.ibo.fm.belbedex.entity.Notification;

/**
 * Runs setText on the view, so post it to the UI thread. A null payload throws here.
 */
class SetTextTask implements Runnable {

    final TimingAdapter host;
    final Notification entity;

    SetTextTask(TimingAdapter host, Notification entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void run() {
        host.activeTimeText.setText(entity.getPayload().toString());
    }
}
