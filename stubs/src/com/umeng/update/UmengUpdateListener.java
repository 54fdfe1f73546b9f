// Stand-in for Umeng update's result callback (com.umeng.update.UmengUpdateListener), which no registry serves.
// Written from the app's calls only. Called on the main thread with the status UmengUpdateAgent reports:
// 0 = update available, 1 = no update, 2 = failure (bad answer), 3 = timeout / no connection.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
