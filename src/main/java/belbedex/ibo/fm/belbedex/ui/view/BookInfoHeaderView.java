/*
 * Binds a book's header: name, popularity, cover, a blurred copy of the cover as background,
 * collect/share/download buttons and a two-tab radio group. The constructor looks up every view
 * and wires TabCheckedChangeListener and BookInfoClickListener, which read this object's
 * package-visible fields and listeners. Listeners set later through setActionListener and
 * setTabListener receive the events. setCollected reports a state change, while
 * updateCollectedIcon and setPageIndex change state without reporting it.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.state.IndexListener;
import belbedex.ibo.fm.belbedex.state.StateListener;

public class BookInfoHeaderView {
    // Book
    private SimpleDraweeView coverImage;
    private TextView nameText;
    private TextView hotText;

    // Action buttons
    ImageView collectButton;
    ImageView shareButton;
    ImageView downloadButton;

    // Background
    ImageView backgroundImage;

    private RadioButton detailsTab;
    private RadioButton listTab;
    private RadioGroup tabGroup;
    private View headerView;

    Activity activity;

    boolean collected = false;

    private TabCheckedChangeListener tabCheckListener;
    private BookInfoClickListener clickListener;
    IndexListener tabListener;
    StateListener actionListener;

    /**
     * A null activity or a missing header view leaves every view field null. The other methods
     * dereference those fields without checks, so they would then throw.
     */
    public BookInfoHeaderView(Activity activity) {
        if (activity != null) {
            this.activity = activity;
            this.headerView = activity.findViewById(R.id.bookinfoHeaderinfo_parentView);
            if (this.headerView != null) {
                this.coverImage = (SimpleDraweeView)this.headerView.findViewById(R.id.bookInfoHeadInfo_bookIconImage);
                this.nameText = (TextView)this.headerView.findViewById(R.id.bookInfoHeadInfo_bookNameText);
                this.hotText = (TextView)this.headerView.findViewById(R.id.bookInfoHeadInfo_bookHotText);
                this.collectButton = (ImageView)this.headerView.findViewById(R.id.bookInfoHeadInfo_collectedButton);
                this.shareButton = (ImageView)this.headerView.findViewById(R.id.bookInfoHeadInfo_shareButton);
                this.downloadButton = (ImageView)this.headerView.findViewById(R.id.bookInfoHeadInfo_downloadButton);
                this.backgroundImage = (ImageView)this.headerView.findViewById(R.id.bookInfoHeaderinfo_backgroundImage);
                this.detailsTab = (RadioButton)this.headerView.findViewById(R.id.bookInfoHeadInfo_detailsRadioButton);
                this.listTab = (RadioButton)this.headerView.findViewById(R.id.bookInfoHeadInfo_listRadioButton);
                // The details tab is checked before the change listener is attached, so the
                // initial selection reports no page change.
                this.detailsTab.setChecked(true);
                this.tabGroup = (RadioGroup)this.headerView.findViewById(R.id.bookInfoHeadInfo_tabRadioGroup);
                this.tabCheckListener = new TabCheckedChangeListener(this);
                this.tabGroup.setOnCheckedChangeListener(this.tabCheckListener);
                this.clickListener = new BookInfoClickListener(this);
                this.collectButton.setOnClickListener(this.clickListener);
                this.shareButton.setOnClickListener(this.clickListener);
                this.downloadButton.setOnClickListener(this.clickListener);
            }
        }
    }

    /**
     * The change listener is detached around setChecked so that a programmatic switch does not
     * echo back to tabListener as a page change. Values other than 0 and 1 are ignored.
     */
    public void setPageIndex(int tab) {
        switch(tab) {
            case 0:
                this.tabGroup.setOnCheckedChangeListener(null);
                this.detailsTab.setChecked(true);
                this.tabGroup.setOnCheckedChangeListener(this.tabCheckListener);
                break;
            case 1:
                this.tabGroup.setOnCheckedChangeListener(null);
                this.listTab.setChecked(true);
                this.tabGroup.setOnCheckedChangeListener(this.tabCheckListener);
            default:
        }
    }

    /**
     * Positions the header by setting its top-left margins, so the values are absolute offsets,
     * not deltas. Calling scrollContentBy(0, -120) twice leaves the top margin at -120. The
     * header's layout params must be RelativeLayout params, or the cast throws.
     */
    public void scrollContentBy(int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.headerView.getLayoutParams();
        layoutParams.setMargins(left, top, 0, 0);
        this.headerView.setLayoutParams(layoutParams);
    }

    public void setActionListener(StateListener listener) {
        this.actionListener = listener;
    }

    public void setTabListener(IndexListener listener) {
        this.tabListener = listener;
    }

    /**
     * The same head-portrait URL feeds both the cover and the blurred background, and the
     * popularity line shows the book index after a label. A null book leaves the header unchanged.
     */
    public void setBook(Book book) {
        if (book != null) {
            this.nameText.setText(book.getName());
            this.hotText.setText("热度：" + book.getBookIndex());
            this.coverImage.setImageURI(Uri.parse(book.getHeadPortrait()));
            this.loadBackground(book.getHeadPortrait());
        }
    }

    /**
     * The decoded image is fetched with the activity as caller context, and the result is
     * delivered to BlurredImageSubscriber on whichever thread completes the fetch. A null url
     * skips the request entirely.
     */
    public void loadBackground(String url) {
        if (url != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, this.activity).subscribe(new BlurredImageSubscriber(this), com.facebook.common.executors.CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Updates the icon and then reports the new state through actionListener.onBuffering.
     * BookInfoClickListener calls this with the inverted flag to toggle.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
        if (collected) {
            this.collectButton.setImageResource(R.mipmap.ibo_bookinfo_collected);
        } else {
            this.collectButton.setImageResource(R.mipmap.ibo_bookinfo_notcollected);
        }

        if (this.actionListener != null) {
            this.actionListener.onBuffering(collected);
        }

    }

    /**
     * Applies the same icon change as setCollected but does not notify actionListener, so external
     * state can be synced without echoing back.
     */
    public void updateCollectedIcon(boolean collected) {
        this.collected = collected;
        if (collected) {
            this.collectButton.setImageResource(R.mipmap.ibo_bookinfo_collected);
        } else {
            this.collectButton.setImageResource(R.mipmap.ibo_bookinfo_notcollected);
        }

    }
}
