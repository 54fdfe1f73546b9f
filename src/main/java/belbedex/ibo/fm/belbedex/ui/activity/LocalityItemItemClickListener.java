/*
 * Opens the playback screen when a local item row is tapped, first publishing the book and list as
 * play data if the adapter reports the tapped item as a new selection.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

class LocalityItemItemClickListener implements AdapterView.OnItemClickListener {
    final LocalityItemActivity activity;

    LocalityItemItemClickListener(LocalityItemActivity _act) {
        activity = _act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at positions the list doesn't hold are ignored: with 5 items, position 5 is
        // skipped.
        if (activity.adapter.items != null && activity.adapter.items.size() > position) {
            Item _item = (Item) activity.adapter.items.get(position);
            if (_item != null) {
                // Play data is published only when selectPlayingItem returns true; the playback
                // screen opens either way.
                if (activity.adapter.selectPlayingItem(_item.getId())) {
                    BookDataCenter.getInstance().publishPlayData(activity.book, activity.adapter.items, position);
                }
                //播放信息
                Intent _intent = new Intent(activity, PlaybackActivity.class);
                _intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(_intent);
                // Uses the open animation for the incoming screen and none for the outgoing one.
                activity.overridePendingTransition(R.anim.playback_view_open, 0);
            }
        }
    }
}
