/*
 * Shows the storage error toast; UserFragment.saveAvatar posts it when the avatar directory or
 * file path is empty.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.widget.Toast;

class SaveStorageErrorToast implements Runnable
{
    final UserFragment fragment;

    SaveStorageErrorToast(UserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.fragment.getActivity(), "储存卡异常，请检查。", Toast.LENGTH_SHORT).show();
    }
}
