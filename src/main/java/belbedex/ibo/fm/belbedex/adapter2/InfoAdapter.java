/*
 * Shows a book's details as plain text rows: author, episode count, a fixed status, created and
 * updated dates, a label and the intro. setBook builds the lines; getView reuses rows through an
 * InfoViewHolder tag and records each position's height the first time that position is bound.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoAdapter extends BaseAdapter
{
	private Activity activity;
	private LayoutInflater inflater;
	private HashMap heights;

	private ArrayList lines;

	public InfoAdapter(Activity context)
	{
		this.activity = context;
		this.inflater = LayoutInflater.from(activity);
		this.heights = new HashMap();
	}

	/** 设置绑定的单元信息* */
	public void setBook(Book book)
	{
		// A null book keeps the previous lines.
		if (book != null)
		{
			ArrayList array = new ArrayList();

			// getUserInfo must not be null here, or the call throws before lines is replaced.
			array.add("作者：" + book.getUserInfo().getNickName());
			array.add("集数：" + book.getEpisodes());
			array.add("状态：完结");
			array.add("创建时间：" + book.getShowCreatedateStr());
			array.add("更新时间：" + book.getShowUpateStr());

			array.add("简介：");

			// The intro is its own row and may be null; getView shows null as empty text.
			array.add(book.getIntro());

			lines = array;
		}
	}

	@Override
	public int getCount()
	{
		return lines == null ? 0 : lines.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		InfoViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.cell_bookinfo, null);

			holder = new InfoViewHolder();

			holder.titleText = (TextView) convertView.findViewById(R.id.bookinfoCell_titleText);

			convertView.setTag(holder);
		}
		else
			holder = (InfoViewHolder) convertView.getTag();

		// 设置标题
		if (lines != null && lines.size() > position)
		{
			String content = (String) lines.get(position);
			if (content != null)
			{
				holder.titleText.setText(content);
			}
			else
				holder.titleText.setText("");
		}
		else
			holder.titleText.setText("");

		if (!heights.containsKey(position))
		{
			// measure(0, 0) passes UNSPECIFIED for both sides, giving the row's natural height for
			// its text.
			convertView.measure(0, 0);
			heights.put(position, convertView.getMeasuredHeight());
		}

		return convertView;
	}
}
