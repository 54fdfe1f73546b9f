/*
 * Wraps the center's playCurrent call so it can be posted or scheduled as a Runnable.
 */
package player.util;

class CenterRefreshRunnable implements Runnable {
    
    CenterRefreshRunnable(IboPlayerCenter reference) {
        this.center = reference;
    }

    @Override
    public void run() {
        this.center.playCurrent();
    }

    final IboPlayerCenter center;
}
