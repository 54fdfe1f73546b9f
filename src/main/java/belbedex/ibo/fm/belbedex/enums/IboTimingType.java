/*
 * Kinds of timer option; TimingOption's field starts at IboTimingType_Empty.
 */
package belbedex.ibo.fm.belbedex.enums;

/**
 * 定时类型。
 */
public enum IboTimingType {
	IboTimingType_Empty,
	IboTimingType_Switch,
	IboTimingType_AddTime,
	IboTimingType_MinusTime,
}
