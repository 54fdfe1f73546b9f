package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

/**
 * Per-row cache that holds only the row's root view.
 */
class RootViewHolder {
    View root;
}
