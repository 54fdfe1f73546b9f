package player.util;

class PlaybackResumeRunnable implements Runnable {
    
    PlaybackResumeRunnable(IboPlayerCenter reference) {
        this.center = reference;
    }

    @Override
    public void run() {
        this.center.playCurrent();
        this.center.loadHeadPortrait();
        // With auto play on, the book id is cleared; otherwise the center's current bookId is
        // applied again.
        if (this.center.isAutoPlay()) {
            this.center.setBookId(null);
        } else {
            this.center.setBookId(this.center.bookId);
        }
    }

    final IboPlayerCenter center;
}
