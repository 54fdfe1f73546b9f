/*
 * Lists downloadable episodes from an OrderedCache and tracks which ones the user has ticked. The
 * selection lives in a second OrderedCache keyed by the row index as a string, so it outlasts row
 * recycling; getView redraws every checkbox from it and tags the box with index + 10000.
 * toggleSelection finds the on-screen box through that tag in the ListView given to setListView,
 * so that call must come first. setItems records the total that isAllSelected and selectAll
 * compare against.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

/**
 * 
 * 下载集数列表适配器
 */
public class DownloadItemAdapter extends BaseAdapter {

	private ListView listView;

	/**
	 * Keys are the index as a string, for example "5" for row 5; values are the Item at that
	 * index.
	 */
	private OrderedCache selection;
	public OrderedCache items;

	/** UI 组件 */
	private Activity activity;

	/** 布局加载器 */
	private LayoutInflater inflater;

	/**
	 * Only updated by setItems when the new items are non-null, so passing null keeps the previous
	 * total.
	 */
	private int totalCount = 0;
	
	public DownloadItemAdapter(Activity activity) {

		this.activity = activity;

		this.inflater = LayoutInflater.from(activity);
		this.selection = new OrderedCache();
	}

	public int getSelectedCount() {

		return this.selection == null ? 0 : this.selection.size();
	}

	public void toggleSelection(int index) {

		// Out-of-range or missing items make the call a no-op.
		if (this.items == null || index < 0 || index >= this.items.size())
			return;

		try {

			if (this.listView == null)
				return;

			// Row 5's box carries the Integer tag 10005; findViewWithTag only finds boxes in rows
			// currently attached to the list, so a scrolled-off row is not toggled.
			CheckBox box = (CheckBox) this.listView.findViewWithTag(index
					+ 10000);

			if (box == null)
				return;

			boolean selected = this.selection.containsKey("" + index);

			if (selected) {

				this.selection.remove("" + index);
				// Removing the entry unchecks the box; the ternary evaluates to false here.
				box.setChecked(!selected ? true : false);
			} else {

				// getView always makes the box VISIBLE, so this check passes for any bound row.
				if (box.getVisibility() == View.VISIBLE) {

					if (this.items != null && this.items.size() > index) {
						Item item = (Item) this.items.getAt(index);
						
						this.selection.put("" + index, item);
						
						box.setChecked(!selected ? true : false);
					}

				}

			}
		} catch (Exception e) {

		}

	}

	public void setListView(ListView listView) {

		this.listView = listView;
	}

	public void setItems(OrderedCache items) {

		this.items = items;

		if (this.items != null) {
			this.totalCount = this.items.size();
		}		
	}

	public OrderedCache getSelectedItems() {

		if (this.selection != null) {
			// The same selection object is sorted in place and returned, not a copy.
			this.selection.sort();
		}
		return this.selection;
	}

	public boolean isAllSelected() {

		// Compares against the total recorded by setItems, not the current size of items.
		return this.totalCount == this.selection.size();
	}

	public int selectAll() {

		this.selection.clear();
		int selectedItemCount = 0;
		if (this.items != null) {
			int itemCount = this.items.size();
			for (int i = 0; i < itemCount; i++) {
				Item item = (Item) this.items.getAt(i);
				if (item != null) {
					this.selection.put("" + i, item);
				}
			}
			
			// Returns the stored total even when null items were skipped, so it can exceed the
			// selection's size.
			selectedItemCount = this.totalCount;
		}

		return selectedItemCount;
	}

	public void clearSelection() {

		this.selection.clear();
	}

	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public Object getItem(int i) {
		return null;
	}
	
	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {

		DownloadItemHolder holder;

		if (view == null) {
			
			view = this.inflater.inflate(R.layout.cell_download_item, null);
			
			holder = new DownloadItemHolder();
			
			holder.nameText = (TextView) view.findViewById(R.id.itemCell_nameText);
			holder.sizeText = (TextView) view.findViewById(R.id.itemCell_sizeText);
			holder.checkBox = (CheckBox) view.findViewById(R.id.downloadItem_selectCheckBox);
			
			view.setTag(holder);
		} else {
			holder = (DownloadItemHolder) view.getTag();
		}

		if (this.items != null && this.items.size() > position) {
			Item item = (Item) this.items.getAt(position);
			if (item != null) {
				holder.nameText.setText(item.getName());
				holder.sizeText.setText(item.getSize() + "M");
			}
		}
		
		// Visibility and checked state are reset on every bind because the row may be reused from
		// another index.
		holder.checkBox.setVisibility(View.VISIBLE);
		
		if (this.selection != null && this.selection.containsKey("" + position)) {
			 holder.checkBox.setChecked(true);
		}
		else {
			holder.checkBox.setChecked(false);
		}
		
		// Re-tagging on each bind keeps the tag matching the row's current index for
		// toggleSelection.
		holder.checkBox.setTag(position + 10000);

		return view;
	}

	
}
