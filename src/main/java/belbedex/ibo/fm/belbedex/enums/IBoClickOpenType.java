package belbedex.ibo.fm.belbedex.enums;

/*
 * 点击的类型
 */
public enum IBoClickOpenType {
	/**
	 * The order matters because ItemDetail.setClickTypeIndex maps an index onto these ordinals.
	 */
	IBoClickOpenType_OpenSubjectBookList,//打开专题
	IBoClickOpenType_OpenBookInfo,//打开Book
	IBoClickOpenType_OpenItem,//打开Item
	IBoClickOpenType_OpenInteriorAppStore,//打开内部商店
	IBoClickOpenType_OpenAppStore,//打开外部商店
	IBoClickOpenType_OpenWeb,//打开网页
}
