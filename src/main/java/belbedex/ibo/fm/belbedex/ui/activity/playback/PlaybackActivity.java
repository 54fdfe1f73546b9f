/*
 * Builds and drives the playback screen. A swipeable two-page pager holds a playlist page and a
 * control page with the cover, the circular progress and volume sliders and the time labels, and a
 * control bar sits below it. onCreate lays out the views, sizing them from screen size and
 * density, and then registers a listener on the IboPlayerCenter singleton. updateTitle,
 * updateCover and updateProgress read the player's state and are reachable from the helper
 * listeners that receive this activity. finish and onDestroy both remove that listener and the
 * playlist adapter's playback listener.
 */
package belbedex.ibo.fm.belbedex.ui.activity.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.playlist.PlaylistAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.CoverInfo;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.ui.view.IboPlaybackControlBarParent;
import player.util.BitmapUtils;
import player.util.IboPlayerCenter;
import player.util.ScreenUtils;
import player.util.UUCircularSliderView;
import belbedex.ibo.fm.belbedex.util.swipeback.SwipeBackActivity;
import belbedex.ibo.fm.belbedex.util.swipeback.SwipeBackLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * 播放界面，主要包含背景、封面、slider
 */
public class PlaybackActivity extends SwipeBackActivity {
    /**
     * Pixels per dp from ScreenUtils, used to turn every dp size here into pixels.
     */
    private double density;
    /**
     * Screen size in pixels. Only the smaller and the larger of its two values are used, so their
     * order does not matter.
     */
    private int[] screenSize;

    /**
     * Root layout that stacks the pager area over the control bar by weight.
     */
    private LinearLayout rootLayout;
    private PlayBackViewPager viewPager;
    //封面及播放列表页
    private View controlView;
    /**
     * playListView is the inflated playlist page; playlistView below is the ListView inside it.
     */
    private View playListView;
    private TextView navTitleView;
    private TextView subTitleView;
    private UUCircularSliderView playSlider;
    UUCircularSliderView volumeSlider;
    private TextView durationView;
    private TextView currentTimeView;
    /**
     * The two pager pages in order: playlist at index 0 and controls at index 1.
     */
    ArrayList pageViews;
    private ListView playlistView;
    private ImageView coverImageView;
    ImageView pageActionImage;
    /**
     * Set by initSubTitle; when true, updateTitle fills two title views instead of one.
     */
    private boolean subTitleVisible;
    /**
     * lastPlaying and sliderDragging are only given starting values in initFields within this
     * class.
     */
    boolean lastPlaying;
    boolean sliderDragging;
    /**
     * Starts true, so a missing cover at creation leaves the layout's image in place. Drawing a
     * real cover sets it false, and the next missing cover then decodes the default image once.
     */
    private boolean defaultCoverShown;
    private SimpleDateFormat minSecDateFormat;
    private SimpleDateFormat hourSecDateFormat;
    //底部播放控制bar
    private IboPlaybackControlBarParent controlBarParent;

    private PlaybackPlayerListener playerListener;
    /**
     * Set by onBackPressed; finish plays the close animation only when this is set.
     */
    boolean closingByBack;
    /**
     * Last duration given to updateProgress, in the milliseconds that formatTime expects.
     */
    double currentDuration = 0.0D;
    //滑动返回
    SwipeBackLayout swipeBackLayout;

    /**
     * Fields get their starting values at construction, before onCreate runs.
     */
    public PlaybackActivity() {
        initFields();
    }

    /**
     * 取消播放列表适配
     */
    private void clearPlaylistAdapter() {
        // After the first call the adapter is null, so running this from both finish and onDestroy
        // unregisters only once.
        PlaylistAdapter playlistAdapter = ((PlaylistAdapter) playlistView.getAdapter());
        if (playlistAdapter != null) {
            playlistAdapter.unregisterPlaybackListener();
            playlistView.setAdapter(null);
        }
    }

    /**
     * Set by PlaybackSwipeListener when the swipe-back panel opens.
     */
    ViewGroup backgroundParent;

    /**
     * 更新封面
     */
    final synchronized void updateCover() {
        if (coverImageView != null) {
            CoverInfo cover = IboPlayerCenter.getInstance().getCover();
            if (cover != null) {
                defaultCoverShown = false;
                // The bitmap is sized to the width that initCover set, so initCover must run
                // first.
                float coverSize = ((FrameLayout.LayoutParams) coverImageView.getLayoutParams()).width; //封面尺寸
                // An 8 dp corner radius, for example 16 px at density 2.0.
                float radius = (float) (8D * density); //绘制封面的圆角矩形的radius
                coverImageView.setImageBitmap(BitmapUtils.createAvatar(cover.getCover(), coverSize, radius));
            } else {
                if (!defaultCoverShown) {
                    defaultCoverShown = true;
                    Bitmap defaultCoverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ib_playpagen_albumcover_default);
                    coverImageView.setImageBitmap(defaultCoverBitmap);
                }
            }
        }
    }

    /**
     * 更新标题：专辑名及当前节目名
     */
    final void updateTitle() {
        String subTitle;
        String mainTitle;
        IboPlayerCenter player;
        Book book;
        if (navTitleView != null) {
            player = IboPlayerCenter.getInstance();
            book = player.getBook();
            if (book != null) {
                // The subtitle is the name of the item at the player's item index, which must lie
                // within the item list whenever a book is set.
                subTitle = ((Item) (player.getItems().get(player.getItemIndex()))).getName();
                mainTitle = book.getName();
            } else {
                // Fixed titles shown when the player has no book.
                mainTitle = "Pocket Radio";
                subTitle = "口袋电台|更懂你的随身电台";
            }
            if (subTitleVisible) {
                navTitleView.setText(mainTitle); //如果标题之间间隔足够大，显示上下两个标题
                subTitleView.setText(subTitle);
            } else {
                navTitleView.setText(subTitle); //否则只显示标题
            }
        }
    }

    /**
     * 分:秒 格式
     */
    private SimpleDateFormat minSecFormat() {
        // Formats are created once and reused. GMT+0 makes a millisecond count format as elapsed
        // time instead of being shifted by the local zone offset.
        if (minSecDateFormat == null) {
            minSecDateFormat = new SimpleDateFormat("mm:ss");
            minSecDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        }
        return minSecDateFormat;
    }

    /**
     * 时:分:秒 格式
     */
    private SimpleDateFormat hourSecFormat() {
        if (hourSecDateFormat == null) {
            hourSecDateFormat = new SimpleDateFormat("HH:mm:ss");
            hourSecDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        }
        return hourSecDateFormat;
    }

    /**
     * 格式化时间
     *
     * @param millSecond 输入毫秒
     * @return 格式化后的时间字符串
     */
    private String formatTime(double millSecond) {
        SimpleDateFormat dateFormatter;
        // The double is truncated to whole milliseconds.
        Date date = new Date((long) millSecond);
        // One hour or more uses HH:mm:ss; e.g. 5,400,000 ms gives 01:30:00 and 90,000 ms gives
        // 01:30.
        if (millSecond >= 3600000D) { //满1小时
            dateFormatter = hourSecFormat();
        } else {
            dateFormatter = minSecFormat();
        }
        return dateFormatter.format(date);
    }

    /**
     * Does nothing until initTimeViews has found both labels.
     */
    void updateTimeLabels(double duration, double position) {
        String durationStr;
        String currentTimeStr;
        if (durationView != null && currentTimeView != null) {
            durationStr = formatTime(duration);
            currentTimeStr = formatTime(position);
            durationView.setText(durationStr);
            currentTimeView.setText(currentTimeStr);
        }
    }

    /**
     * Progress is position over duration: 30,000 of 120,000 ms gives 0.25. A zero or negative
     * duration leaves it at 0 and avoids the division.
     */
    private void updateSliderValue(double duration, double position) {
        double progress = 0.0D;
        if (playSlider != null) {
            if (duration > 0.0D) {
                progress = position / duration;
            }
            playSlider.setValue((float) progress);
        }
    }

    /**
     * Switches the swipe-back gesture and pager paging together; each part is skipped while its
     * view does not exist yet.
     */
    void setGesturesEnabled(boolean enable) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enable);
        }
        if (viewPager != null) {
            viewPager.setCanScroll(enable);
        }
    }

    /**
     * Stores the duration, then refreshes the labels and the slider from the same pair of values.
     */
    final void updateProgress(double duration, double position) {
        currentDuration = duration;
        updateTimeLabels(duration, position);
        updateSliderValue(duration, position);
    }

    private void initFields() {
        closingByBack = false;
        lastPlaying = true;
        sliderDragging = false;
        defaultCoverShown = true;
    }

    /**
     * Order matters. initViewPager creates controlView and playListView, which the later steps
     * search. initPlaySlider sets the angles that initTimeViews reads, and initTimeViews sets the
     * top margin that initSubTitle reads.
     */
    private void initViews() {
        setContentView(R.layout.activity_playback);
        density = ScreenUtils.getDensity(this);
        screenSize = ScreenUtils.getScreenSize(this);
        swipeBackLayout = getSwipeBackLayout();
        // Only a drag from the top edge starts the swipe-back.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_TOP);
        swipeBackLayout.addSwipeListener(new PlaybackSwipeListener(this));
        rootLayout = (LinearLayout) findViewById(R.id.playbackParentView);
        initViewPager();
        initControlBar();

        initPlaylist();
        initPlaySlider();
        initVolumeSlider();
        initNavigationBar();
        initTimeViews();
        initSubTitle();
        initCover();
    }

    /**
     * 初始化左右切换的ViewPager：播放列表页和控制页
     */
    private void initViewPager() {
        RelativeLayout viewPagerParent = new RelativeLayout(this);
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // With a height of 0 and weight 5 against the control bar's weight 1, the pager area gets
        // five sixths of the root height.
        parentLayoutParams.weight = 5.0F;
        viewPager = new PlayBackViewPager(this, this);
        RelativeLayout.LayoutParams viewPagerlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(viewPagerParent, parentLayoutParams);
        viewPagerParent.addView(viewPager, viewPagerlayoutParams);
        controlView = getLayoutInflater().inflate(R.layout.playback_view_control, null);
        playListView = getLayoutInflater().inflate(R.layout.playback_view_list, null);
        // On API level 10 and lower the playlist gets a 1 px gray divider.
        if (playListView != null && android.os.Build.VERSION.SDK_INT <= 10) {
            ListView dividerListView = (ListView) playListView.findViewById(R.id.playbackPlayListView);
            if (dividerListView != null) {
                dividerListView.setDivider(new ColorDrawable(Color.GRAY));
                dividerListView.setDividerHeight(1);
            }
        }
        pageViews = new ArrayList();
        pageViews.add(playListView);
        pageViews.add(controlView);

        viewPager.setAdapter(new PlaybackPagerAdapter(this));
        // Opens on the control page, index 1.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new PlaybackPageChangeListener(this));
        // Page indicator image laid over the bottom of the pager area.
        pageActionImage = new ImageView(this);
        pageActionImage.setImageResource(R.mipmap.ib_playpagen_page_action_1);
        RelativeLayout.LayoutParams pageActionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The indicator sits centred 13 dp above the bottom.
        pageActionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        pageActionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pageActionLayoutParams.setMargins(0, 0, 0, (int) (density * 13D));
        viewPagerParent.addView(pageActionImage, pageActionLayoutParams);
    }

    private void initControlBar() {
        RelativeLayout controlBarParent = (RelativeLayout) getLayoutInflater().inflate(R.layout.playback_view_control_bar, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1.0F;
        rootLayout.addView(controlBarParent, layoutParams);
        this.controlBarParent = (IboPlaybackControlBarParent) controlBarParent.findViewById(R.id.pb_layout_playback_bar);
        if (this.controlBarParent != null) {
            // The bar's views are set up only if the inflated layout contains the bar view.
            this.controlBarParent.initViews();
        }
    }

    private void initPlaySlider() {
        if (controlView != null) {
            playSlider = (UUCircularSliderView) controlView.findViewById(R.id.playbackSlider);
            // Track width is 2.6 dp rounded to whole pixels, for example 7.8 rounding to 8 px at
            // density 3.0.
            float lineWidth = (float) Math.round(2.6D * density);
            playSlider.setLineWidth(lineWidth);
            float handSize = (float) (9D * density);
            playSlider.setThumbRadius(handSize);
            // The arc runs from 14 to 346 degrees, leaving a 28 degree gap that initTimeViews uses
            // to place the time labels.
            float startAngle = 14F;
            float toAngle = 346F;
            playSlider.setStartAngle(startAngle);
            playSlider.setEndAngle(toAngle);
            // Alpha 102 of 255 is about 40% white.
            playSlider.setMaximumTrackTintColor(Color.argb(102, 255, 255, 255));
            playSlider.setMinimumTrackTintColor(Color.WHITE);
            playSlider.setThumbTintColor(Color.WHITE);
            playSlider.setIsClockwise(true);
            playSlider.setSliderListener(new PlaySliderListener(this));
            int[] screenSize = ScreenUtils.getScreenSize(this);
            int minScreenSize = Math.min(screenSize[0], screenSize[1]);
            // Padding is 16% of half the shorter side, for example 86.4 px for 1080 px. initCover
            // and initTimeViews use the matching 0.84 radius factor.
            playSlider.setSliderPadding((float) minScreenSize * 0.5F * 0.16F);
        }
    }

    private void initVolumeSlider() {
        if (controlView != null) {
            volumeSlider = (UUCircularSliderView) controlView.findViewById(R.id.volumeSlider);
            float lineWidth = (float) Math.round(2.6D * density);
            volumeSlider.setLineWidth(lineWidth);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) volumeSlider.getLayoutParams();
            // The volume arc is 1.2 times the shorter side, for example 1296 px for 1080 px.
            int sliderSize = (int) ((double) Math.min(screenSize[0], screenSize[1]) * 1.2D);
            layoutParams.width = sliderSize;
            layoutParams.height = sliderSize;
            // The arc covers 118 to 168 degrees and is drawn counter-clockwise.
            float startAngle = 118F;
            float toAngle = 168F;
            volumeSlider.setStartAngle(startAngle);
            volumeSlider.setEndAngle(toAngle);
            float handSize = (float) (8D * density);
            volumeSlider.setThumbRadius(handSize);
            volumeSlider.setMaximumTrackTintColor(Color.argb(102, 255, 255, 255));
            volumeSlider.setMinimumTrackTintColor(Color.RED);
            volumeSlider.setThumbTintColor(Color.WHITE);
            volumeSlider.setIsClockwise(false);
            volumeSlider.setSliderListener(new VolumeSliderListener(this));
            // The icon height uses the tangent of the arc's middle angle measured from 90 degrees.
            // (168 − 118) / 2 + 118 = 143, and 143 − 90 = 53 degrees. tan 53° ≈ 1.327, so a 1296
            // px slider gives about 1720 px before the 0.7 × 0.9 scale below.
            float midAngle = (float) ((double) (volumeSlider.getEndAngle() - volumeSlider.getStartAngle()) * 0.5D + volumeSlider.getStartAngle());
            double midAngleRadians = (midAngle - 90F) / 180F * Math.PI;
            float iconHeight = (float) (Math.tan(midAngleRadians) * sliderSize);
            RelativeLayout volumeIcoRelativeLayout = (RelativeLayout) controlView.findViewById(R.id.pb_image_view_volume_ico);
            FrameLayout.LayoutParams volumeIcoLayoutParams = (FrameLayout.LayoutParams) volumeIcoRelativeLayout.getLayoutParams();
            volumeIcoLayoutParams.width = (int) ((double) sliderSize * 0.7D * 0.9D);
            volumeIcoLayoutParams.height = (int) ((double) iconHeight * 0.7D * 0.9D);
            volumeIcoRelativeLayout.setLayoutParams(volumeIcoLayoutParams);
            // The slider starts at the player's current volume.
            volumeSlider.setValue(IboPlayerCenter.getInstance().getVolume());
        }
    }

    private void initNavigationBar() {
        // All three views are looked up inside the navigation bar, and one listener serves both
        // buttons.
        Button backButton = (Button) findViewById(R.id.playback_navigateionBar).findViewById(R.id.pb_navigationBar_backButton);
        Button moreButton = (Button) findViewById(R.id.playback_navigateionBar).findViewById(R.id.pb_navigationBar_moreButton);
        navTitleView = (TextView) findViewById(R.id.playback_navigateionBar).findViewById(R.id.pb_navigationBar_title);
        PlaybackButtonClickListener playbackOnClickListener = new PlaybackButtonClickListener(this, backButton, moreButton);
        backButton.setOnClickListener(playbackOnClickListener);
        moreButton.setOnClickListener(playbackOnClickListener);
    }

    /**
     * 设置开始结束时间
     */
    private void initTimeViews() {
        LinearLayout durationParentView = (LinearLayout) controlView.findViewById(R.id.pb_play_time_parent);
        durationView = (TextView) durationParentView.findViewById(R.id.pb_text_view_duration_time);
        currentTimeView = (TextView) durationParentView.findViewById(R.id.pb_text_view_current_time);
        int minScreenSize = Math.min(screenSize[0], screenSize[1]);
        int maxScreenSize = Math.max(screenSize[0], screenSize[1]);
        RelativeLayout.LayoutParams durationLayoutParams = (RelativeLayout.LayoutParams) durationParentView.getLayoutParams();
        // The margin centres the shorter side within the pager's five-sixths share. With 1920 and
        // 1080 px at density 3, the height less 44 dp is 1788, five sixths of that is 1490, and
        // (1490 − 1080) / 2 = 205.
        durationLayoutParams.topMargin = (int) ((((double) maxScreenSize - density * 44D) / 6D * 5D - (double) minScreenSize) * 0.5D);
        durationParentView.setLayoutParams(durationLayoutParams);
        durationParentView.setVisibility(View.VISIBLE);

        float startAngle = playSlider.getStartAngle();
        float toAngle = playSlider.getEndAngle();
        float unusedAngle = 360F - (toAngle - startAngle);
        float sliderRadius = (float) minScreenSize * 0.5F * 0.84F;

        float halfUnusedAngle = unusedAngle * 0.5F;
        double halfUnusedRadians = halfUnusedAngle / 180F * Math.PI;
        double gapHalfWidth = sliderRadius * Math.sin(halfUnusedRadians);
        // Labels are padded inward by half the chord across the slider's gap, less 4 dp. The
        // radius is 1080 × 0.5 × 0.84 = 453.6 px, and sin 14° ≈ 0.242 gives about 109.7 px. Less
        // 12 px at density 3, that is about 97 px.
        float labelPadding = (float) (gapHalfWidth - density * 4D);
        durationView.setPadding(0, 0, (int) labelPadding, 0);
        currentTimeView.setPadding((int) labelPadding, 0, 0, 0);

        IboPlayerCenter player = IboPlayerCenter.getInstance();
        // Progress is filled in only when a book is loaded.
        if (player.getBook() != null) {
            double duration = player.getDuration();
            double position = player.getPosition();
            updateProgress(duration, position);
        }
    }

    /**
     * 设置顶部的副标题
     */
    private void initSubTitle() {
        RelativeLayout.LayoutParams durationLayout = (RelativeLayout.LayoutParams) controlView.findViewById(R.id.pb_play_time_parent).getLayoutParams();
        // The space for the subtitle is the time labels' top margin, so this must follow
        // initTimeViews. Below 60 px the subtitle is hidden and updateTitle shows a single title.
        float subTitleHeight = durationLayout.topMargin;
        subTitleView = (TextView) controlView.findViewById(R.id.pb_text_view_sub_title);
        if (subTitleHeight >= 60F) {
            subTitleVisible = true;
            RelativeLayout.LayoutParams subTitleLayoutParams = (RelativeLayout.LayoutParams) subTitleView.getLayoutParams();
            subTitleLayoutParams.height = (int) subTitleHeight;
            subTitleView.setLayoutParams(subTitleLayoutParams);
        } else {
            subTitleVisible = false;
            subTitleView.setVisibility(View.GONE);
        }
    }

    private void initCover() {
        int minScreenSize = Math.min(screenSize[0], screenSize[1]);
        // The cover is 80% of the slider's inner diameter: 0.8 × 1080 × 0.84 gives 725 px for a
        // 1080 px shorter side.
        float coverSize = 0.8F * ((float) minScreenSize * 0.84F);
        coverImageView = (ImageView) controlView.findViewById(R.id.pb_image_view_cover);
        FrameLayout.LayoutParams coverLayoutParams = (FrameLayout.LayoutParams) coverImageView.getLayoutParams();
        coverLayoutParams.width = (int) coverSize;
        coverLayoutParams.height = (int) coverSize;
        coverImageView.setLayoutParams(coverLayoutParams);
    }

    private void initPlaylist() {
        if (playListView != null) {
            playlistView = (ListView) playListView.findViewById(R.id.playbackPlayListView);
            // The adapter also serves as the item click listener; clearPlaylistAdapter unregisters
            // its playback listener when the screen closes.
            PlaylistAdapter playlistAdapter = new PlaylistAdapter(this);
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(playlistAdapter);
        }
    }

    private void startPlayerListening() {
        registerPlayerListener();
    }

    private void stopPlayerListening() {
        unregisterPlayerListener();
        clearPlaylistAdapter();
    }

    /**
     * 先删除旧的监听器再新增监听器
     */
    private void registerPlayerListener() {
        if (playerListener != null) {
            unregisterPlayerListener();
        }
        playerListener = new PlaybackPlayerListener(this);
        IboPlayerCenter.getInstance().addListener(playerListener);
    }

    private void unregisterPlayerListener() {
        if (playerListener != null) {
            IboPlayerCenter.getInstance().removeListener(playerListener);
            // Null marks the listener as removed, so a second call does nothing.
            playerListener = null;
        }
    }


    @Override
    public void finish() {
        // Listeners are removed before the superclass finish. The close animation is set right
        // after it, which is when overridePendingTransition takes effect.
        stopPlayerListening();
        super.finish();
        if (closingByBack) {
            overridePendingTransition(0, R.anim.playback_view_close);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed without finish() (e.g. on rotation), the page still drops its player listeners.
        stopPlayerListening();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Set before the superclass call, which normally ends in finish, so finish can see it.
        closingByBack = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        // Views must exist before the title and cover updates, which do nothing while their views
        // are null.
        initViews();
        startPlayerListening();
        updateTitle();
        updateCover();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing uses the class name; onPageEnd comes before onPause here, and
        // onPageStart after onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    /**
     * A ViewPager whose paging can be switched off. When off, it neither intercepts touches from
     * its child views, such as the sliders, nor handles them itself.
     */
    public static class PlayBackViewPager extends ViewPager {

        public PlayBackViewPager(PlaybackActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll ? super.onInterceptTouchEvent(ev) : false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // With scrolling off, a drag that no child takes does not turn pages either.
            return canScroll ? super.onTouchEvent(ev) : false;
        }

        public void setCanScroll(boolean flag) {
            canScroll = flag;
        }

        final PlaybackActivity activity;

        /**
         * Starts enabled.
         */
        private boolean canScroll = true;
    }
}
