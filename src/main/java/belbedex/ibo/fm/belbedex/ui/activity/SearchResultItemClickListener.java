/*
 * Handles taps on child rows of the sectioned search results. It reads the tapped object from the
 * activity's searchAdapter groups and starts BookInfoActivity with an openId extra. Taps on
 * section headers are ignored. Both branches pass the same title extra and use single-top launch,
 * so a BookInfoActivity already at the top of the stack receives the new intent instead of a
 * second copy being created.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderItemClickListener;

import java.util.ArrayList;

/**
 * Opens the book detail page for a tapped search result, which is either a whole book or a single
 * item of a book.
 */
class SearchResultItemClickListener extends PinnedHeaderItemClickListener
{
	
	final SearchBookActivity activity;
	
	SearchResultItemClickListener(SearchBookActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int groupPosition, int positionWithinSection, long id)
	{
		try
		{
			// The adapter data is a list of sections, each an ArrayList. Any failure in the lookup
			// or the casts is caught, so the tap then does nothing.
			Object obj = ((ArrayList) activity.searchAdapter.groups.get( groupPosition )).get( positionWithinSection );
			// The class must be exactly Book. A subclass of Book or any other type goes to the
			// Item branch, where the cast fails for anything that is not an Item and the catch
			// swallows it.
			if(obj.getClass().equals( Book.class ))
			{
				// 打开书籍详情页面
				Intent intent = new Intent(this.activity, BookInfoActivity.class);
				intent.putExtra("upActivityTitle", "查询");
				intent.putExtra("openId", ((Book)obj).getId());
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.activity.startActivity(intent);
			}else
			{
				// 打开指定的单元
				Intent intent = new Intent( this.activity, BookInfoActivity.class );
				intent.putExtra( "upActivityTitle", "查询" );
				// An item is opened as "bookId:itemId". For example, book 12 and item 7 give
				// "12:7".
				intent.putExtra( "openId", ( (Item)obj ).getBookId() + ":" + ( (Item)obj ).getId() );
				intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
				this.activity.startActivity( intent );
			}
		}catch (Exception e)
		{
		}
	}
	
	@Override
	public void onSectionClick(AdapterView parent, View view, int section, long id)
	{
	}
}
