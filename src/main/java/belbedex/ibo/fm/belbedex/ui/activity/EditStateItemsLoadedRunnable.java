/*
 * Applies a non-empty item list on the main thread: enables editing, switches to the data view and
 * hands the list to the adapter before redrawing.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.Item;

import java.util.ArrayList;

class EditStateItemsLoadedRunnable implements Runnable {
    final EditStateItemsLoadThread loadThread;
    final ArrayList<Item> items;

    EditStateItemsLoadedRunnable(EditStateItemsLoadThread _thread, ArrayList<Item> _items) {
        loadThread = _thread;
        items = _items;
    }

    @Override
    public void run() {
        loadThread.activity.editButton.setEnabled(true);
        loadThread.activity.showDataState();
        // setItems comes before notifyDataSetChanged so the redraw sees the new list.
        loadThread.activity.adapter.setItems(items);
        loadThread.activity.adapter.notifyDataSetChanged();
    }
}
