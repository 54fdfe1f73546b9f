/*
 * Holds the title and subtitle views of one playlist row, so PlaylistAdapter.getView can reuse a
 * row and set its text without looking the views up again. The type given at bind time picks which
 * layout's view ids are used: 0 for the plain row, and 1 for the row of the item now playing.
 * getType lets the adapter check whether a recycled row's layout still fits the item's playing
 * state.
 */
package belbedex.ibo.fm.belbedex.playlist;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;

class ItemViewHolder {
    final PlaylistAdapter adapter;
    private TextView subtitleView;
    private TextView titleView;
    private int type;

    public ItemViewHolder(PlaylistAdapter adapter, int type, View view) {
        super();
        this.adapter = adapter;
        this.bindViews(type, view);
    }

    public int getType() {
        return this.type;
    }

    public void bindViews(int type, View view) {
        this.type = type;
        // A type other than 0 or 1 leaves both views unchanged; on a new holder they stay null,
        // and setTexts then writes nothing.
        switch(this.type) {
            case 0: {
                this.titleView = (TextView)view.findViewById(R.id.pb_text_view_play_list_item_title);
                this.subtitleView = (TextView)view.findViewById(R.id.pb_text_view_play_list_item_subtitle);
                break;
            }
            case 1: {
                this.titleView = (TextView)view.findViewById(R.id.pb_text_view_play_list_item_title_select);
                this.subtitleView = (TextView)view.findViewById(R.id.pb_text_view_play_list_item_subtitle_select);
                SimpleDraweeView playingIcon = (SimpleDraweeView)view.findViewById(R.id.pb_image_view_playing_icon);
                // A res: URI whose path is the drawable's resource id lets Fresco load a local
                // resource, and auto-play starts its animation.
                Uri iconUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ib_playpage_icon_playing)).build();
                playingIcon.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(iconUri).build());
                break;
            }
        }
    }

    public void setTexts(String title, String subtitle) {
        if(this.titleView != null) {
            this.titleView.setText(title);
        }

        if(this.subtitleView != null) {
            this.subtitleView.setText(subtitle);
        }
    }
}
