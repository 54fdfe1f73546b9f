/*
 * Handles taps on both BatchActionBar buttons by changing the bar's fields and views directly. The
 * left button toggles select-all through the callback and redraws the action button to match. The
 * right button calls onConfirm only when at least one item is selected and a callback exists.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.graphics.Color;
import android.view.View;

class BatchActionClickListener implements View.OnClickListener {
    final BatchActionBar bar;

    BatchActionClickListener(BatchActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        if (view == this.bar.leftButton) {
            if (this.bar.allSelected) {
                this.bar.allSelected = false;
                this.bar.selectedCount = 0;
                this.bar.leftButton.setText("全选");
                if (this.bar.callback != null) {
                    this.bar.callback.selectAll(false);
                }

                this.bar.rightButton.setTextColor(Color.rgb(174, 174, 174));
                this.bar.rightButton.setText(this.bar.actionLabel);
                this.bar.rightButton.setEnabled(false);
            } else {
                // The count returned by the callback decides the outcome. If selectAll(true)
                // returns 5, the label gets "(5)" and the bar enters all-selected state; a result
                // of 0, or no callback, leaves the buttons unchanged and allSelected false.
                this.bar.selectedCount = 0;
                if (this.bar.callback != null) {
                    this.bar.selectedCount = this.bar.callback.selectAll(true);
                }

                if (this.bar.selectedCount > 0) {
                    this.bar.leftButton.setText("取消全选");
                    this.bar.allSelected = true;
                    this.bar.rightButton.setTextColor(Color.rgb(212, 26, 37));
                    this.bar.rightButton.setText(this.bar.actionLabel + "(" + this.bar.selectedCount + ")");
                    this.bar.rightButton.setEnabled(true);
                }
            }
        } else if (view == this.bar.rightButton && this.bar.selectedCount > 0 && this.bar.callback != null) {
            this.bar.callback.onConfirm();
        }
    }
}
