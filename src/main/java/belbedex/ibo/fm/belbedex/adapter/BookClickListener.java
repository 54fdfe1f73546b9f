/*
 * Handles a click on a recommended book cell by reading the Book stored as the cell's tag and
 * passing its id and name to the adapter's DataListener.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.view.View;

import belbedex.ibo.fm.belbedex.entity.Book;

/**
 * 推荐书籍点击监听器
 * <p/>
 */
class BookClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;

    BookClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is set by RecommendAdapter.bindRecommendCell; a wrong type throws and is
            // silently ignored.
            Book item = (Book) v.getTag();
            if (item != null) {
                if (adapter.listener != null) {
                    adapter.listener.onTextLoaded(item.getId(), item.getName());
                }
            }
        } catch (Exception ignored) {
        }
    }
}
