/*
 * Book list in edit mode: extends BookListAdapter with a checkbox per row and a HashMap of
 * selected books keyed by Integer position. getView inflates the edit layout, ticks each box from
 * that map and tags it with position + 10000; toggleSelection finds the visible box by that tag in
 * the ListView passed to the constructor, then updates both the map entry and the box. selectAll,
 * clearSelection and isAllSelected act on the whole map relative to books.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;

import java.util.HashMap;

public class SelectableBookAdapter extends BookListAdapter {

	private ListView listView;
	/**
	 * Keys are autoboxed Integer positions; values are the Book at that position.
	 */
	private HashMap selectedBooks;

	public SelectableBookAdapter(Activity activity, ListView listView) {
		super(activity);
		this.listView = listView;
		selectedBooks = new HashMap();
	}

	public int getSelectedCount() {
		return selectedBooks == null ? 0 : selectedBooks.size();
	}

	public void toggleSelection(int position) {
		if (books == null || position < 0 || position >= books.size())
			return;

		try {
			if (listView == null)
				return;

			// Row 3's box carries the tag 10003; only rows attached to listView can be found, so
			// toggling an off-screen row does nothing.
			CheckBox box = (CheckBox) listView.findViewWithTag(position + 10000);

			if (box == null)
				return;

			// The int is autoboxed, so it matches the Integer keys put by selectAll and this
			// method.
			boolean selected = selectedBooks.containsKey(position);
			if (selected) {
				selectedBooks.remove(position);
				// Evaluates to false here, unchecking the box; the other branch checks it.
				box.setChecked(!selected ? true : false);
			} else {
				if (books != null && books.size() > position) {
					Book book = (Book) books.get(position); 
					selectedBooks.put(position, book);
					box.setChecked(!selected ? true : false);
				}
			}
		} catch (Exception e) {

		}
	}

	public HashMap getSelectedBooks() {
		return selectedBooks;
	}

	public boolean isAllSelected() {
		// books must be non-null here, since its size is read without a guard.
		return books.size() == selectedBooks.size();
	}

	public int selectAll() {
		selectedBooks.clear();
		int bookCount = 0;
		if (books != null) {
			bookCount = books.size();
			for (int i = 0; i < bookCount; i++) {
				Book book = (Book) books.get(i);
				if (book != null) {
					selectedBooks.put(i, book);
				}
			}
		}

		// Returns the size of books, which counts null entries that were not added to the map.
		return bookCount;
	}

	public void clearSelection() {
		selectedBooks.clear();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BookHolder holder;

		if (view == null) {
			holder = new BookHolder();

			view = this.inflater.inflate(R.layout.cell_edit_book_list, null);
			holder.iconImage = (SimpleDraweeView) view
					.findViewById(R.id.bookCell_iconImage);
			holder.nameText = (TextView) view
					.findViewById(R.id.bookCell_nameText);
			holder.authorText = (TextView) view
					.findViewById(R.id.bookCell_authorText);
			holder.episodesText = (TextView) view
					.findViewById(R.id.bookCell_episodesText);

			holder.checkBox = (CheckBox) view
					.findViewById(R.id.bookEditStateCell_checkBox);

			view.setTag(holder);
		} else {
			holder = (BookHolder) view.getTag();
		}

		if (books != null && books.size() > position) {
			try {
				Book book = (Book) books.get(position);
				if (book != null) {
					holder.nameText.setText(book.getName());
					holder.iconImage.setImageURI(null);
					holder.iconImage
							.setImageURI(book.getHeadPortrait() == null ? null : Uri.parse(book.getHeadPortrait()));
					holder.episodesText.setText("集数：" + book.getEpisodes());
					holder.authorText.setText("作者："
							+ (book.getUserInfo() == null ? "" : book.getUserInfo().getNickName()));
					// The check state comes from the map on every bind because rows are reused
					// across positions.
					holder.setChecked(selectedBooks.containsKey(position));
				}
			} catch (Exception e) {

			}
		}

		// Tagged outside the try so every row's box stays findable by toggleSelection, even when
		// binding failed.
		holder.checkBox.setTag(position + 10000);
		return view;
	}
}
