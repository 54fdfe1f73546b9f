package belbedex.ibo.fm.belbedex.ui.view;

/**
 * Single action hook. (ActionClickListener reports clicks through FinishListener, not this.)
 */
public interface ViewActionCallback {
    void performAction();
}
