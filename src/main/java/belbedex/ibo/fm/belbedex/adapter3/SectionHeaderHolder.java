package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

/**
 * Cached content view of a section header; its visibility is set per group.
 */
class SectionHeaderHolder {
    View contentView;
}
