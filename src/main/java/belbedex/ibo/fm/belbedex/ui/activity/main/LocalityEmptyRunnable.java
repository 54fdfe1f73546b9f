/*
 * Posted by LocalityLoadThread when the download store returns no books; shows the fragment's
 * empty view on the main thread.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

class LocalityEmptyRunnable implements Runnable
{
    final LocalityLoadThread thread;

    LocalityEmptyRunnable(LocalityLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run()
    {
        this.thread.fragment.showEmptyView();
    }
}
