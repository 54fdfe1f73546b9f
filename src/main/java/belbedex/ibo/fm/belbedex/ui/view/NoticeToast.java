/*
 * Shows a centered, short custom toast explaining why a download or playback cannot start. The
 * icon and details line come from the error type, and the title comes from the forDownload flag.
 * Nothing happens for a null activity.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import belbedex.ibo.fm.belbedex.R;

public class NoticeToast {
    /**
     * Uses error type -2, the storage card case, with the download title.
     */
    public static void showNotCanDownload(Activity activity) {
        showNoticeToast(activity, -2, true);
    }

    /**
     * Type 0 means Wi-Fi-only downloading is on, -1 means no network, and -2 means a storage card
     * problem. Any other type keeps the defaults: a blank details line and icon resource 0.
     */
    public static void showNoticeToast(Activity activity, int errorType, boolean forDownload) {
        if (activity != null) {
            String details = "";
            int iconRes = 0;
            if (errorType == 0) {
                iconRes = R.mipmap.dataloadview_network_err;
                details = "您已开启仅WiFi下载,设置中可修改";
            } else if (errorType == -1) {
                iconRes = R.mipmap.dataloadview_null_network;
                details = "没有可用网络，请检查网络后重试";
            } else if (errorType == -2) {
                iconRes = R.mipmap.dataloadview_null_sdcard;
                details = "SD卡异常，请检查SD卡后重试";
            }

            String title;
            if (forDownload) {
                title = "暂时不能下载";
            } else {
                title = "暂时不能播放";
            }

            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_notcan_download_toast, null);
            TextView titleText = (TextView)view.findViewById(R.id.notCanDownload_titleText);
            TextView detailsText = (TextView)view.findViewById(R.id.notCanDownload_detailsText);
            ImageView imageView = (ImageView)view.findViewById(R.id.notCanDownload_imageView);
            titleText.setText(title);
            detailsText.setText(details);

            // For unknown types, resource 0 reaches setImageResource inside the try. Any exception
            // it raises is swallowed, so the toast still appears.
            try {
                imageView.setImageResource(iconRes);
            } catch (Exception e) {
            }

            Toast toast = new Toast(activity);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
