/*
 * Builds the settings list off the main thread and posts it to the main handler as
 * SettingListUiUpdate. It also creates the activity's settingDao, which NetworkSwitchThread later
 * writes through. The list has three groups: four playback and app rows, three help pages, and the
 * about page. Each row carries a setting type that SettingItemClickListener and
 * SettingSwitchChangeListener switch on, and rows that open a page carry the target activity
 * class.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;
import belbedex.ibo.fm.belbedex.enums.IboSettingType;
import belbedex.ibo.fm.belbedex.ui.activity.user.setting.AboutActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.setting.CommonProblemsActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.setting.SeekBookActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.setting.SuggestActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.setting.TimingActivity;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import app.util.db.SettingDao;
import player.util.MainHandler;
import player.util.VersionUtil;

import java.util.ArrayList;

class SettingLoadThread extends Thread {
	final SettingActivity activity;
	
	SettingLoadThread(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		// Set before the list is posted, so settingDao already exists when any row can be shown.
		activity.settingDao = new SettingDao();
		//创建数据
		ArrayList<ArrayList<SettingItem>> items = new ArrayList<ArrayList<SettingItem>>();
		ArrayList<SettingItem> tempItems = new ArrayList<SettingItem>();
		
		SettingItem item = new SettingItem();
		item.setSettingType(IboSettingType.IboSettingType_Timing);
		item.setLabel("定时关闭");
		item.setType(TimingActivity.class);
		tempItems.add(item);
		//仅wifi配置
		item = new SettingItem();
		item.setSettingType(IboSettingType.IboSettingType_Network);
		// The switch state comes from isOnlyWifi, the same flag that NetworkSwitchThread
		// writes.
		item.setEnabled(BookDataCenter.getInstance().isOnlyWifi());
		item.setLabel("仅WiFi播放和下载");
		tempItems.add(item);
		//缓存
		item = new SettingItem();
		item.setSettingType(IboSettingType.IboSettingType_Cache);
		item.setLabel("清除缓存");
		// The cache row puts its size text in the icon URL field; CacheClearFinishTask rewrites
		// the same field after clearing.
		item.setIconUrl(activity.getCacheSize());
		tempItems.add(item);
		//更新
		item = new SettingItem();
		item.setSettingType(IboSettingType.IboSettingType_Updata);
		item.setLabel("检查更新");
		// The version row likewise stores its text there: the version name prefixed with v.
		item.setIconUrl("v" + VersionUtil.getVersionName(activity));
		tempItems.add(item);
		// Adding to items closes a group; tempItems is then replaced, not cleared, because the
		// outer list keeps the reference.
		items.add(tempItems);
		//常见问题
		tempItems = new ArrayList<SettingItem>();
		item = new SettingItem();
		item.setLabel("常见问题");
		item.setSettingType(IboSettingType.IboSettingType_HasNext);
		item.setType(CommonProblemsActivity.class);
		tempItems.add(item);
		//免费求书
		item = new SettingItem();
		item.setLabel("免费求书");
		item.setSettingType(IboSettingType.IboSettingType_HasNext);
		item.setType(SeekBookActivity.class);
		tempItems.add(item);
		//建议反馈
		item = new SettingItem();
		item.setLabel("建议反馈");
		item.setSettingType(IboSettingType.IboSettingType_HasNext);
		item.setType(SuggestActivity.class);
		tempItems.add(item);
		items.add(tempItems);
		//关于
		tempItems = new ArrayList<SettingItem>();
		item = new SettingItem();
		item.setLabel("关于iBo");
		item.setSettingType(IboSettingType.IboSettingType_HasNext);
		item.setType(AboutActivity.class);
		tempItems.add(item);
		items.add(tempItems);
		
		//配置UI数据
		MainHandler.getMainHandler().post(new SettingListUiUpdate(this, items));
	}
}
