/*
 * Posted after a cropped avatar is saved; asks the UserFragment adapter to reload the header
 * image.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

class RefreshAdapterRunnable implements Runnable
{
    final UserFragment fragment;

    RefreshAdapterRunnable(UserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.adapter.loadHeaderImage();
    }
}
