/*
 * Starts the image source picked on the avatar action sheet: position 0 launches the camera, which
 * writes to the temporary avatar file, and position 1 opens the gallery. The request codes used, 2
 * and 1, are the ones UserFragment.onActivityResult switches on to start cropping.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import belbedex.ibo.fm.belbedex.ui.alertview.OnItemClickListener;

import java.io.File;

class AvatarSourceListener implements OnItemClickListener
{
    final AvatarPickerCallback callback;
    private String dirPath;
    private String filePath;

    AvatarSourceListener(AvatarPickerCallback callback,String dirPath,String filePath)
    {
        this.callback = callback;
        this.dirPath = dirPath;
        this.filePath = filePath;
    }

    @Override
    public void onItemClick(Object o, int position)
    {
        // A position other than 0 or 1 does nothing.
        if (position == 0){
            //相机
            File dir = new File(dirPath);
            // The camera app writes to filePath, so its parent directory is created first; the
            // result of mkdirs is not checked.
            if(!dir.exists()){
                dir.mkdirs();
            }
            //调用拍照
            try{
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(filePath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // Launched from the fragment, not the activity, so the result comes back to
                // UserFragment.onActivityResult with request code 2.
                this.callback.fragment.startActivityForResult(intent, 2);
            }catch (ActivityNotFoundException e) {
                Toast.makeText(this.callback.fragment.getActivity(), "未安装相机应用", Toast.LENGTH_SHORT).show();
            }catch (Exception ie){

            }

        }else if (position == 1){

            //相册
            try{
                Intent intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 makes onActivityResult pass the Uri of the picked image straight
                // to cropPhoto.
                this.callback.fragment.startActivityForResult(intent, 1);
            }catch (ActivityNotFoundException e) {
                Toast.makeText(this.callback.fragment.getActivity(), "未安装相册应用", Toast.LENGTH_SHORT).show();
            }catch (Exception ie){

            }
        }
    }
}
