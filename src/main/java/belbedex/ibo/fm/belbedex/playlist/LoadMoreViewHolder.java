/*
 * Controls the footer row that asks for the next page. bindViews finds its views and wires the
 * click listener. setState switches between idle (0, load-more text shown) and loading (1, loading
 * text and spinner shown). The adapter sets 1 when a request starts, and NotificationLoadTask sets
 * 0 when a reply has been handled.
 */
package belbedex.ibo.fm.belbedex.playlist;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;

class LoadMoreViewHolder {
    final PlaylistAdapter adapter;
    int state;
    TextView loadMoreText;
    TextView loadingText;
    ProgressBar progressBar;

    LoadMoreViewHolder(PlaylistAdapter adapter) {
        super();
        this.loadMoreText = null;
        this.loadingText = null;
        this.progressBar = null;
        // Starting at 0 means a first setState(0) changes nothing, so the views keep their
        // inflated visibility.
        this.state = 0;
        this.adapter = adapter;
    }

    /**
     * Hidden views are INVISIBLE rather than GONE, so they keep their space and the row height
     * does not change.
     */
    private void updateState() {
        if(this.state == 0) {
            this.loadMoreText.setVisibility(View.VISIBLE);
            this.loadingText.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        else if(this.state == 1) {
            this.loadMoreText.setVisibility(View.INVISIBLE);
            this.loadingText.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public LoadMoreViewHolder bindViews(View view) {
        this.loadMoreText = (TextView)view.findViewById(R.id.pb_text_view_play_list_item_load_more);
        this.loadingText = (TextView)view.findViewById(R.id.pb_text_view_play_list_item_loading);
        this.progressBar = (ProgressBar)view.findViewById(R.id.pb_progress_bar_play_list_item);
        this.loadMoreText.setOnClickListener(new LoadMoreClickListener(this));
        return this;
    }

    /**
     * Values other than 0 and 1 are ignored, and an unchanged state skips the view update.
     * bindViews must have run first, because updateState uses the views without a null check.
     */
    public void setState(int state) {
        if((state == 0 || state == 1) && state != this.state) {
            this.state = state;
            this.updateState();
        }
    }
}
