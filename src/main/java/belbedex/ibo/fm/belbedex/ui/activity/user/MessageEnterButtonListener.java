/*
 * Handles a message delivered through BookCallback. It marks the message read in memory and in the
 * message database, refreshes the list, then opens the target chosen by its click type. Web
 * messages open their clickId as a URL with a VIEW intent, book and item messages open the book
 * detail page with clickId as openId, and subject messages open the book list page with clickId
 * parsed as an integer. Any exception while building or starting an intent is logged and
 * swallowed.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.net.Uri;

import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.enums.IBoClickOpenType;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.state.BookCallback;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.BookListActivity;
import player.util.DebugLog;

class MessageEnterButtonListener implements BookCallback {
	final MessageActivity activity;
	
	MessageEnterButtonListener(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onBookLoaded(ItemDetail item) {
		if(item != null) //消息点击，更新状态为已读
		{
			// Only an unread message triggers the database write and refresh, so repeated clicks
			// skip the write.
			if(!item.isRead())
			{
				item.setRead(true);
				activity.messageDao.markMessageReaded(item.getSequence());
				activity.adapter.notifyDataSetChanged();//刷新UI
			}

			// A switch on a null enum would throw, so a message without a click type is only
			// marked read.
			IBoClickOpenType clickType = item.getClickOpenType();
			if(clickType != null)
			{
				try{
					Intent intent;
					switch(clickType)
					{
					case IBoClickOpenType_OpenWeb://h5
						intent = new Intent();        
						intent.setAction("android.intent.action.VIEW");    
						Uri content_url = Uri.parse(item.getClickId());   
						intent.setData(content_url);  
						activity.startActivity(intent);
						break;
					case IBoClickOpenType_OpenBookInfo://书籍
					case IBoClickOpenType_OpenItem:
						intent = new Intent(activity,BookInfoActivity.class);
						intent.putExtra("openId", item.getClickId());
						intent.putExtra("upActivityTitle", "推荐");
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
						break;
					case IBoClickOpenType_OpenSubjectBookList://专辑列表
						intent = new Intent(activity,BookListActivity.class);
						// A clickId that is not an integer throws here. The catch logs it and no
						// page opens.
						intent.putExtra("openId",Integer.valueOf(item.getClickId()));
						intent.putExtra("upActivityTitle", "我的消息");
						// The enum's ordinal is sent, so the value depends on the order of the
						// enum's constants.
						intent.putExtra("openType", IboGetBookListTypeEnum.GetBookListType_Subject.ordinal());
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
						break;
					}
				}
				catch(Exception err){
					DebugLog.logError("IboOnMessageEnterButtonClickListener onClick,clickType:" + clickType + " err:" + err);
				}
			}
		}

	}
}
