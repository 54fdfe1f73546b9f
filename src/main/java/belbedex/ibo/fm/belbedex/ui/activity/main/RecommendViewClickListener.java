/*
 * Routes clicks on the fragment's search field and reload button. The search field opens the
 * search screen, and the reload button restarts loading from the first page.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.Intent;
import android.view.View;

import belbedex.ibo.fm.belbedex.ui.activity.SearchBookActivity;

/**
 * 处理点击事件，点击不同控件，增加逻辑
 */
class RecommendViewClickListener implements View.OnClickListener {
    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {

        // Views are matched by identity with the fragment's fields; any other view is ignored.
        if (v != null) {
            if (v == fragment.searchEditText) {
                Intent intent = new Intent(fragment.getActivity(), SearchBookActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                fragment.getActivity().startActivity(intent);
            } else if (v == fragment.reloadButton) {
                // currentPage is reset first so the success runnable replaces the adapter items
                // instead of appending to them.
                fragment.currentPage = 1;
                fragment.loadRecommendData();
            }
        }
    }

    final RecommendFragment fragment;

    RecommendViewClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
}
