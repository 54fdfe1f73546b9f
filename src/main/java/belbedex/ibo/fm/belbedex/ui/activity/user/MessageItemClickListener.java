/*
 * Handles a tap on a row of the message list. It bounds-checks the position, marks an unread
 * message read both on the item and through messageDao, refreshes the adapter, and then opens a
 * page chosen by the message's click type. Web messages get a browser VIEW intent, book and item
 * messages get the book detail page, and subject messages get the book list page in subject mode.
 * A failure while building or starting the intent is logged and no page opens.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.enums.IBoClickOpenType;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.BookListActivity;
import player.util.DebugLog;

/**
 * 消息点击事件
 *
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageActivity activity;
	
	MessageItemClickListener(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.adapter.messages == null || activity.adapter.messages.size() <= position)
			return;
			
		// Both the bounds check and the null check return silently, so a stale position does
		// nothing.
		ItemDetail item = (ItemDetail)activity.adapter.messages.get(position);
		if(item == null)
			return;
		
		if(!item.isRead()){//消息点击，更新状态为已读
			item.setRead(true);
			activity.messageDao.markMessageReaded(item.getSequence());
			activity.adapter.notifyDataSetChanged();//刷新UI
		}

		IBoClickOpenType clickType = item.getClickOpenType();
		// The guard is needed because a switch on a null enum throws; click types not listed in
		// the cases open no page.
		if(clickType != null){
			try{
				Intent intent;
				switch(clickType){
					case IBoClickOpenType_OpenWeb://h5
						intent = new Intent();        
						intent.setAction("android.intent.action.VIEW");    
						// For web messages, clickId holds the URL. For the other types, it
						// holds an id.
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
						// A non-numeric clickId throws NumberFormatException here. The catch
						// below logs it and nothing opens.
						intent.putExtra("openId",Integer.valueOf(item.getClickId()));
						intent.putExtra("upActivityTitle", "我的消息");
						// Passes the enum's position, not its name.
						intent.putExtra("openType", IboGetBookListTypeEnum.GetBookListType_Subject.ordinal());
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
						break;
				}
			}catch(Exception err){
				DebugLog.logError("IboOnMessageEnterButtonClickListener onClick,clickType:" + clickType + " err:" + err);
			}
		}
	}

}
