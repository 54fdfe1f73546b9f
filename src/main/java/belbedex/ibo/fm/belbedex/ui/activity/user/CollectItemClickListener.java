/*
 * Opens the book detail page for a tapped row in the collection list, passing the book's id as
 * openId and 我的收藏 as upActivityTitle.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;

/**
 * 收藏点击事件
 *
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectActivity activity;
	
	CollectItemClickListener(CollectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//打开书籍详情页面
		if(activity.adapter.books == null || activity.adapter.books.size() <= position)
			return;
		
		// The bounds check above keeps this get in range, and a null entry in the list is skipped
		// without opening anything.
		Book book = (Book) activity.adapter.books.get(position);
		if(book != null)
		{
			Intent intent = new Intent(activity, BookInfoActivity.class);
			intent.putExtra("openId", book.getId());
			intent.putExtra("upActivityTitle", "我的收藏");
			// SINGLE_TOP reuses the detail page if it is already on top of the stack instead of
			// starting another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
		
	}

}
