/*
 * Runs a playback control bar built from child views of its own layout and keeps it in step with
 * the shared player. initViews must run once the children exist: it looks up the buttons and
 * loading view, attaches one click listener and one touch listener, syncs the icons from
 * IboPlayerCenter and TimerHelper, and registers two listeners with the player and notification
 * centers. Clicks come back into the package-private methods here. playButtonState decides which
 * of the play and pause buttons is visible, and onDetachedFromWindow removes both registered
 * listeners.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.state.MarkerListener;
import belbedex.ibo.fm.belbedex.ui.activity.user.setting.TimingActivity;
import player.util.IboPlayerCenter;
import player.util.NotificationCenter;
import player.util.TimerHelper;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerState;

import java.util.ArrayList;

public class IboPlaybackControlBarParent extends LinearLayout {

    public IboPlaybackControlBarParent(Context context) {
        super(context);

        this.context = context;
    }

    public IboPlaybackControlBarParent(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private ImageButton orderButton;
    private ImageButton previousButton;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private ImageButton nextButton;
    private ImageButton timerButton;
    private PlaybackProgressListener progressListener;
    private IboPlayerProgressListener playerCallback;
    private Context context;
    private ArrayList controlBackgrounds;
    private MarkerListener listener;
    private FrameLayout playBtnParent;
    private Animation loadingAnimation;
    private ImageView loadingView;

    /**
     * Maps a button id to an index into controlBackgrounds: order is 0, previous 1, next 2 and
     * timer 3, the order in which initViews adds them. Any other id, such as play or pause, keeps
     * -1 and returns null. Needs initViews to have created the list.
     */
    View getControlBackgroundFor(View view) {
        View result = null;
        int controlId = -1;
        switch (view.getId()) {

            case R.id.pb_button_view_order:
                controlId = 0;
                break;
            case R.id.pb_button_view_previous:
                controlId = 1;
                break;
            case R.id.pb_button_view_next:
                controlId = 2;
                break;
            case R.id.pb_button_view_timer:
                controlId = 3;
                break;
        }
        if (controlId >= 0 && controlId < controlBackgrounds.size()) {
            result = (View) controlBackgrounds.get(controlId);
        }
        return result;
    }

    private IboPlaybackPlayButtonState playButtonState = IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePause;

    public IboPlaybackPlayButtonState getPlaybackPlayButtonState() {
        return playButtonState;
    }

    /**
     * The views change only on a real change, so setting the current state again does nothing.
     */
    public void setPlaybackPlayButtonState(IboPlaybackPlayButtonState state) {
        if (state != playButtonState) {
            playButtonState = state;
            updatePlayPauseVisibility();
        }
    }

    /**
     * Maps 0 to Play and 1 to Pause, the enum's own order, so onPlayPauseClicked can pass a
     * computed ordinal; any other value is ignored.
     */
    public void setPlaybackPlayButtonState(int state) {
        switch (state) {
            case 0:
                setPlaybackPlayButtonState(IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePlay);
                break;
            case 1:
                setPlaybackPlayButtonState(IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePause);
                break;
        }
    }

    /**
     * Advances the player's order state by one and wraps after three: ordinal 2 gives (2 + 1) % 3
     * = 0. The button icon is redrawn from the state the player reports afterwards, while the
     * toast picks its text and icon from the computed integer.
     */
    void cyclePlaybackOrder(ImageButton button) {
        int orderState = (IboPlayerCenter.getInstance().getOrderState().ordinal() + 1) % 3;
        IboPlayerCenter.getInstance().changeOrderState(orderState);
        updateOrderIcon();

        int imgRid=-1;
        String text=null;

        switch (orderState){
            case 0:
                imgRid= R.mipmap.ib_playpagen_control_order_normal;
                text="顺序播放";
                break;
            case 1:
                imgRid= R.mipmap.ib_playpagen_control_round_all_normal;
                text="目录循环";
            break;
            case 2:
                imgRid= R.mipmap.ib_playpagen_control_round_one_normal;
                text="单曲循环";
        }

        // orderState is always 0 to 2 after the modulo, so a toast shows on every click.
        if(imgRid>=0)
        showOrderToast(text,imgRid);
    }

    private void showOrderToast(String text, int imgRid) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The default toast view, where the platform gives one, is a LinearLayout. The icon goes in
        // at index 0 so it comes before the text; a text toast without a view shows the text alone.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView iconView = new ImageView(context.getApplicationContext());
        iconView.setImageResource(imgRid);
        if (toastView != null)
            toastView.addView(iconView, 0);
        toast.show();
    }

    void updateTimerIcon(boolean isOpen) {
        int timerIconRid = isOpen ? R.mipmap.ib_playpagen_control_timer_on : R.mipmap.ib_playpagen_control_timer_normal;
        timerButton.setImageResource(timerIconRid);
    }

    /**
     * Reads current values straight from the player and timer. A running timer turns the timer
     * icon on, but a stopped one leaves the icon unchanged; playing maps to Play, paused or
     * stopped to Pause, and any other player state leaves the button state alone.
     */
    private void updateControlsFromPlayer() {
        updateOrderIcon();

        if(TimerHelper.getInstance().isRunning()){
            updateTimerIcon(true);
        }

        IboPlayerState playerState = IboPlayerCenter.getInstance().getPlayerState();

        if (playerState == IboPlayerState.IboPlayerStatePlaying) {
            setPlaybackPlayButtonState(IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePlay);
        } else if (playerState == IboPlayerState.IboPlayerStatePaused || playerState == IboPlayerState.IboPlayerStateStopped) {
            setPlaybackPlayButtonState(IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePause);
        }
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses TimingActivity instead of starting a second copy when it is
     * already on top.
     */
    final void openTimingActivity(ImageButton button) {
        Intent intent = new Intent();
        intent.setClass(context, TimingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void registerListeners() {
        registerProgressListener();
        registerPlayerCallback();
    }

    /**
     * Does nothing while the player has no item list. Otherwise it flips the state by (ordinal +
     * 1) % 2: Pause (1) becomes 0, which maps to Play, and play is called; Play (0) becomes 1,
     * Pause, and pause is called. The visible button changes before the player is told.
     */
    final void onPlayPauseClicked(ImageButton button) {
        if (IboPlayerCenter.getInstance().getItems() != null) {
            int newState = (getPlaybackPlayButtonState().ordinal() + 1) % 2;
            setPlaybackPlayButtonState(newState);
            final boolean toPlay = getPlaybackPlayButtonState() == IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePlay;
            if (toPlay) {
                IboPlayerCenter.getInstance().play();
            } else {
                IboPlayerCenter.getInstance().pause();
            }
        }
    }

    private void unregisterListeners() {

        unregisterProgressListener();
        unregisterPlayerCallback();
    }

    /**
     * Any earlier listener is removed first, so calling initViews again never leaves two
     * registered; registerPlayerCallback does the same for the player center.
     */
    private void registerProgressListener() {
        if (progressListener != null) {
            unregisterProgressListener();
        }
        progressListener = new PlaybackProgressListener(this);
        NotificationCenter.addTimingShutdownListener(progressListener);
    }

    private void unregisterProgressListener() {
        if (progressListener != null) {
            NotificationCenter.removeTimingShutdownListener(progressListener);
            progressListener = null;
        }
    }

    private void registerPlayerCallback() {
        if (playerCallback != null) {
            unregisterPlayerCallback();
        }
        playerCallback = new PlayerStateReceiver(this);
        IboPlayerCenter.getInstance().addListener(playerCallback);
    }

    /**
     * Loads the animation once and caches it; the linear interpolator keeps its rate constant
     * rather than easing in and out.
     */
    private Animation getLoadingViewAnimation() {
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.playback_loading_rotate);
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        return loadingAnimation;
    }

    private void unregisterPlayerCallback() {
        if (playerCallback != null) {
            IboPlayerCenter.getInstance().removeListener(playerCallback);
            playerCallback = null;
        }
    }

    /**
     * imgRid stays -1 for any order state not listed, and then the icon is left as it is.
     */
    private void updateOrderIcon() {
        int imgRid = -1;
        switch (IboPlayerCenter.getInstance().getOrderState()) {
            case IboPlaybackOrderStateNormal:
                imgRid = R.mipmap.ib_playpagen_control_order_normal;
                break;
            case IboPlaybackOrderStateRoundAll:
                imgRid = R.mipmap.ib_playpagen_control_round_all_normal;
                break;
            case IboPlaybackOrderStateRoundOne:
                imgRid = R.mipmap.ib_playpagen_control_round_one_normal;
                break;
        }

        if (imgRid >= 0) {
            orderButton.setImageResource(imgRid);
        }
    }

    /**
     * In the Play state the pause button shows, and in the Pause state the play button shows.
     * INVISIBLE keeps the hidden button's space in the layout.
     */
    private void updatePlayPauseVisibility() {
        View showView, hideView;
        if (getPlaybackPlayButtonState() == IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePlay) {
            showView = pauseButton;
            hideView = playButton;
        } else {
            showView = playButton;
            hideView = pauseButton;
        }
        hideView.setVisibility(View.INVISIBLE);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Treats INVISIBLE and GONE alike as hidden and returns early when the view already matches,
     * so repeated calls do not restart the animation. Does nothing before initViews has found the
     * loading view.
     */
    final void setPlayLoadingViewHidden(boolean hidden) {
        if (loadingView == null) return;
        boolean isHidden = loadingView.getVisibility() != View.VISIBLE;
        if (hidden == isHidden) return;
        if (hidden) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.startAnimation(getLoadingViewAnimation());
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void initViews() {
        playBtnParent = (FrameLayout) findViewById(R.id.pb_layout_play_btn_parent);
        orderButton = (ImageButton) findViewById(R.id.pb_button_view_order);
        previousButton = (ImageButton) findViewById(R.id.pb_button_view_previous);
        playButton = (ImageButton) findViewById(R.id.pb_button_view_play_normal);
        pauseButton = (ImageButton) findViewById(R.id.pb_button_view_pause_normal);
        nextButton = (ImageButton) findViewById(R.id.pb_button_view_next);
        timerButton = (ImageButton) findViewById(R.id.pb_button_view_timer);
        loadingView = (ImageView) findViewById(R.id.pb_button_view_loading);

        // One instance serves all six buttons and tells them apart by id. Play and pause get no
        // touch listener, since they have no background in getControlBackgroundFor.
        PlaybackControlClickListener listener = new PlaybackControlClickListener(this);
        orderButton.setOnClickListener(listener);
        previousButton.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
        timerButton.setOnClickListener(listener);
        playButton.setOnClickListener(listener);
        pauseButton.setOnClickListener(listener);
        PlaybackControlTouchListener touchListener = new PlaybackControlTouchListener(this);
        orderButton.setOnTouchListener(touchListener);
        previousButton.setOnTouchListener(touchListener);
        nextButton.setOnTouchListener(touchListener);
        timerButton.setOnTouchListener(touchListener);
        // Indices 0 to 3 here must line up with the switch in getControlBackgroundFor.
        controlBackgrounds = new ArrayList();
        controlBackgrounds.add((ImageView) findViewById(R.id.pb_button_control_bg_1));
        controlBackgrounds.add((ImageView) findViewById(R.id.pb_button_control_bg_2));
        controlBackgrounds.add((ImageView) findViewById(R.id.pb_button_control_bg_3));
        controlBackgrounds.add((ImageView) findViewById(R.id.pb_button_control_bg_4));
        updateControlsFromPlayer();
        registerListeners();
    }

    public MarkerListener getListener() {
        return listener;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    /**
     * Removes both listeners from the shared centers so they stop calling into this bar once it
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        unregisterListeners();
        super.onDetachedFromWindow();
    }

    /**
     * Ordinals matter: onPlayPauseClicked toggles by (ordinal + 1) % 2 and the int overload maps 0
     * and 1 back, so reordering or adding values would change both.
     */
    public enum IboPlaybackPlayButtonState {

        IboPlaybackPlayButtonStatePlay,
        IboPlaybackPlayButtonStatePause,
    }
}
