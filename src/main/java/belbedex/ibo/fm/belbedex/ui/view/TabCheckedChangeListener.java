/*
 * Forwards selection changes in the book header's radio group to its tab listener as page numbers,
 * dropping them while no tab listener is set. setPageIndex detaches this listener around its own
 * setChecked calls, so those programmatic switches never reach it.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.widget.RadioGroup;

import belbedex.ibo.fm.belbedex.R;

/**
 * Maps the radio buttons to page indexes 0 and 1, the same indexes setPageIndex accepts.
 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final BookInfoHeaderView owner;

    TabCheckedChangeListener(BookInfoHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 from a cleared group, falls to default and reports nothing.
        switch (checkedId) {
            case R.id.bookInfoHeadInfo_detailsRadioButton:
                if (this.owner.tabListener != null) {
                    this.owner.tabListener.onPageChanged(0);
                }
                break;
            case R.id.bookInfoHeadInfo_listRadioButton:
                if (this.owner.tabListener != null) {
                    this.owner.tabListener.onPageChanged(1);
                }
                break;
            default:
                break;
        }
    }
}
