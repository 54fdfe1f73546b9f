/*
 * Reacts to a tap on the user list header by checking that the avatar directory and temporary
 * photo path are available. It then shows an action sheet whose choice AvatarSourceListener
 * handles with those two paths.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.text.TextUtils;
import android.widget.Toast;

import belbedex.ibo.fm.belbedex.adapter3.HeaderCallback;
import belbedex.ibo.fm.belbedex.ui.alertview.AlertView;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;

class AvatarPickerCallback implements HeaderCallback
{
    /**
     * Owning fragment; AvatarSourceListener reaches it through this field to start activities for
     * a result.
     */
    final UserFragment fragment;

    AvatarPickerCallback(UserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick()
    {
        String dirPath = ApiUrls.getUserHeadDir();
        String filePath = ApiUrls.getTempUserHeadPath();
        // Both paths must be non-empty before any choice is offered; otherwise only the storage
        // error toast appears.
        if(TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(filePath)){
            Toast.makeText(fragment.getActivity(),"储存卡异常，请检查。",Toast.LENGTH_SHORT).show();
            return;
        }

        AlertView alertView = new AlertView("上传头像", null, "取消", null,
                new String[] {"拍照","从相册中选择"}, fragment.getActivity(), AlertView.Style.ActionSheet, new AvatarSourceListener(this,dirPath,filePath));
        alertView.show();
    }
}
