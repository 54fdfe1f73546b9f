/*
 * Main-thread task posted by CategoryResponseHandler when the category request fails; it switches
 * the fragment to its load-failed view.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

class CategoryFailureRunnable implements Runnable
{
    final CategoryResponseHandler handler;

    CategoryFailureRunnable(CategoryResponseHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        this.handler.fragment.showLoadFailedView();
    }
}
