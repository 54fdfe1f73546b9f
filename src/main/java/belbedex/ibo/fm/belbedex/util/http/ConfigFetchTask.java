/*
 * Runs on QtUrlCenter's executor to start the config GET with the center's configHandler; an empty
 * URL instead clears fetching so a later fetch can start.
 */
package belbedex.ibo.fm.belbedex.util.http;

import android.text.TextUtils;

class ConfigFetchTask implements Runnable {

    final QtUrlCenter urlCenter;

    ConfigFetchTask(QtUrlCenter urlCenter) {
        this.urlCenter = urlCenter;
    }

    @Override
    public void run() {
        // fetch config
        String configUrl = ApiUrls.getQtConfigUrl();
        if (TextUtils.isEmpty(configUrl)) {
            urlCenter.fetching = false;
        } else {
            HttpManager.getInstance().getAsync(configUrl, urlCenter.configHandler);
        }
    }

}
