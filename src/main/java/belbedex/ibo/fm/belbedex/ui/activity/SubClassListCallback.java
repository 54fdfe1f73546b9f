/*
 * Opens the next screen for a tap in the subclass list. A category opens BookListActivity with its
 * id, the subclass list type and both titles. A book opens BookInfoActivity with its id and this
 * screen's title. Info loads are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;

import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.entity.ContentInfo;
import belbedex.ibo.fm.belbedex.state.DataListener;

class SubClassListCallback implements DataListener
{

	final SubClassListActivity activity;

	SubClassListCallback(SubClassListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(int categoryId, String text)
	{
		Intent intent = new Intent( this.activity, BookListActivity.class );
		intent.putExtra( "openId", categoryId );
		// The enum is passed by ordinal, so reordering IboGetBookListTypeEnum changes the value
		// that BookListActivity receives.
		intent.putExtra( "openType", IboGetBookListTypeEnum.GetBookListType_SubClass.ordinal() );
		intent.putExtra( "curActivityTitle", text );
		intent.putExtra( "upActivityTitle", this.activity.curActivityTitle );
		intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		this.activity.startActivity( intent );
	}

	@Override
	public void onTextLoaded(String bookId, String title)
	{
		// 打开书籍详情页面
		Intent intent = new Intent( this.activity, BookInfoActivity.class );
		intent.putExtra( "openId", bookId );
		intent.putExtra( "upActivityTitle", this.activity.curActivityTitle );
		intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		this.activity.startActivity( intent );
	}

	@Override
	public void onInfoLoaded(ContentInfo contentInfo)
	{
	}

}
