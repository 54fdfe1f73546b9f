/*
 * Handles the "more" button on a recommend row. It reads the PageResult that bindRecommendCell
 * stored as the button's tag and passes that result's count, used as the recommendation id, and
 * its name to the adapter's DataListener.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.view.View;

import belbedex.ibo.fm.belbedex.entity.PageResult;
import player.util.DebugLog;

/**
 * “更多”按钮点击监听器
 * <p/>
 */
class MoreClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;

    MoreClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 推荐数据
        try {
            // A missing or wrong tag throws, and the exception is swallowed, so the click does
            // nothing.
            PageResult pageResult = (PageResult) v.getTag();
            int id = pageResult.getCount();
            String name = pageResult.getName();
            DebugLog.logVerbose("点击显示更多按钮，recommendId：" + id + " recommendName:"+name);
            if (adapter.listener != null) {
                adapter.listener.onDataLoaded(id, name);
            }
        } catch (Exception ignored) {
        }
    }
}
