package belbedex.ibo.fm.belbedex.ui.activity.main;

/**
 * Shown when the database returned null or no downloaded books.
 */
class LocalityEmptyRunnable implements Runnable
{
    final LocalityLoadThread thread;

    LocalityEmptyRunnable(LocalityLoadThread fragment) {
        this.thread = fragment;
    }

    @Override
    public void run()
    {
        this.thread.fragment.showEmptyView();
    }
}
