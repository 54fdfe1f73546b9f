/*
 * Handles a tap on a subject image by reading the ContentInfo tag set in bindSubjectCell and
 * passing it to the adapter's DataListener.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.view.View;

import belbedex.ibo.fm.belbedex.entity.ContentInfo;

/**
 * 专题点击监听器
 * <p>
 */
class SubjectClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;

    SubjectClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // A wrong tag type throws and is ignored, as is a null tag or listener.
            ContentInfo item = (ContentInfo) v.getTag();
            if (item != null) {
                if (adapter.listener != null) {
                    adapter.listener.onInfoLoaded(item);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
