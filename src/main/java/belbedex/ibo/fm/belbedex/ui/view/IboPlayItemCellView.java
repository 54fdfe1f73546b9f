/*
 * A list row for one episode (Item) of a book, in one of three modes chosen by IboItemType at
 * construction: play list, local (downloaded) list or downloading list. It shows the name, the
 * size, a selection background and an icon drawn by a Fresco controller whose resource URI follows
 * the row's PlayItemState. setCurItem sets the starting state from the PlayItemAdapter, using its
 * state map for play rows and its itemMap for downloading rows, and binds the book id.
 * onNotification then applies play-item state events for the same book and item and posts the icon
 * refresh to the main handler. Local rows are fixed at DownFinish and never register with
 * NotificationCenter.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter2.PlayItemAdapter;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.enums.IboItemType;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.state.PlayStateFilter;
import player.util.MainHandler;
import player.util.NotificationCenter;

public class IboPlayItemCellView extends RelativeLayout implements View.OnClickListener, MessageCallback {
    private SimpleDraweeView downloadButton;
    private TextView nameView;
    private TextView sizeView;
    private View selectedBackground;

    /**
     * Every row starts at None except local rows, which start at DownFinish and are never changed
     * afterwards.
     */
    private PlayItemState state = PlayItemState.PlayItemState_None;
    private PlayItemAdapter manager;
    private IboItemType itemType;

    private String itemId;
    private String bookId;
    private Item item;

    private PlayStateFilter clickListener;

    private boolean selected;

    /**
     * One builder is reused: each icon change sets a new URI on it and builds a fresh controller.
     */
    private com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder;

    public IboPlayItemCellView(Context context, PlayItemAdapter manager, IboItemType type) {
        super(context);
        this.manager = manager;
        this.itemType = type;

        if (this.itemType == IboItemType.IboItemType_LocalityItem) {
            state = PlayItemState.PlayItemState_DownFinish;
        }
        initViews();

    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.cell_play_item, null);
        addView(v);
        downloadButton = (SimpleDraweeView) v.findViewById(R.id.itemCell_downloadButton);
        controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // Auto-play makes an animated image start as soon as its controller is attached.
        controllerBuilder.setAutoPlayAnimations(true);

        // Downloading rows get no button click handling at all.
        if (itemType != IboItemType.IboItemType_DownloadingItem) downloadButton.setOnClickListener(this);

        nameView = (TextView) v.findViewById(R.id.itemCell_nameText);
        sizeView = (TextView) v.findViewById(R.id.itemCell_sizeText);
        selectedBackground = v.findViewById(R.id.itemCell_selectedBackground);
        // icons are loaded by their resource id
        switch (itemType) {
            case IboItemType_PlayItem:
                controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903084"));
                break;
            case IboItemType_LocalityItem:
                controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903083"));
                break;
            case IboItemType_DownloadingItem:
                controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903085"));
                break;
        }

        // This first icon depends only on the row type; updateIcon and onClick later replace it.
        downloadButton.setController(controllerBuilder.build());
    }

    /**
     * Any running animation on the current controller is stopped before it is replaced. The URI
     * then follows the state: None and FailureNone share the play-row default, WaitDown shares the
     * downloading-row default, DownFinish shares the local-row default, and Downloading has its
     * own.
     */
    final void updateIcon() {
        com.facebook.drawee.interfaces.DraweeController draweeController = downloadButton
                .getController();
        if (draweeController != null) {
            // 取消可能在运行的动画
            Animatable animatable = draweeController.getAnimatable();
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
        }

        switch (state) {
            case PlayItemState_None:
            case PlayItemState_FailureNone:
                controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903084"));
                break;
            case PlayItemState_WaitDown:
                controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903085"));
                break;
            case PlayItemState_Downloading:
                controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130837587"));
                break;
            case PlayItemState_DownFinish:
                controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903083"));
                break;
        }
        downloadButton.setController(controllerBuilder.build());
    }

    @Override
    public void onNotification(Notification notification) {
        // Events arriving before both a book and an item are bound are ignored.
        if (notification == null || bookId == null || itemId == null) {
            return;
        }
        if (notification.getType() == IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger) {
            Object payload = notification.getPayload();
            if (payload == null) {
                return;
            }
            if (payload.getClass().equals(PlayItemStateEvent.class)) {
                String eventBookId = ((PlayItemStateEvent) payload).getBookId();
                if (bookId != null && eventBookId != null && bookId.equals(eventBookId)) {
                    String eventItemId = ((PlayItemStateEvent) payload).getItemId();
                    if (eventItemId != null && itemId.equals(eventItemId)) {
                        PlayItemState state = ((PlayItemStateEvent) payload).getState();
                        // Only real changes are applied, so repeated events with the same state
                        // cause no redraw.
                        if (this.state != state) {
                            if (itemType == IboItemType.IboItemType_DownloadingItem) {
                                // Downloading rows only take the two in-progress states. For
                                // example, a DownFinish event is ignored and the row keeps its
                                // last icon.
                                if (state == PlayItemState.PlayItemState_Downloading || state == PlayItemState.PlayItemState_WaitDown) {
                                    this.state = state;
                                    MainHandler.getMainHandler().post(new PlayItemUpdateRunnable(this));
                                }
                            } else if (itemType == IboItemType.IboItemType_PlayItem) {
                                // Play rows take any new state. Local rows fall through both
                                // branches and ignore events.
                                this.state = state;
                                MainHandler.getMainHandler().post(new PlayItemUpdateRunnable(this));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Local rows never register, which matches onNotification ignoring them.
        if (itemType != IboItemType.IboItemType_LocalityItem && bookId != null) {
            NotificationCenter.removePlayItemStateListener(bookId, this);
            NotificationCenter.addPlayItemStateListener(bookId, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (item == null || clickListener == null) {
            return;
        }

        // The filter decides whether this tap counts for the current item and state. If not, the
        // icon stays as it is.
        if (!clickListener.canPlay(item, state)) {
            return;
        }

        // Only the icon is swapped here and state itself is left alone. None or FailureNone switch
        // to the WaitDown icon, and DownFinish switches to the None icon. The real state arrives
        // later through onNotification or setCurItem.
        if (itemType == IboItemType.IboItemType_PlayItem) {
            switch (state) {
                case PlayItemState_None:
                case PlayItemState_FailureNone:
                    controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903085"));
                    downloadButton.setController(controllerBuilder.build());
                    break;
                case PlayItemState_Downloading:
                    break;
                case PlayItemState_DownFinish:
                    controllerBuilder.setUri(Uri.parse("res://belbedex.ibo.fm.belbedex/2130903084"));
                    downloadButton.setController(controllerBuilder.build());
                    break;
                case PlayItemState_WaitDown:
                    break;
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (itemType != IboItemType.IboItemType_LocalityItem && bookId != null) {
            NotificationCenter.removePlayItemStateListener(bookId, this);
        }
    }

    /**
     * Like IboLocalityBookCellView.setItemInfo, the listener only moves when a different non-null
     * id was bound before. The first id is registered by onAttachedToWindow.
     */
    public void setCurBookId(String bookId) {
        if (itemType != IboItemType.IboItemType_LocalityItem) {
            Boolean changed = false;
            if (this.bookId != null && !this.bookId.equals(bookId)) {
                NotificationCenter.removePlayItemStateListener(this.bookId, this);
                changed = true;
            }
            this.bookId = bookId;
            if (this.bookId != null && changed) {
                NotificationCenter.addPlayItemStateListener(this.bookId, this);
            }
        } else {
            this.bookId = bookId;
        }
    }

    public void setCurItem(Item item) {
        this.item = item;
        if (itemType == IboItemType.IboItemType_PlayItem) {
            try {
                // Map values 0, 1 and 2 become WaitDown, Downloading and DownFinish. A missing key
                // yields null, whose unboxing throws, so the catch turns it into None. Any other
                // number leaves the previous state in place.
                int state = (Integer) manager.getStateMap().get(item.getId());
                if (state == 0) {
                    this.state = PlayItemState.PlayItemState_WaitDown;
                } else if (state == 1) {
                    this.state = PlayItemState.PlayItemState_Downloading;
                } else if (state == 2) {
                    this.state = PlayItemState.PlayItemState_DownFinish;
                }
            } catch (Exception ex) {
                this.state = PlayItemState.PlayItemState_None;
            }
            updateIcon();
        } else if (itemType == IboItemType.IboItemType_DownloadingItem) {
            Boolean downloading = false;
            // With no itemMap, every downloading row shows WaitDown. Being present in the map
            // means Downloading.
            if (manager.itemMap != null) downloading = manager.itemMap.containsKey(item.getId());

            if (downloading) this.state = PlayItemState.PlayItemState_Downloading;
            else this.state = PlayItemState.PlayItemState_WaitDown;
            updateIcon();
            setTag(item.getId());
        }
        if (this.item != null) {
            itemId = this.item.getId();
            String bookId = item.getBookId();
            // The book is only rebound when the item names a different non-null book, which also
            // moves the listener.
            if (bookId != null && !bookId.equals(this.bookId)) {
                setCurBookId(item.getBookId());
            }
        }

        // item must be non-null here. The size is shown with an "M" suffix, e.g. 12 becomes "12M".
        nameView.setText(item.getName());
        sizeView.setText(item.getSize() + "M");
    }

    public void setItemSelected(boolean selected) {
        // Downloading rows never show a selection. The flag and background only change for the
        // other two types.
        if (itemType == IboItemType.IboItemType_DownloadingItem) return;

        this.selected = selected;

        if (selected) {
            selectedBackground.setVisibility(View.VISIBLE);
        } else {
            selectedBackground.setVisibility(View.GONE);
        }
    }

    public void setOnPlayItemCellClickButtonListener(PlayStateFilter listener) {
        clickListener = listener;
    }
}
