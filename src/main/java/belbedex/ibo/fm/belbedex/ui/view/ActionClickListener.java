/*
 * Forwards every click on the attached view to the owning DataLoadView's listener as onFinish.
 * Clicks are ignored while that listener is null.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final DataLoadView owner;

    ActionClickListener(DataLoadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.dataLoadListener != null) {
            this.owner.dataLoadListener.onFinish();
        }
    }
}
