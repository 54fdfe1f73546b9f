/*
 * Caches a subject row's image views, one per sub list entry.
 */
package belbedex.ibo.fm.belbedex.adapter;

import java.util.ArrayList;

/**
 * 专题列表项的holder
 * <p/>
 */
class SubjectHolder extends BaseHolder {

    ArrayList imageViews;
}
