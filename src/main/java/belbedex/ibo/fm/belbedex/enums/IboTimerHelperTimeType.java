package belbedex.ibo.fm.belbedex.enums;

public enum IboTimerHelperTimeType {
	/**
	 * None means no timer is set. Each other constant stands for the minute length noted beside
	 * it.
	 */
	TimingTypeTimeItemNone,
	TimingTypeTimeItemTen,    //10分钟
	TimingTypeTimeItemtwenty, //20分钟
	TimingTypeTimeItemThirty, //30分钟
	TimingTypeTimeItemSixty,  //60分钟
	TimingTypeTimeItemNinety, //90分钟
	TimingTypeTimeItem120     //120分钟
}
