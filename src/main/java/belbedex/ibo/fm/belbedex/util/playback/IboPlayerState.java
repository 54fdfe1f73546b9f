/*
 * Player lifecycle; OnPrepare and DidPrepare bracket the asynchronous prepare.
 */
package belbedex.ibo.fm.belbedex.util.playback;

public enum IboPlayerState {

    IboPlayerStateUnknown,//未知

    IboPlayerStateStopped,//停止

    IboPlayerStatePlaying,//播放中

    IboPlayerStatePaused,//暂停

    IboPlayerStateOnPrepare,
    IboPlayerStateDidPrepare,

    IboPlayerStateError

}
