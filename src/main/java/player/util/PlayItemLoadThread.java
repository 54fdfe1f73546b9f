/*
 * Reads the finished items for itemId from a new DownloadDao off the main thread. If any exist, it
 * posts PlayListPlayRunnable with the list and a start index. Otherwise it posts LoadFailRunnable.
 */
package player.util;

import belbedex.ibo.fm.belbedex.entity.Item;
import app.util.db.DownloadDao;

import java.util.ArrayList;

class PlayItemLoadThread extends Thread {
    final IboPlayerCenter center;
    String itemId;

    public PlayItemLoadThread(IboPlayerCenter center, String itemId) {
        super();
        this.center = center;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        ArrayList items = new DownloadDao().getFinishedItems(itemId);
        if((items != null) && (items.size() >= 1)) {
            Item current = (Item) ((Item)center.getItems().get(center.getItemIndex())).clone();
            // The start index is found by a linear scan for the current item's id. For example, if
            // it is the third finished item the index is 2, and if it is absent the index is 0.
            int index = 0;
            while(true) {
                if(index >= items.size()) {
                    // current item not found: start from the first one
                    index = 0;
                    break;
                }

                if(((Item) items.get(index)).getId().equals(current.getId())) {
                    break;
                }

                ++index;
            }

            MainHandler.getMainHandler().post(new PlayListPlayRunnable(center, items, itemId, index));
        }
        else {
            MainHandler.getMainHandler().post(new LoadFailRunnable(this));
        }
    }
}
