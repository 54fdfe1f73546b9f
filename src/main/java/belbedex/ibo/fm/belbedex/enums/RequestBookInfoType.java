/*
 * How book data is fetched; BookInfoActivity.requestBookInfo picks one for each request.
 */
package belbedex.ibo.fm.belbedex.enums;

/**
 * 读取数据方式。
 */
public enum RequestBookInfoType {
	GetDataType_openBook,              //打开book
	GetDataType_getItems,              //继续获取后面的item
	GetDataType_openBookAtItemId,      //打开item
}
