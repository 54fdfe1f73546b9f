// Stand-in for Umeng update's answer (com.umeng.update.UpdateResponse), which no registry serves.
// Written from the app's calls only: the newest version as the local server's /update/latest tells it.
package com.umeng.update;

public class UpdateResponse {
    public int versionCode;
    public String versionName;
    public String updateLog;
    public String path;
}
