/*
 * Hosts the user tab: a pinned-header list of menu sections whose header tap starts the avatar
 * flow. That flow runs through onActivityResult in steps keyed by request code. Codes 1 (gallery)
 * and 2 (camera) feed an image Uri to cropPhoto. Code 3 receives the 200x200 cropped bitmap, which
 * saveAvatar writes as JPEG before RefreshAdapterRunnable reloads the header. The root view is
 * built once and reused across onCreateView calls.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.UserListAdapter;
import belbedex.ibo.fm.belbedex.entity.MenuItem;
import belbedex.ibo.fm.belbedex.ui.activity.user.CollectActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.DownloadingActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.LatelyActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.MessageActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.SettingActivity;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderListView;
import player.util.DebugLog;
import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class UserFragment extends IboSuperFragment {

    private View rootView;
    private PinnedHeaderListView listView;
    /**
     * Package-visible so the click listeners and runnables in this package can read its sections
     * and refresh it; buildMenu assigns it.
     */
    UserListAdapter adapter;

    public UserFragment() {
    }

    /**
     * Builds three sections: a null placeholder plus messages, then recent listening, collection
     * and downloading, then settings. Each MenuItem names the activity that UserItemClickListener
     * opens for its row.
     */
    private void buildMenu(){
        ArrayList<ArrayList<MenuItem>> sections = new ArrayList<ArrayList<MenuItem>>();

        ArrayList<MenuItem> sec = new ArrayList<MenuItem>();
        MenuItem spa = null;
        MenuItem msg = new MenuItem(R.mipmap.user_cell_message,"我的消息",MessageActivity.class);
        // The first row of the first section is null; UserItemClickListener returns early for a
        // null item, so tapping that row opens nothing.
        sec.add(spa);
        sec.add(msg);
        sections.add(sec);
        sec = new ArrayList<MenuItem>();
        MenuItem lately = new MenuItem(R.mipmap.user_cell_lately,"最近收听",LatelyActivity.class);
        MenuItem collect = new MenuItem(R.mipmap.user_cell_collect,"我的收藏",CollectActivity.class);
        MenuItem down = new MenuItem(R.mipmap.user_cell_dowload,"正在下载",DownloadingActivity.class);
        sec.add(lately);
        sec.add(collect);
        sec.add(down);
        sections.add(sec);

        sec = new ArrayList<MenuItem>();
        MenuItem set = new MenuItem(R.mipmap.user_cell_setting,"设置",SettingActivity.class);
        sec.add(set);
        sections.add(sec);

        // The adapter is created only here, so it stays null until onCreateView first runs
        // buildMenu.
        adapter = new UserListAdapter(this.getActivity());
        adapter.setListener(new AvatarPickerCallback(this));
        adapter.sections = sections;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView == null){
            // On the first call the view, item listener, footer and adapter are all set up;
            // buildMenu must run before setAdapter so that adapter is non-null.
            rootView = inflater.inflate(R.layout.fragment_main_user, container, false);
            listView = (PinnedHeaderListView)rootView.findViewById(R.id.mainUser_listView);
            listView.setOnItemClickListener(new UserItemClickListener(this));
            listView.addFooterView(inflater.inflate(R.layout.layout_user_listsection_header_15, null));
            buildMenu();
            listView.setAdapter(adapter);
        }else {
            try {
                // A reused view may still be attached to its old parent, and a view can have only
                // one parent, so it is detached before being returned; a null parent throws and
                // the empty catch swallows it.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            } catch (Exception e) {
            }
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Gallery result: the Uri in data points at the picked image.
            case 1://相册返回
                if (resultCode == Activity.RESULT_OK)
                {
                    cropPhoto(data.getData());//裁剪图片
                }
                break;
            case 2://相机返回
                if (resultCode == Activity.RESULT_OK)
                {
                    // The camera wrote to the temporary path it was given in EXTRA_OUTPUT, so that
                    // path is read again here instead of being taken from data.
                    String tempFilePath = ApiUrls.getTempUserHeadPath();
                    if(TextUtils.isEmpty(tempFilePath)){
                        MainHandler.getMainHandler().post(new CameraStorageErrorToast(this));
                        return;
                    }
                    File tempFile = new File(tempFilePath);
                    cropPhoto(Uri.fromFile(tempFile));//裁剪图片
                }
                break;
            // Crop result: the bitmap comes back in the extras because cropPhoto set return-data
            // to true.
            case 3://取得裁剪后的图片
                if(data != null){
                    Bitmap bm = data.getExtras().getParcelable("data");
                    if (bm != null)
                    {
                        saveAvatar(bm);
                        // Posted after saveAvatar returns, so the file write has already finished
                        // or failed before the adapter reloads the header.
                        MainHandler.getMainHandler().post(new RefreshAdapterRunnable(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the user head path, creating the directory first;
     * an empty path posts the error toast and skips the write.
     */
    private void saveAvatar(Bitmap bm){
        String dirPath = ApiUrls.getUserHeadDir();
        String filePath = ApiUrls.getUserHeadPath();
        if(TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(filePath)){
            MainHandler.getMainHandler().post(new SaveStorageErrorToast(this));
            return;
        }

        File dir = new File(dirPath);
        if(!dir.exists()){
            dir.mkdirs();
        }
        //保存到文件
        File mFile = new File(filePath);
        mFile.deleteOnExit();

        FileOutputStream out = null;
        try{
            // FileOutputStream truncates any existing file at this path, so the new image replaces
            // the old one.
            out = new FileOutputStream(filePath);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // If opening the stream failed, out is still null, and the resulting exception from
            // flush is absorbed by the inner catch.
            try {
                //关闭流
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 200x200 pixels and returned inline as data;
     * the result arrives as request code 3.
     */
    public void cropPhoto(Uri uri)
    {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            //在开启的Activity中执行操作后，将结果返回到本Activity中
            startActivityForResult(intent, 3);
        }catch (ActivityNotFoundException e) {
            // Shown when no activity handles the crop action; any other failure is only logged.
            Toast.makeText(getActivity(), "未安装相册应用", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            DebugLog.logError("UserFragment cropPhoto err:" + e);
        }
    }
}
