/*
 * Main-thread task posted by CategoryResponseHandler when a successful response has no body or
 * does not parse; it shows the load-failed view.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

class CategoryEmptyRunnable implements Runnable
{
    final CategoryResponseHandler handler;

    CategoryEmptyRunnable(CategoryResponseHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        this.handler.fragment.showLoadFailedView();
    }
}
