package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

/**
 * 分组頭
 * <p>
 * Cached content view of a section header; its visibility is set per group.
 */
class SectionHeaderHolder {
    /**
     * The header view; UserListAdapter sets its visibility per group, and the getGroupView of
     * SettingAdapter and TimingAdapter sets its height: 15dp first, 20dp after.
     */
    View contentView;
}
