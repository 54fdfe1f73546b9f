/*
 * A list cell that shows one book's cover, name, episode count, author and downloaded-episode
 * count, and keeps that count live by listening through NotificationCenter for play-item state
 * events keyed by the book's id. setItemInfo binds the Book and moves the listener when the bound
 * id changes, while attach and detach add and remove it. A matching event adjusts the count stored
 * on the shared Book object, and the text refresh is posted to the main handler through
 * DownloadCountUpdater instead of being done inline.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import player.util.MainHandler;
import player.util.NotificationCenter;

public class IboLocalityBookCellView extends RelativeLayout implements MessageCallback {
    private TextView nameView;
    private TextView authorView;
    private TextView episodesView;
    /**
     * Left package-visible, as is book, unlike the other views.
     */
    TextView downCountView;

    private SimpleDraweeView coverView;

    private String bookId;
    Book book;

    public IboLocalityBookCellView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with a null root means the layout's own root layout_* attributes are not
        // applied. addView then gives the row default layout params.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.cell_book_list, null);
        addView(v);
        coverView = (SimpleDraweeView) v.findViewById(R.id.bookCell_iconImage);
        nameView = (TextView) v.findViewById(R.id.bookCell_nameText);
        authorView = (TextView) v.findViewById(R.id.bookCell_authorText);
        episodesView = (TextView) v.findViewById(R.id.bookCell_episodesText);
        downCountView = (TextView) v.findViewById(R.id.bookCell_downloadEpisodesText);
        downCountView.setVisibility(VISIBLE);
    }

    @Override
    public void onNotification(Notification notification) {
        if (notification == null) {
            return;
        }
        if (notification.getType() == IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger) {
            Object payload = notification.getPayload();
            if (payload == null) {
                return;
            }
            if (payload.getClass().equals(PlayItemStateEvent.class)) {
                String eventBookId = ((PlayItemStateEvent) payload).getBookId();
                // Events for any other book are dropped, so each cell only reacts to its own
                // book's downloads.
                if (bookId != null && eventBookId != null && bookId.equals(eventBookId)) {
                    PlayItemState state = ((PlayItemStateEvent) payload).getState();
                    // The count lives on the Book itself, so a later setItemInfo with the same
                    // object shows the adjusted value. Example: 3 with DownFinish becomes 4, and 3
                    // with None becomes 2. Any other state leaves 3, which is still written back
                    // and redisplayed.
                    int count = book.getDownCount();
                    if (state == PlayItemState.PlayItemState_DownFinish) {
                        count++;
                    } else if (state == PlayItemState.PlayItemState_None) {
                        count--;
                    }
                    // The count is clamped so it never goes negative. BookDeleteNotifyThread is
                    // started whenever the result is 0 or less, including when another event
                    // arrives while the count is already 0.
                    if (count <= 0) {
                        count = 0;
                        new BookDeleteNotifyThread(this,eventBookId).start();
                    }
                    book.setDownCount(count);
                    MainHandler.getMainHandler().post(new DownloadCountUpdater(this));
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a re-attach, or an earlier registration from setItemInfo,
        // from stacking a second listener for the same id.
        if (bookId != null) {
            NotificationCenter.removePlayItemStateListener(bookId, this);
            NotificationCenter.addPlayItemStateListener(bookId, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bookId != null) {
            NotificationCenter.removePlayItemStateListener(bookId, this);
        }
    }

    /**
     * 设置显示内容
     */
    public void setItemInfo(Book book) {
        // A null book is ignored and the cell keeps showing whatever it showed before.
        if (book != null) {
            this.book = book;
            Boolean changed = false;
            String bookId = book.getId();
            // The listener is only moved when an earlier, different id was bound. The very first
            // bind (this.bookId still null) registers nothing here and relies on
            // onAttachedToWindow. Example: bind "a" registers nothing, attach adds "a", and
            // rebinding to "b" removes "a" and adds "b".
            if (this.bookId != null && !this.bookId.equals(bookId)) {
                NotificationCenter.removePlayItemStateListener(this.bookId, this);
                changed = true;
            }
            this.bookId = bookId;
            if (this.bookId != null && changed) {
                NotificationCenter.addPlayItemStateListener(this.bookId, this);
            }

            nameView.setText(book.getName());
            // Clearing first drops the previous book's cover before the new URI is requested,
            // which matters when recycled cells are rebound.
            coverView.setImageURI(null);
            coverView.setImageURI(Uri.parse(book.getHeadPortrait()));
            episodesView.setText("集数：" + book.getEpisodes());
            // getUserInfo() must be non-null here or binding throws.
            authorView.setText("作者：" + book.getUserInfo().getNickName());
            downCountView.setText("已下载：" + book.getDownCount());

        }
    }
}
