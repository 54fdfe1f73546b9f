/*
 * Handles actions from the book detail item list. A page jump issues a request for that page with
 * loading paused. Selecting an item plays it when the network policy allows or the item is already
 * downloaded. The selected item's page and offset are published, then the activity either finishes
 * or opens playback. canSelectItem starts a download or a removal and reports whether the action
 * was accepted.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.state.ItemActionListener;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.ui.view.NoticeToast;
import player.util.DebugLog;
import player.util.VersionUtil;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

class BookInfoPlayCallback implements ItemActionListener
{
	final BookInfoActivity activity;
	
	BookInfoPlayCallback(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public void onIndexChanged(int pageIndex)
	{
		// A page index of 0 or below is ignored.
		if(pageIndex > 0)
		{
			// With startPosition 0, the response is expected at fallbackPosition.
			// BookInfoBookLoadedRunnable then sees the page equal fallbackPosition and replaces
			// the list.
			this.activity.startPosition = 0;
			this.activity.fallbackPosition = pageIndex;
			this.activity.requestBookInfo();// 继续请求
			this.activity.pagerAdapter.setLoading( false );
		}
	}
	
	public void onItemSelected(Item item, int position)
	{
		if(this.activity.book != null)
		{
			if(item != null)
			{
				int networkPolicy = BookDataCenter.getInstance().getNetworkPolicy();
				// A positive network policy or a local copy of the item is enough to play;
				// otherwise a notice for that policy is shown.
				if(networkPolicy > 0 || FileDownloadManager.getInstance().isDownloaded( this.activity.book, item ))
				{
					// 播放指定单元
					if(this.activity.pagerAdapter.selectItem( item.getId() ))
					{
						// Example: previousIndex 3 and position 45 give page 3 + 45/20 = 5 and
						// offset 45 % 20 = 5, taking 20 items per page.
						int pageIndex = this.activity.previousIndex + position / 20;// 根据位置得到页索引（前一页+每页可显示数与位置的商）
						int scrollDistance = position % 20;// 根据位置得到页内位置（每页可显示数与位置的余）
						BookDataCenter.getInstance().publishPageData( this.activity.bookId, pageIndex, scrollDistance );
					}
					if(this.activity.fromPlayback)
					{
						this.activity.finish();// 退出
					}else
					{
						// 跳转播放页面
						Intent intent = new Intent( this.activity, PlaybackActivity.class );
						// SINGLE_TOP makes Android reuse the playback activity when it is already
						// on top instead of stacking a new one.
						intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
						activity.startActivity( intent );
						activity.overridePendingTransition( R.anim.playback_view_open, 0 );// 播放view打开效果
					}
				}else
				{
					// 提示网络不可用
					NoticeToast.showNoticeToast( this.activity, networkPolicy, false );
				}
			}
		}
	}
	
	public boolean canSelectItem(Item item, int viewType)
	{
		DebugLog.logVerbose( "AudioDownloadUrl:" + item.getAudioDownloadUrl() + " action:" + viewType );
		boolean result = false;
		if(this.activity.book != null)
		{
			if(item != null)
			{
				// viewType 0 downloads and 1 removes. Any other value changes nothing but still
				// returns true.
				if(viewType == 0)// 下载
				{
					int networkPolicy = BookDataCenter.getInstance().getNetworkPolicy();
					// A download is refused with a notice, and false is returned, when the network
					// policy is not positive.
					if(networkPolicy > 0)
					{
						// A download also needs a download path. Without one, a notice shows and
						// false is returned.
						if(!TextUtils.isEmpty( VersionUtil.getDownloadPath() ))
						{
							FileDownloadManager.getInstance().downloadPlayItemAsync( this.activity.book, item );
						}else
						{
							NoticeToast.showNotCanDownload( this.activity );
							return result;
						}
					}else
					{
						// 提示网络不可用
						NoticeToast.showNoticeToast( this.activity, networkPolicy, true );
						return result;
					}
				}else if(viewType == 1)// 删除
				{
					FileDownloadManager.getInstance().removeItemAsync( this.activity.book, item );
				}
				result = true;
			}
		}
		return result;
	}
}
