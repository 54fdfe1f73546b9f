/*
 * Opens BookInfoActivity for the tapped row of a BookListActivity, passing the book's id and the
 * list's current title as extras.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.Book;

class BookListItemClickListener implements AdapterView.OnItemClickListener {
    final BookListActivity activity;

    BookListItemClickListener(BookListActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int pos, long id) {
        // When a top banner image exists it takes list position 0, so positions shift down by one:
        // pos 3 reads books index 2, and tapping the banner gives -1 and returns.
        int index = pos;
        if (activity.topBannerImage != null) {
            index = pos - 1;
        }
        if (index < 0) {
            return;
        }
        // Taps beyond the loaded books, or with no book list yet, do nothing.
        if (activity.adapter.books == null || activity.adapter.books.size() <= index) {
            return;
        }
        Book book = (Book) activity.adapter.books.get(index);
        if (book != null) {
            Intent intent = new Intent(activity, BookInfoActivity.class);
            intent.putExtra("openId", book.getId());
            intent.putExtra("upActivityTitle", activity.curTitle);
            // With SINGLE_TOP, a BookInfoActivity already on top of the stack gets the intent
            // instead of a new copy being launched.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }
}
