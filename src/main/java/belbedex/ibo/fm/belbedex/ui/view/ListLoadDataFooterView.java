/*
 * Drives a list footer that shows a progress bar and a status message for paging. loadState tracks
 * where paging stands, so the list cannot start a second load while one is running.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;

public class ListLoadDataFooterView {
    private ProgressBar progressBar;
    private TextView msgText;
    private LoadDataState loadState;

    public ListLoadDataFooterView(View view) {

        if (view != null) {
            this.progressBar = (ProgressBar) view.findViewById(R.id.listFooter_ProgressBar);
            this.msgText = (TextView) view.findViewById(R.id.listFooter_msgText);
        }
    }

    /**
     * Returns to noneData with both views hidden; this is the only way out of nullMoreData.
     */
    public void reset() {

        this.loadState = LoadDataState.noneData;
        this.progressBar.setVisibility(View.GONE);
        this.msgText.setVisibility(View.GONE);
    }

    /**
     * Returns true only when a new load starts. While a load runs, or after showNoMoreData, it
     * returns false and changes nothing; after showLoadFail it starts again. It also works before
     * reset, while loadState is still null.
     */
    public boolean startLoadNext() {

        boolean started = false;

        if (this.loadState != LoadDataState.loadNextData && this.loadState != LoadDataState.nullMoreData) {

            this.loadState = LoadDataState.loadNextData;

            this.progressBar.setVisibility(View.VISIBLE);

            this.msgText.setText("正在加载数据");
            this.msgText.setVisibility(View.VISIBLE);

            started = true;
        }

        return started;
    }

    public void showNoMoreData() {

        this.loadState = LoadDataState.nullMoreData;

        this.progressBar.setVisibility(View.GONE);

        this.msgText.setText(">没有更多了<");
        this.msgText.setVisibility(View.VISIBLE);
    }

    public void showLoadFail() {

        this.loadState = LoadDataState.loadFail;

        this.progressBar.setVisibility(View.GONE);

        this.msgText.setText("数据加载失败");
        this.msgText.setVisibility(View.VISIBLE);
    }

    public enum LoadDataState {

        noneData,
        loadNextData,
        nullMoreData,
        loadFail,
    }
}
