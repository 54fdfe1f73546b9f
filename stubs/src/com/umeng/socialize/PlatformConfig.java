// Stand-in for Umeng social's platform keys (com.umeng.socialize.PlatformConfig), which no registry serves.
// Written from the app's calls only. Sharing goes through Android's own share sheet (see ShareAction),
// so the platform keys are not needed and nothing is stored.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
