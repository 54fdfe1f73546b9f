/*
 * Dispatches header button taps. The collect button flips the owner's collected flag through
 * setCollected, which also reports the new state via onBuffering. Share reports onStart and
 * download reports onStop on the owner's StateListener, but only when one is set.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.View;

class BookInfoClickListener implements View.OnClickListener {
    final BookInfoHeaderView owner;

    BookInfoClickListener(BookInfoHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == this.owner.collectButton) {
            this.owner.setCollected(!this.owner.collected);
        }else if (view == this.owner.shareButton) {
            if (this.owner.actionListener != null) {
                this.owner.actionListener.onStart();
            }
        }else if (view == this.owner.downloadButton && this.owner.actionListener != null) {
            this.owner.actionListener.onStop();
        }
    }
}
