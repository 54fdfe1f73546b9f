/*
 * Binds playback records to rows of a book list, building each row once and reusing it through a
 * holder stored in the view's tag. Each row shows the record's book name and cover, the record's
 * item name, and its play-time text after a fixed prefix, all read from the inherited books list.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;

/**
 * 书籍列表适配器
 */
public class BookAdapter extends BookListAdapter {

    public BookAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookHolder holder;
        // Only a new row is inflated and its child views looked up. A recycled row takes its
        // holder back from the tag, so each row does the lookups once.
        if (convertView == null) {
            holder = new BookHolder();
            convertView = inflater.inflate(R.layout.cell_book_list, null);
            holder.iconImage = (SimpleDraweeView) convertView.findViewById(R.id.bookCell_iconImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.bookCell_nameText);
            holder.authorText = (TextView) convertView.findViewById(R.id.bookCell_authorText);
            holder.episodesText = (TextView) convertView.findViewById(R.id.bookCell_episodesText);
            convertView.setTag(holder);
        } else {
            holder = (BookHolder) convertView.getTag();
        }
        // With a null list or a position past its end, nothing is reset, so the row keeps whatever
        // it showed before.
        if (books != null && books.size() > position) {
            try {
                // The cast requires every element of books to be a PlaybackRecord. Any exception
                // thrown while binding is absorbed by the catch, leaving the row partly filled.
                PlaybackRecord book = (PlaybackRecord) books.get(position);
                if (book != null && book.getBook() != null) {
                    holder.nameText.setText(book.getBook().getName());
                    // The image is set to null before the new cover address. A null cover address
                    // makes Uri.parse throw, which the catch absorbs after the name has been set.
                    holder.iconImage.setImageURI(null);
                    holder.iconImage.setImageURI(Uri.parse(book.getBook().getHeadPortrait()));
                    holder.authorText.setText(book.getItemName());
                    holder.episodesText.setText("收听到 " + book.getPlayTimeText());
                }
            } catch (Exception ex) {

            }
        }
        return convertView;
    }
}
