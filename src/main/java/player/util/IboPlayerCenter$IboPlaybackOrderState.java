package player.util;

public enum IboPlayerCenter$IboPlaybackOrderState {
        /**
         * Stored as 0, 1 and 2 in this order by applyOrderState.
         */
        IboPlaybackOrderStateNormal,  //顺序播放
        IboPlaybackOrderStateRoundAll, //列表循环
        IboPlaybackOrderStateRoundOne, //单集循环
    }
