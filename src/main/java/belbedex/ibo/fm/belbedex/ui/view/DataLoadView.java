/*
 * Drives a placeholder panel that swaps between a loading layout and a message layout holding an
 * image, a title, a message text and a reload button. Either constructor finds these children, in
 * a container looked up by id or in the given view itself, and hands this object to an
 * ActionClickListener on the reload button. Callers then pick showLoading or one of the show
 * methods, each of which sets the texts and image before switching layouts. setDataLoadListener
 * only stores its listener in a package-visible field.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.state.FinishListener;
import belbedex.ibo.fm.belbedex.util.network.IboNetworkHelper;

public class DataLoadView {

    FinishListener dataLoadListener;
    private View containerView;
    private View loadLayout;
    private View msgLayout;
    private ImageView imageView;
    private TextView titleText;
    private TextView msgText;
    private Button reloadButton;

    /**
     * A negative resId, a null view or a container that is not found leaves every view field null.
     */
    public DataLoadView(View view, int resId, Context context) {

        if (resId >= 0 && view != null) {
            this.containerView = view.findViewById(resId);

            if (this.containerView != null) {
                this.loadLayout = containerView.findViewById(R.id.dataLoad_loadLayout);
                this.msgLayout = this.containerView.findViewById(R.id.dataLoad_msgLayout);
                this.imageView = (ImageView) this.containerView.findViewById(R.id.dataLoad_image);
                this.titleText = (TextView) this.containerView.findViewById(R.id.dataLoad_titleText);
                this.msgText = (TextView) this.containerView.findViewById(R.id.dataLoad_msgText);
                this.reloadButton = (Button) this.containerView.findViewById(R.id.dataLoad_reloadButton);
                // The handler gets this object, not the listener, which is still null here because
                // only setDataLoadListener assigns it.
                this.reloadButton.setOnClickListener(new ActionClickListener(this));
            }
        }

    }

    /**
     * Uses view itself as the container; a null view leaves every field null.
     */
    public DataLoadView(View view, Context context) {

        if (view != null) {
            this.containerView = view;

                this.loadLayout = this.containerView.findViewById(R.id.dataLoad_loadLayout);
                this.msgLayout = this.containerView.findViewById(R.id.dataLoad_msgLayout);
                this.imageView = (ImageView) this.containerView.findViewById(R.id.dataLoad_image);
                this.titleText = (TextView) this.containerView.findViewById(R.id.dataLoad_titleText);
                this.msgText = (TextView) this.containerView.findViewById(R.id.dataLoad_msgText);
                this.reloadButton = (Button) this.containerView.findViewById(R.id.dataLoad_reloadButton);
                this.reloadButton.setOnClickListener(new ActionClickListener(this));
        }

    }

    /**
     * Only swaps the two layouts; the texts, image and reload button keep whatever the last show
     * call set.
     */
    public void showLoading() {
        this.msgLayout.setVisibility(View.GONE);
        this.loadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the whole panel with a View visibility constant, and does nothing when no
     * container was found.
     */
    public void setContainerVisibility(int visibility) {

        if (this.containerView != null) {
            this.containerView.setVisibility(visibility);
        }
    }

    public void setDataLoadListener(FinishListener listener) {
        this.dataLoadListener = listener;
    }

    /**
     * Picks the title and image by asking the shared network helper whether any network is
     * available: none gives the null_network image, otherwise the network_err image. The message
     * text is the same either way.
     */
    public void showNetworkError() {

        if (!IboNetworkHelper.getInstance().isNetworkAvailable()) {
            this.titleText.setText("没有可用网络");
            this.imageView.setImageResource(R.mipmap.dataloadview_null_network);
        } else {
            this.titleText.setText("网络不给力");
            this.imageView.setImageResource(R.mipmap.dataloadview_network_err);
        }

        this.msgText.setText("请检查网络后重试");

        this.loadLayout.setVisibility(View.GONE);
        this.msgLayout.setVisibility(View.VISIBLE);

        // This is the only show method that makes reload visible; every other one hides it.
        this.reloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets message, image and title, then shows the message layout with reload hidden; the five
     * show methods below repeat these steps with their own texts and images.
     */
    public void showNoSearchResult() {
        this.msgText.setText("没有找到相关内容，试试其他关键词搜索");
        this.imageView.setImageResource(R.mipmap.dataloadview_null_search);
        this.titleText.setText("没有搜索结果");

        this.loadLayout.setVisibility(View.GONE);
        this.msgLayout.setVisibility(View.VISIBLE);

        this.reloadButton.setVisibility(View.GONE);
    }

    public void showNoCollect() {
        this.msgText.setText("没有收藏任何内容，赶快去收藏吧");
        this.imageView.setImageResource(R.mipmap.dataloadview_null_collect);
        this.titleText.setText("暂无收藏内容");

        this.loadLayout.setVisibility(View.GONE);
        this.msgLayout.setVisibility(View.VISIBLE);

        this.reloadButton.setVisibility(View.GONE);
    }

    public void showNoLocality() {
        this.msgText.setText("没有任何离线内容，赶快去下载吧");
        this.imageView.setImageResource(R.mipmap.dataloadview_locality);
        this.titleText.setText("暂无离线内容");

        this.loadLayout.setVisibility(View.GONE);
        this.msgLayout.setVisibility(View.VISIBLE);

        this.reloadButton.setVisibility(View.GONE);
    }

    public void showNoDownload() {
        this.msgText.setText("没有下载任何内容，赶快去下载吧");
        this.imageView.setImageResource(R.mipmap.dataloadview_null_downloading);
        this.titleText.setText("暂无下载内容");

        this.loadLayout.setVisibility(View.GONE);
        this.msgLayout.setVisibility(View.VISIBLE);

        this.reloadButton.setVisibility(View.GONE);
    }

    public void showNoHistory() {
        this.msgText.setText("最近没有收听，赶快去收听吧");
        this.imageView.setImageResource(R.mipmap.dataloadview_null_history);
        this.titleText.setText("暂无历史收听");

        this.loadLayout.setVisibility(View.GONE);
        this.msgLayout.setVisibility(View.VISIBLE);

        this.reloadButton.setVisibility(View.GONE);
    }

    public void showNoMessage() {
        this.msgText.setText("最近没有任何消息，孤单了吗");
        this.imageView.setImageResource(R.mipmap.dataloadview_null_message);
        this.titleText.setText("暂无消息");

        this.loadLayout.setVisibility(View.GONE);
        this.msgLayout.setVisibility(View.VISIBLE);

        this.reloadButton.setVisibility(View.GONE);
    }


}
