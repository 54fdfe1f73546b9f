/*
 * Runs a two-button batch bar: a select-all toggle on the left, and an action button on the right
 * whose label carries the selected count. updateSelection pushes counts in from outside.
 * BatchActionClickListener reads and writes the same package-visible fields (both buttons,
 * actionLabel, allSelected, selectedCount) when either button is tapped. The callback must be set
 * before taps can select items or confirm the action.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;

public class BatchActionBar {
    private View rootView;
    TextView leftButton;
    TextView rightButton;
    BatchSelectionCallback callback;
    String actionLabel;
    boolean allSelected;
    int selectedCount;
    private int mode;

    /**
     * type sets mode and label by different tests. Type 0 gives mode 0 and any other value gives
     * mode 4. Separately, only type 4 gets the download label and every other type gets the delete
     * label, so type 1 has mode 4 and the delete label.
     */
    public BatchActionBar(View view, int type) {
        this.selectedCount = 0;
        this.allSelected = false;
        this.rootView = view;
        byte selectedMode;
        if (type == 0) {
            selectedMode = 0;
        } else {
            selectedMode = 4;
        }

        this.mode = selectedMode;
        // updateSelection dereferences both buttons without checks, so it needs the bar to have
        // been built with a non-null view.
        if (view != null) {
            this.leftButton = (TextView)view.findViewById(R.id.deleteShow_leftButtonText);
            this.rightButton = (TextView)view.findViewById(R.id.deleteShow_rightButtonText);
            if (type == 4) {
                this.actionLabel = "下载";
            } else {
                this.actionLabel = "删除";
            }

            this.rightButton.setText(this.actionLabel);
            // A single listener serves both buttons and tells them apart by identity.
            BatchActionClickListener listener = new BatchActionClickListener(this);
            this.leftButton.setOnClickListener(listener);
            this.rightButton.setOnClickListener(listener);
        }
    }

    /**
     * A count of zero or less is clamped to 0, grays and disables the action button, and shows the
     * bare label. A count of 3 turns the button red, enables it and appends "(3)" to the label.
     */
    public void updateSelection(int count, boolean selectAll) {
        this.leftButton.setTextColor(Color.rgb(0, 0, 0));
        int displayCount;
        if (count <= 0) {
            this.rightButton.setTextColor(Color.rgb(174, 174, 174));
            displayCount = 0;
        } else {
            this.rightButton.setTextColor(Color.rgb(212, 26, 37));
            displayCount = count;
        }

        if (count <= 0) {
            this.rightButton.setText(this.actionLabel);
            this.rightButton.setEnabled(false);
            count = 0;
        } else {
            this.rightButton.setText(this.actionLabel + "(" + count + ")");
            this.rightButton.setEnabled(true);
        }

        this.selectedCount = count;
        // All-selected needs both selectAll and a positive count; updateSelection(0, true) still shows
        // "全选".
        if (selectAll) {
            if (displayCount > 0) {
                this.allSelected = true;
                this.leftButton.setText("取消全选");
            } else {
                this.allSelected = false;
                this.leftButton.setText("全选");
            }
        } else {
            this.allSelected = false;
            this.leftButton.setText("全选");
        }

    }

    /**
     * Until a callback is set, tapping select-all only resets the count to 0, and the action
     * button ignores taps.
     */
    public void setCallback(BatchSelectionCallback callback) {
        this.callback = callback;
    }
}
