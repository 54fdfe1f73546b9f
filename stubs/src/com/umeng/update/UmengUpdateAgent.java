// Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent), which no registry serves.
// Written from the app's calls only. update(Context) asks the local stand-in server
// (<System property belbedex.server>/update/latest, JSON {versionCode, versionName, updateLog, path})
// on a background thread, compares the answer with the app's versionCode and reports on the main
// thread: 0 = update available, 1 = no update, 2 = failure (bad answer), 3 = timeout / no connection
// (also when no server is set), to the listener if one is set. With no listener and auto popup on,
// an available update shows showUpdateDialog. The dialog only informs: it downloads nothing.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;

    // The app passes false: the check runs on any network.
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(final Context context) {
        final UmengUpdateListener listener = updateListener;
        final boolean autoPopup = updateAutoPopup;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final UpdateResponse response = new UpdateResponse();
                final int status = check(context, response);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUpdateReturned(status, response);
                        } else if (status == 0 && autoPopup) {
                            showUpdateDialog(context, response);
                        }
                    }
                });
            }
        }.start();
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle(response.versionName)
                .setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Fills response and returns the status.
    private static int check(Context context, UpdateResponse response) {
        String base = System.getProperty("belbedex.server");
        if (base == null) {
            return 3;
        }
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "/update/latest").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return 2;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return 3;
        }
        try {
            JSONObject json = new JSONObject(body);
            response.versionCode = json.getInt("versionCode");
            response.versionName = json.optString("versionName");
            response.updateLog = json.optString("updateLog");
            response.path = json.optString("path");
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return response.versionCode > current ? 0 : 1;
        } catch (Exception e) {
            return 2;
        }
    }
}
