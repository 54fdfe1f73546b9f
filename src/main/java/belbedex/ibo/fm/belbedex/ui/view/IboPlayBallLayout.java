/*
 * A round play widget that mirrors the shared player held by IboPlayerCenter. It shows the current
 * cover, or the launcher icon when there is none, rotates the cover while playing, spins a loading
 * image while preparing and shows a play button otherwise. Nothing is inflated here, so the child
 * views come from the XML that contains this layout. They are looked up lazily on the first
 * onMeasure, together with the click listener, cover sizing and player registration, and
 * onDetachedFromWindow undoes the registration. Of the player callbacks, only onStateChanged and
 * onStop do anything.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.CoverInfo;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import player.util.BitmapUtils;
import player.util.IboPlayerCenter;
import player.util.ScreenUtils;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerState;

public class IboPlayBallLayout extends FrameLayout implements IboPlayerProgressListener {
    private Context context;   //上下文对象
    MainActivity activity;     //主类对象
    private double scale;
    private ImageView coverView;
    private ImageView loadingView;
    private ImageView playButtonView;
    private IboPlayerProgressListener playerListener;
    private boolean showingDefaultCover;
    private Animation rotateAnimation;
    private boolean initialized;

    public IboPlayBallLayout(Context context) {
        super(context);
        this.context = context;

        resetFlags();
    }

    public IboPlayBallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        resetFlags();
    }

    /**
     * One Animation instance is shared and only its duration changes: 4000 ms for the cover spin
     * and 1000 ms for the loading spinner. onStateChanged never leaves it running on both views,
     * because each branch clears the other view before starting it on one.
     */
    private Animation loadingAnimation(int duration) {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.playback_loading_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }

        rotateAnimation.setDuration(duration);

        return rotateAnimation;
    }

    /**
     * Called from both constructors, so a fresh view starts with no default cover drawn and setup
     * still pending.
     */
    private void resetFlags() {
        showingDefaultCover = false;
        initialized = false;
    }

    private void initViews() {
        loadingView = (ImageView) findViewById(R.id.pb_image_view_play_ball_loading);
        playButtonView = (ImageView) findViewById(R.id.pb_image_view_play_ball_play_btn);

        setOnClickListener(new PlayBallClickListener(this));
        initSizes();
    }

    private void initSizes() {
        // The context must be an Activity or this cast throws. The density turns the 62 dp cover
        // size into pixels, e.g. 62 × 2.0 = 124 px.
        scale = ScreenUtils.getDensity((Activity) context);
        coverView = (ImageView) findViewById(R.id.pb_image_view_play_ball_cover);

        updateCover();
    }

    private void registerPlayer() {
        // The null check keeps repeated setup from adding this listener to the player more than
        // once.
        if (playerListener == null) {
            playerListener = this;

            IboPlayerCenter.getInstance().addListener(playerListener);
        }
    }

    /**
     * Called once during setup and again on each onStop. A real cover always redraws and clears
     * the flag. The fallback icon is decoded only when it is not already showing, so repeated
     * stops with no cover do no work.
     */
    private void updateCover() {
        CoverInfo coverInfo = IboPlayerCenter.getInstance().getCover();

        if (coverInfo != null) {
            showingDefaultCover = false;
            coverView.setImageBitmap(BitmapUtils.createAvatar(coverInfo.getCover(), (float) (62 * scale), 0.0f));
        } else if (!showingDefaultCover) {
            Bitmap coverImage = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            coverView.setImageBitmap(BitmapUtils.createAvatar(coverImage, (float) (62 * scale), 0.0f));
            showingDefaultCover = true;
        }
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onProgressUpdate(double totalTime, double currentTime, boolean playing) {

    }

    @Override
    public void onBufferUpdate(float percent) {

    }

    @Override
    public void onStateChanged(IboPlayerState state) {
        // Playing rotates the cover slowly and hides the spinner and button. Preparing stops the
        // cover and spins the loader. Every other state shows the play button with nothing
        // animating.
        if (state == IboPlayerState.IboPlayerStatePlaying) {
            coverView.startAnimation(loadingAnimation(4000));
            playButtonView.setVisibility(View.INVISIBLE);
            loadingView.clearAnimation();
            loadingView.setVisibility(View.INVISIBLE);
        } else if (state == IboPlayerState.IboPlayerStateOnPrepare) {
            coverView.clearAnimation();
            playButtonView.setVisibility(View.INVISIBLE);
            loadingView.startAnimation(loadingAnimation(1000));
            loadingView.setVisibility(View.VISIBLE);
        } else {
            coverView.clearAnimation();
            playButtonView.setVisibility(View.VISIBLE);
            loadingView.clearAnimation();
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // The cover is refreshed when playback stops, which picks up the fallback icon if the
        // player no longer has a cover.
        updateCover();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Setup runs once per attach. The views are looked up before the player listener is added,
        // so player callbacks never find them unset.
        if (!initialized) {
            initialized = true;
            initViews();
            registerPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player outlives this view, so it lets go of it; setup runs again on the next measure
        // if the view is attached again.
        if (playerListener != null) {
            // The same reference that was added is removed, and clearing it lets registerPlayer
            // add it again after a re-attach.
            IboPlayerCenter.getInstance().removeListener(playerListener);
            playerListener = null;
        }
        initialized = false;
        super.onDetachedFromWindow();
    }

    public void setMainActivity(MainActivity activity){
        this.activity = activity;
    }
}
