/*
 * Wraps the center's notifyStateChanged call so it can be posted or scheduled as a Runnable.
 */
package player.util;

class CenterStartRunnable implements Runnable {
    
    CenterStartRunnable(IboPlayerCenter reference) {
        this.center = reference;
    }

    @Override
    public void run() {
        this.center.notifyStateChanged();
    }

    final IboPlayerCenter center;
}
