/*
 * Host-side hooks for BatchActionBar: selectAll returns the resulting selected count, and
 * onConfirm runs the batch action.
 */
package belbedex.ibo.fm.belbedex.ui.view;

public interface BatchSelectionCallback {
    int selectAll(boolean select);

    void onConfirm();
}
