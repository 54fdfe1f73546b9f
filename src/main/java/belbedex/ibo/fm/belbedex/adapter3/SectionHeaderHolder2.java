package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

/**
 * 分组頭
 */
class SectionHeaderHolder2 {
    /**
     * The header view whose height getGroupView sets: 15dp first, 20dp after.
     */
    View contentView;
}
