// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no registry serves.
// Written from the app's calls only. There is no analytics here: every method does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
