/*
 * Shows a non-empty list of finished items on the main thread, enabling the edit button, switching
 * to the data view and assigning the list directly to the adapter.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.Item;

import java.util.ArrayList;

class LocalityItemsLoadedRunnable implements Runnable {
    final LocalityItemsLoadThread loadThread;
    final ArrayList<Item> items;

    LocalityItemsLoadedRunnable(LocalityItemsLoadThread _thread, ArrayList<Item> _items) {
        loadThread = _thread;
        items = _items;
    }

    @Override
    public void run() {
        loadThread.activity.editButton.setEnabled(true);
        loadThread.activity.showDataState();
        // Assigned before the redraw so notifyDataSetChanged picks it up.
        loadThread.activity.adapter.items = items;
        loadThread.activity.adapter.notifyDataSetChanged();
    }
}
