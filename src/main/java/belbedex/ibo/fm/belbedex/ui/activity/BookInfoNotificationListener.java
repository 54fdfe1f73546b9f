/*
 * Handles three notification types for the book detail screen: book info results, item download
 * state changes and changes of the playing track. A book info result is used only if its book id,
 * request type and page match the request the activity is waiting for. A first page is stored on
 * the activity and shown through postUiUpdate. Later pages and failures are posted to the main
 * thread as runnables. State events keep itemStateMap in step, and track changes move the
 * adapter's playing highlight.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.BookLoadResult;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.entity.MusicChangerInfo;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import player.util.MainHandler;

import java.util.ArrayList;

/**
 * 书籍详情状态监听
 */
class BookInfoNotificationListener implements MessageCallback
{
	final BookInfoActivity activity;
	
	BookInfoNotificationListener(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onNotification(Notification notification)
	{
		if(notification.getType() == IboNotificationMessageType.IboNotificationMessageType_RequestBookInfo)
		{
			Object obj = notification.getPayload();
			// The check compares exact classes, so a payload of a subclass of BookLoadResult is
			// ignored.
			if(obj != null && obj.getClass().equals( BookLoadResult.class ))
			{
				// 返回书籍页码列表
				BookLoadResult bookInfo = ( (BookLoadResult)obj );
				final int page;
				BookRequest request = bookInfo.getRequest();
				if(request != null && request.getBookId() != null && request.getReqType() != null)
				{
					// The expected page is startPosition when a scroll request set it, else
					// fallbackPosition. For example, startPosition 4 expects page 4, while
					// startPosition 0 with fallbackPosition 7 expects page 7.
					if(this.activity.startPosition > 0)
					{
						page = this.activity.startPosition;
					}else
					{
						page = this.activity.fallbackPosition;
					}// 请求位置差异
					// A response for another book, request type or page is dropped, so a reply to
					// an earlier request cannot overwrite the current list.
					if(request.getBookId().equals( this.activity.bookId )
							&& this.activity.requestType == request.getReqType()
							&& page == request.getReqPage())
					{
						// 同本书，同类型，同页
						Book book = bookInfo.getBook();
						ArrayList items = bookInfo.getItems();// 得到数据项目列表
						this.activity.hasMoreFallback = bookInfo.isFinished();// 本页是否最后一页
						// Counts as the first page only while no book is stored and the expected
						// page is the fallback 0 or 1. A jump to page 5 takes the other branch.
						if(this.activity.book == null && page == this.activity.fallbackPosition
								&& (this.activity.fallbackPosition == 1 || this.activity.fallbackPosition == 0))
						{
							// 第一页
							if(items != null && book != null)
							{
								this.activity.book = book;
								this.activity.initShareContent();// 初始化分享内容
								this.activity.itemList = items;
								this.activity.refreshCollectState();
								// Only a positive saved position is kept; BookInfoSetupRunnable
								// then starts from it instead of fallbackPosition.
								if(bookInfo.getPosition() > 0)
								{
									this.activity.pendingIndex = bookInfo.getPosition();// 记录上次的页索引
								}
								// The UI is updated from here only once loadsDone exceeds 1.
								synchronized(this.activity)
								{
									// The increment and the check run under the activity's lock,
									// so other code that counts under the same lock cannot
									// interleave and skip or repeat the update.
									this.activity.loadsDone++;// 用于控制及时刷新
									if(this.activity.loadsDone > 1)
									{
										this.activity.postUiUpdate();// 立即更新界面内容
									}
								}
							}else
							{
								// 更新失败
								MainHandler.getMainHandler().post( new BookInfoRequestFailedRunnable( this ) );
							}
						}else
						{
							// 其他页
							if(items != null)
							{
								// The response's book may be null here; BookInfoBookLoadedRunnable
								// then keeps the book already shown.
								MainHandler.getMainHandler().post( new BookInfoBookLoadedRunnable( this, book, page, items ) );
							}else
							{
								// 空数据
								MainHandler.getMainHandler().post( new BookInfoEmptyRunnable( this ) );
							}
						}
					}
				}
			}
		}else if(notification.getType() == IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger)
		{
			// Download states are tracked only once itemStateMap exists. Its keys are item ids.
			if(this.activity.itemStateMap != null)
			{
				Object obj = notification.getPayload();
				if(obj != null && obj.getClass().equals( PlayItemStateEvent.class ))
				{
					String bookId = ((PlayItemStateEvent)obj).getBookId();
					if(bookId != null && bookId.equals( this.activity.bookId ))
					{
						String itemId = ((PlayItemStateEvent)obj).getItemId();
						if(itemId != null)
						{
							PlayItemState state = ((PlayItemStateEvent)obj).getState();
							if(state != null)
							{
								// Any exception while updating the map is swallowed, so one bad
								// event does not stop later notifications.
								try
								{
									switch (state)
									{
									case PlayItemState_DownFinish:// 下载完成
										// The stored codes are 2 for downloaded, 1 for downloading
										// and 0 for waiting. Failure or no state removes the
										// entry.
										this.activity.itemStateMap.put( itemId, 2 );// 更新状态：2=已下载完成
										break;
									case PlayItemState_Downloading:
										this.activity.itemStateMap.put( itemId, 1 );// 更新状态：1=下载中
										break;
									case PlayItemState_WaitDown:
										this.activity.itemStateMap.put( itemId, 0 );// 更新状态：0=准备
										break;
									case PlayItemState_FailureNone:
									case PlayItemState_None:
										this.activity.itemStateMap.remove( itemId );// 更新状态：无状态
										break;
									default:
										break;
									}
								}catch (Exception e)
								{
								}
							}
						}
					}
				}
			}
		}else if(notification.getType() == IboNotificationMessageType.IboNotificationMessageType_PlayMusicChanger)
		{
			// 播放音频信息
			MusicChangerInfo obj = (MusicChangerInfo)notification.getPayload();
			if(obj != null)
			{
				// Only an auto-playing track of this same book gets highlighted. Every other case
				// clears the highlight with null and -1 values.
				if(obj.isAutoPlay())
				{
					// 同本书
					String bookId = obj.getBookId();
					if(bookId != null && bookId.equals( this.activity.bookId ))
					{
						String itemId = obj.getItemId();
						int currentPage = obj.getCurrentPage();
						int itemIndex = obj.getItemIndex();
						this.activity.pagerAdapter.updatePlaying( itemId, currentPage, itemIndex );
						return;// 已显示播放中，直接返回
					}
				}
				this.activity.pagerAdapter.updatePlaying( null, -1, -1 );// 停止播放
			}
		}
	}
}
