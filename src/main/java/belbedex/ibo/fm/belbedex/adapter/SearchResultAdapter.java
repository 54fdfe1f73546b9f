/*
 * Feeds a pinned-header list with search results held in groups, a list whose entries are lists of
 * Book or Item objects filled from outside. Group titles come from a mode that is worked out again
 * on every header bind. When group 0 starts with a Book, group 0 is titled 专辑 and the others 节目;
 * otherwise the order is reversed. Each child row is inflated once, its views are cached in a
 * ResultViewHolder tag, and the row is rebound from the object at its position.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderAdapter;

import java.util.ArrayList;

/**
 * 搜索结果列表适配器
 *
 */
public class SearchResultAdapter extends PinnedHeaderAdapter
{
	private Activity activity;

	private LayoutInflater inflater;

	/** 0未识别 1书 2曲目 */
	private int mode = 0;

	/**
	 * Each entry must be an ArrayList, because getChildrenCount and getChildView cast it without a
	 * check. A null groups counts as zero groups.
	 */
	public ArrayList groups;

	public SearchResultAdapter(Activity activity)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Decides the mode from the exact class of the first item in group 0: Book gives 1, anything
	 * else 2. With no groups or an empty first group the mode stays as it was. Detection runs on
	 * every header bind, so new results get their own mode.
	 */
	private void detectMode()
	{
		if (groups != null && groups.size() > 0)
		{
			ArrayList items = (ArrayList) groups.get(0);
			if (items != null && items.size() > 0)
			{
				if ((items.get(0).getClass()).equals(Book.class))
					mode = 1;
				else
					mode = 2;
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public int getGroupCount()
	{
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group position past the end gives zero children instead of an exception.
		return groups == null || groups.size() <= groupPosition ? 0 : ((ArrayList) groups.get(groupPosition)).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent)
	{
		ResultViewHolder holder;

		// A null convertView means no recycled row, so the layout is inflated and its views are
		// looked up once. A recycled row brings its holder back through the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.cell_search_result, null);

			holder = new ResultViewHolder();

			convertView.setTag(holder);

			holder.iconImage = (SimpleDraweeView) convertView.findViewById(R.id.searchResult_iconImage);
			holder.nameText = (TextView) convertView.findViewById(R.id.searchResult_nameText);
			holder.sizeText = (TextView) convertView.findViewById(R.id.searchResult_sizeText);
			holder.indexText = (TextView) convertView.findViewById(R.id.searchResult_indexText);
			
			
		}
		else
			holder = (ResultViewHolder) convertView.getTag();

		try
		{
			Object object = ((ArrayList) groups.get(groupPosition)).get(childPosition);
			// The image is cleared first so a recycled row never keeps the previous row's picture,
			// for example when this book's cover is null.
			holder.iconImage.setImageURI(null);

			// This is an exact class match: a subclass of Book falls to the else branch and is
			// cast to Item.
			if (object.getClass().equals(Book.class)) // 当前是专辑
			{
				// indexText is shown again here because the same recycled row may have hidden it
				// while bound to an Item.
				holder.indexText.setVisibility(View.VISIBLE);

				String cover = ((Book) object).getHeadPortrait();
				// A null cover leaves the image empty instead of passing null to Uri.parse.
				holder.iconImage.setImageURI(cover == null ? null : Uri.parse(cover));
				holder.nameText.setText(((Book) object).getName());
				holder.sizeText.setText("集数：" + ((Book) object).getEpisodes());
				holder.indexText.setText("热度:" + ((Book) object).getBookIndex());
			}
			else
			{
				holder.indexText.setVisibility(View.GONE);

				// Every row that is not a book shows the same fixed resource URI as its icon.
				holder.iconImage.setImageURI(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903092"));
				holder.nameText.setText(((Item) object).getName());
				holder.sizeText.setText("大小：" + ((Item) object).getSize() + "M");
			}
		}
		catch (Exception e)
		{

		}

		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, View convertView, ViewGroup parent)
	{
		TitleHolder holder;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.layout_list_header, null);

			holder = new TitleHolder();

			convertView.setTag(holder);

			holder.titleText = (TextView) convertView.findViewById(R.id.listHeader_titleText);
		}
		else
			holder = (TitleHolder) convertView.getTag();

		// While mode is still 0, the else branch applies. Example: groups [books, items] gives
		// mode 1 and the titles 专辑 then 节目; groups [items, books] gives mode 2 and the titles 节目
		// then 专辑.
		detectMode();

		if (mode == 1)
		{
			if (groupPosition == 0)
				holder.titleText.setText("专辑");
			else
				holder.titleText.setText("节目");
		}
		else
		{
			if (groupPosition == 0)
				holder.titleText.setText("节目");
			else
				holder.titleText.setText("专辑");
		}

		return convertView;
	}
}
