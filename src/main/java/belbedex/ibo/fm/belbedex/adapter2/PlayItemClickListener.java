/*
 * Decides whether a tapped item may play. It refuses while the item is downloading or waiting to
 * download, and refuses when the item or the adapter's checker is null. In every other state it
 * asks the checker, passing 1 if the download has finished and 0 otherwise.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.PlayStateFilter;

class PlayItemClickListener implements PlayStateFilter {
    private final PlayItemAdapter adapter;

    PlayItemClickListener(PlayItemAdapter a) {
        adapter = a;
    }

    @Override
    public boolean canPlay(Item item, PlayItemState state) {
        //选择过滤
        boolean allow = false;
        if (item != null && adapter.downloadChecker != null) {
            int hasDownload = 0;
            switch (state) {
                case PlayItemState_Downloading:
                case PlayItemState_WaitDown:
                    allow = false; //暂无法播放
                    break;
                // There is no break here: DownFinish falls through to default with hasDownload set
                // to 1.
                case PlayItemState_DownFinish:
                    hasDownload = 1; //已下载
                default: //其余状态交由过滤器判断
                    allow = adapter.downloadChecker.matches(item, hasDownload);
                    break;
            }
        }
        return allow;
    }
}
