package belbedex.ibo.fm.belbedex.enums;

/**
 * 获取booklist接口类型
 */
public enum IboGetBookListTypeEnum {
	/**
	 * Adding or reordering constants shifts the ordinals of those that follow.
	 */
	GetBookListType_SubClass,  //子分类
	GetBookListType_Subject,   //专题
	GetBookListType_Recommend, //首页推荐
	GetBookListType_Class,     //分类
	GetBookListdType_Nocondition,// 无条件
}
