/*
 * Identifies which settings row a SettingItem entry represents.
 */
package belbedex.ibo.fm.belbedex.enums;

public enum IboSettingType {
	IboSettingType_HasNext,
	IboSettingType_Timing,
	IboSettingType_Network,
	IboSettingType_Cache,
	IboSettingType_Updata,
	IboSettingType_Goodeputation,//好评我们
}
