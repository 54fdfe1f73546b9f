/*
 * Reads the app's version code and name from the PackageManager and builds the external storage
 * and download paths. Each lookup returns a fallback value instead of throwing.
 */
package player.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * App version from the PackageManager and the storage root that ApiUrls builds local paths on.
 */
public class VersionUtil {

    /**
     * Stored in the Version table; the same number as getVersionCode.
     */
    public static int getVersion(Context context) {
        return getVersionCode(context);
    }

    public static int getVersionCode(Context context) {
        try {
            // Flags 0 requests no extra package data. Any exception is logged and turned into 0,
            // so 0 means the code could not be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            DebugLog.logError("VersionUtil getVersionCode err:" + e);
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            DebugLog.logError("VersionUtil getVersionName err:" + e);
            // On failure the name is the empty string, never null.
            return "";
        }
    }

    /**
     * External storage directory, or null when it is not mounted (as IboPlayerCenter.getExternalDir).
     */
    public static String getRootPath() {
        File sddir = null;
        // Only MEDIA_MOUNTED counts, so a read-only mount also yields null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sddir = Environment.getExternalStorageDirectory();
        }
        return sddir != null ? sddir.toString() : null;
    }

    /**
     * <root>/belbeDex/Download, or "" without storage (callers then report the SD card).
     */
    public static String getDownloadPath() {
        String rootPath = getRootPath();
        // isEmpty covers both a null root and an empty one.
        if (TextUtils.isEmpty(rootPath)) {
            return "";
        }
        // For example, a root of /storage/emulated/0 gives /storage/emulated/0/belbeDex/Download.
        return rootPath + "/belbeDex/Download";
    }
}
