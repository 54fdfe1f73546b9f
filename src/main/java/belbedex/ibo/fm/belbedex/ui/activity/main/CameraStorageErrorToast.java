/*
 * Shows the storage error toast on the fragment's activity; UserFragment posts it to the main
 * handler when the temporary camera path is empty after a capture.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.widget.Toast;

class CameraStorageErrorToast implements Runnable
{
    final UserFragment fragment;

    CameraStorageErrorToast(UserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.fragment.getActivity(), "储存卡异常，请检查。", Toast.LENGTH_SHORT).show();
    }
}
