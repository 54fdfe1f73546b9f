/*
 * Runnable that, when run, copies a notification's payload as text into the activeTimeText view of
 * the adapter it was built with.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import belbedex.ibo.fm.belbedex.entity.Notification;

class SetTextTask implements Runnable {

    final TimingAdapter host;
    final Notification message;

    SetTextTask(TimingAdapter host, Notification message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        // The payload must be non-null here, because toString is called on it directly.
        host.activeTimeText.setText(message.getPayload().toString());
    }
}
