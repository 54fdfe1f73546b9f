/*
 * Connects the detail screen's actions. onStart opens the share panel, but only when the share
 * image, media list and book all exist. onBuffering saves the collection change on a background
 * thread and shows its toast at once. onStop opens the download page with the current items and
 * page range.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;

import belbedex.ibo.fm.belbedex.state.StateListener;

class BookInfoShareCallback implements StateListener
{
	
	final BookInfoActivity activity;
	
	BookInfoShareCallback(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart()
	{
		// 分享
		// 显示分享对话框
		if(this.activity.shareImage != null && this.activity.shareMediaList != null && this.activity.book != null)
		{
			ShareAction shareAction = new ShareAction( this.activity );
			shareAction.setDisplayList( this.activity.shareMediaList );
			// The first four targets get the plain share content and the last three get the
			// content with a URL; they pair with the media list by order.
			shareAction.setContentList( this.activity.shareContent,
					this.activity.shareContent,
					this.activity.shareContent,
					this.activity.shareContent,
					this.activity.shareContentWithUrl,
					this.activity.shareContentWithUrl,
					this.activity.shareContentWithUrl
					);
			shareAction.open();
		}
	}
	
	@Override
	public void onBuffering(boolean collected)
	{
		// 收藏
		new BookInfoSyncThread( this, collected ).start();
		this.activity.showCollectionToast( collected );
	}

	@Override
	public void onStop()
	{
		
		// 打开下载页面
		Intent intent = new Intent( this.activity, DownloadPlayItemActivity.class );
		Bundle bundle = new Bundle();
		bundle.putSerializable( "datalist", this.activity.pagerAdapter.getEpisodeAdapter().items );
		// The download page receives the loaded range from previousIndex to currentIndex, for
		// example pages 3 to 5.
		bundle.putInt( "startPage", activity.previousIndex );
		bundle.putInt( "endPage", activity.currentIndex );
		bundle.putSerializable( "book", activity.book );
		bundle.putBoolean( "hasMore", activity.hasNextItem() );
		intent.putExtras( bundle );
		intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		this.activity.startActivity( intent );
	}
}
