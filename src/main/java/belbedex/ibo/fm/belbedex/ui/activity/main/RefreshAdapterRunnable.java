package belbedex.ibo.fm.belbedex.ui.activity.main;

/**
 * Posted after saveAvatar, so the header image reloads from the new file.
 */
class RefreshAdapterRunnable implements Runnable
{
    final UserFragment f;

    RefreshAdapterRunnable(UserFragment fragment)
    {
        this.f = fragment;
    }

    @Override
    public void run()
    {
        this.f.adapter.loadHeaderImage();
    }
}
