package player.util;

class PlaybackResumeRunnable implements Runnable {
    
    PlaybackResumeRunnable(IboPlayerCenter reference) {
        this.center = reference;
    }

    @Override
    public void run() {
        this.center.playCurrent();
        this.center.loadHeadPortrait();
        // With auto play on, item state changes are not watched; otherwise the center's current
        // bookId is watched.
        if (this.center.isAutoPlay()) {
            this.center.setListenedBook(null);
        } else {
            this.center.setListenedBook(this.center.bookId);
        }
    }

    final IboPlayerCenter center;
}
