/*
 * Runs on QtUrlCenter's executor and speed-tests each entry of the config content array in order,
 * testing the entry's http object as type 0 and its download object as type 1. Because testHost
 * blocks, saveCache runs after every test has finished, and only then is fetching cleared.
 */
package belbedex.ibo.fm.belbedex.util.http;

import org.json.JSONArray;
import org.json.JSONObject;

class UrlTestTask implements Runnable {

    final QtUrlCenter urlCenter;
    final int count;
    final JSONArray array;

    UrlTestTask(QtUrlCenter urlCenter, int count, JSONArray array) {
        super();
        this.urlCenter = urlCenter;
        this.count = count;
        this.array = array;
    }

    @Override
    public void run() {
        for (int i = 0; i < count; i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    // getJSONObject throws when a key is missing, so an entry lacking either
                    // object is skipped whole before any test runs.
                    JSONObject download = item.getJSONObject("download");
                    JSONObject http = item.getJSONObject("http");
                    // speed type 0: http host, 1: download host
                    if (http != null) {
                        urlCenter.testHost(http, 0);
                    }
                    if (download != null) {
                        urlCenter.testHost(download, 1);
                    }
                }
            } catch (Exception e) {
            }
        }

        urlCenter.saveCache();
        urlCenter.fetching = false;
    }
}
