/*
 * Tells where an item is shown: the discovery list, local items, or downloads.
 */
package belbedex.ibo.fm.belbedex.enums;

public enum IboItemType {
	IboItemType_PlayItem,              //发现界面的Item
	IboItemType_LocalityItem,          //本地项目
	IboItemType_DownloadingItem,       //下载中的界面
}
