package belbedex.ibo.fm.belbedex.ui.view;

/**
 * Single action hook; ActionClickListener calls it when its view is clicked.
 */
public interface ViewActionCallback {
    void performAction();
}
