/*
 * Routes a tap on a settings row by its setting type. Rows are addressed by group and child
 * position into adapter.sections, and out-of-range or null entries are ignored. Timing rows open
 * their target activity as single-top, the cache row calls deleteItem, the update row calls
 * checkUpdate, and rows with a next page are started for result with code 1001.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderItemClickListener;

import java.util.ArrayList;

/**
 * 设置点击
 *
 */
class SettingItemClickListener extends PinnedHeaderItemClickListener {
	final SettingActivity activity;
	
	SettingItemClickListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
		if(activity.adapter.sections == null || activity.adapter.sections.size() <= groupPosition)
			return;
		
		ArrayList<SettingItem> group = (ArrayList<SettingItem>) activity.adapter.sections.get(groupPosition);
		if(group == null || group.size() <= childPosition)
			return;
		
		SettingItem item = group.get(childPosition);
		if(item != null)
		{
			Intent intent;
			switch(item.getSettingType()){
			case IboSettingType_Timing://进入定时关闭界面
				intent = new Intent(activity, item.getType());
				intent.putExtra("upActivityTitle", "设置");
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				break;
			case IboSettingType_Cache://清除缓存
				activity.deleteItem(item);
				break;
			case IboSettingType_Updata://检查版本升级
				activity.checkUpdate();
				break;
			case IboSettingType_HasNext://进入下级页面
				intent = new Intent(activity, item.getType());
				intent.putExtra("upActivityTitle", "设置");
				activity.startActivityForResult(intent, 1001);
				break;
			// The network row and any other type take no action on a row tap; the Wi-Fi switch is
			// handled by SettingSwitchChangeListener.
			default:
			}
		}
	}

	/**
	 * 选项不需要响应
	 */
	@Override
	public void onSectionClick(AdapterView<?> parent, View view, int position,long id) {
	}

}
