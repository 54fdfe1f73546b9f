/*
 * Shows books as rows of cover, name, author and episode count, reading Book objects from the
 * public books list. getView inflates a row only when no view is offered for reuse, caches its
 * child views in a BookHolder stored as the view's tag and rebinds those views on every call.
 * getCount follows books, so rows appear only for entries that list holds.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;

import java.util.ArrayList;

/**
 * 书籍列表适配器
 * 
 * @see android.widget.BaseAdapter
 */
public class BookListAdapter extends BaseAdapter {
	protected Activity activity;
	public ArrayList books;
	protected LayoutInflater inflater;

	/**
	 * A null activity leaves inflater null, so getView must not be called on such an adapter.
	 */
	public BookListAdapter(Activity activity) {
		if (activity != null) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
		}
	}

	public int getCount() {
		return (books == null) ? 0 : books.size();
	}

	/**
	 * Returns null for every position; the row's Book is read from books by index instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {

		BookHolder holder;

		if (view == null) {
			holder = new BookHolder();

			view = this.inflater.inflate(R.layout.cell_book_list, null);
			holder.iconImage = (SimpleDraweeView) view
					.findViewById(R.id.bookCell_iconImage);
			holder.nameText = (TextView) view
					.findViewById(R.id.bookCell_nameText);
			holder.authorText = (TextView) view
					.findViewById(R.id.bookCell_authorText);
			holder.episodesText = (TextView) view
					.findViewById(R.id.bookCell_episodesText);

			view.setTag(holder);
		} else {
			holder = (BookHolder) view.getTag();
		}

		// The size check keeps a stale position from reading past the end of books; out-of-range
		// rows keep whatever a reused view showed.
		if (books != null && books.size() > position) {
			try {
				Book book = (Book) books.get(position);

				if (book != null) {
					holder.nameText.setText(book.getName());
					// Clearing first stops a reused row from showing the previous book's cover
					// while the new one loads, or when headPortrait is null.
					holder.iconImage.setImageURI(null);
					holder.iconImage
							.setImageURI(book.getHeadPortrait() == null ? null : Uri.parse(book.getHeadPortrait()));
					holder.episodesText.setText("集数：" + book.getEpisodes());
					// A book without user info shows the author label followed by nothing.
					holder.authorText.setText("作者："
							+ (book.getUserInfo() == null ? "" : book.getUserInfo().getNickName()));
				}
			} catch (Exception e) {

			}
		}
		return view;
	}
}
