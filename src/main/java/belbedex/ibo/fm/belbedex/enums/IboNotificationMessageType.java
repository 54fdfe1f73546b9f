/*
 * Kinds of notification messages: book-info requests; timer start, tick and end; item state and
 * progress changes within a book; book add and delete; music playback events; finished downloads;
 * and messages marked read.
 */
package belbedex.ibo.fm.belbedex.enums;

public enum IboNotificationMessageType {
	IboNotificationMessageType_RequestBookInfo,
	/*
	 * 计时开启
	 */
	IboNotificationMessageType_TimingStart,

	/*
	 * 计时时间变化
	 */
	IboNotificationMessageType_TimingTimeChange,

	/*
	 * 计时结束
	 */
	IboNotificationMessageType_TimingOver,

	/*
	 * Book内的Item状态转换
	 */
	IboNotificationMessageType_PlayItemStateChanger,

	/*
	 * Book内的Item进度更改
	 */
	IboNotificationMessageType_PlayItemProgressChanger,

	/*
	 * Book新增
	 */
	IboNotificationMessageType_BookAddChanger,

	/*
	 * Book删除
	 */
	IboNotificationMessageType_BookDeleteChanger,

	IboNotificationMessageType_PlayMusic,
	
	IboNotificationMessageType_PlayMusicChanger,
	
	/*
	 *完成下载书籍
	 */
	IboNotificationMessageType_PushMessageDownload,
	
	  /**
	   * 消息提示已输读
	   */
	 IboNotificationMessageType_MessageRead,
	
}
