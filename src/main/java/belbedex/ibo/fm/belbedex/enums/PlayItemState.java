/*
 * Download state of an audio item: none, waiting, downloading, finished or failed.
 */
package belbedex.ibo.fm.belbedex.enums;

/**
 * 播放音频状态。
 */
public enum PlayItemState {
	PlayItemState_None,
	PlayItemState_WaitDown,
	PlayItemState_Downloading,
	PlayItemState_DownFinish,
	PlayItemState_FailureNone,
}
