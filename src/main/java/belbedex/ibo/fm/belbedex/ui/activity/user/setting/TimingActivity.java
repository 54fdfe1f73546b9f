/*
 * Builds the sleep-timer screen as a pinned-header list whose sections come from one of three
 * prebuilt layouts assigned to adapter.groups. initItems builds the layouts, and onCreate picks
 * one from TimerHelper's state and the launch intent. The switch, item-click and notification
 * handlers later swap the layout and call notifyDataSetChanged. The layouts share the same
 * switchItem and timeOptions objects, so a selection made on one shows in all of them.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.TimingAdapter;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.detail.TimingOption;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.IboTimingType;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderListView;
import player.util.MainHandler;
import player.util.NotificationCenter;
import player.util.TimerHelper;

import java.util.ArrayList;

public class TimingActivity extends IboAllActivitySuperActivity implements MessageCallback {

    /**
     * Label of the launching screen, put on the back button when the intent supplies it.
     */
    private String upActivityTitle;
    Button backButton;
    private Button editButton;
    private PinnedHeaderListView listView;
    TimingAdapter adapter;
    /**
     * Each layout is a list of sections, each a list of TimingOption rows. switchItems has only
     * the switch; switchAndTimeItems adds the six time options; playingItems has switch plus
     * remaining time, the options, and the minus/add rows.
     */
    ArrayList switchItems;
    ArrayList switchAndTimeItems;
    ArrayList playingItems;
    TimingOption switchItem;
    private TimingOption remainingItem;
    private ArrayList timeOptions;

    // region messages

    @Override
    public void onNotification(Notification notification) {
        if (notification == null || notification.getType() != IboNotificationMessageType.IboNotificationMessageType_TimingOver) {
            return;
        }
        // Reference comparison: if the switch-only layout is already shown there is nothing to
        // collapse, so nothing is posted; otherwise the reset goes to the main handler.
        if (adapter.groups != switchItems) {
            MainHandler.getMainHandler().post(new TimingUpdateRunnable(this));
        }
    }

    // endregion

    private void initItems() {
        // This local shadows the field: it is one row list, which the field later wraps as its
        // only section.
        ArrayList switchItems = new ArrayList<>();
        ArrayList switchAndTimeAndEditItems = new ArrayList<>();
        timeOptions = new ArrayList<>();
        ArrayList timeQuickList = new ArrayList<>();

        switchItem = new TimingOption("定时停止播放", null, IboTimingType.IboTimingType_Switch);
        remainingItem = new TimingOption("停止播放剩余时间：", "", IboTimingType.IboTimingType_Empty);
        switchItems.add(switchItem);
        switchAndTimeAndEditItems.add(switchItem);
        switchAndTimeAndEditItems.add(remainingItem);

        TimingOption minuteInterval_10 = new TimingOption("10分钟", null, IboTimingType.IboTimingType_Empty);
        TimingOption minuteInterval_20 = new TimingOption("20分钟", null, IboTimingType.IboTimingType_Empty);
        TimingOption minuteInterval_30 = new TimingOption("30分钟", null, IboTimingType.IboTimingType_Empty);
        TimingOption minuteInterval_60 = new TimingOption("60分钟", null, IboTimingType.IboTimingType_Empty);
        TimingOption minuteInterval_90 = new TimingOption("90分钟", null, IboTimingType.IboTimingType_Empty);
        TimingOption minuteInterval_120 = new TimingOption("120分钟", null, IboTimingType.IboTimingType_Empty);
        timeOptions.add(minuteInterval_10);
        timeOptions.add(minuteInterval_20);
        timeOptions.add(minuteInterval_30);
        timeOptions.add(minuteInterval_60);
        timeOptions.add(minuteInterval_90);
        timeOptions.add(minuteInterval_120);

        TimingOption minus = new TimingOption("时间太长，减少10分钟", null, IboTimingType.IboTimingType_MinusTime);
        TimingOption add = new TimingOption("时间太短，增加10分钟", null, IboTimingType.IboTimingType_AddTime);
        timeQuickList.add(minus);
        timeQuickList.add(add);

        this.switchItems = new ArrayList();
        this.switchItems.add(switchItems);
        this.switchAndTimeItems = new ArrayList();
        this.switchAndTimeItems.add(switchItems);
        this.switchAndTimeItems.add(timeOptions);
        this.playingItems = new ArrayList();
        this.playingItems.add(switchAndTimeAndEditItems);
        this.playingItems.add(timeOptions);
        this.playingItems.add(timeQuickList);
    }

    // region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timing);

        Intent upIntent = this.getIntent();
        boolean upAcitivityOpenTiming = false;
        // Missing extras leave the title null, so the back button keeps its label, and timing is
        // not opened.
        if (upIntent != null) {
            try {
                upActivityTitle = upIntent.getStringExtra("upActivityTitle");
                upAcitivityOpenTiming = upIntent.getBooleanExtra("upAcitivityOpenTiming", false);
            } catch (Exception e) {
            }
        }

        // Paired with the removal in onDestroy; while registered, onNotification can collapse the
        // list when the timer finishes.
        NotificationCenter.addTimingShutdownListener(this);

        backButton = (Button) findViewById(R.id.navigationBar_backButton);
        editButton = (Button) findViewById(R.id.navigationBar_editButton);
        TextView titleText = (TextView) findViewById(R.id.navigationBar_titleText);

        if (upActivityTitle != null) {
            backButton.setText(upActivityTitle);
        }
        titleText.setText("定时关闭");

        backButton.setOnClickListener(new TimingClickListener(this));
        editButton.setVisibility(View.GONE);

        listView = (PinnedHeaderListView) findViewById(R.id.timingActivity_listView);
        View footer = getLayoutInflater().inflate(R.layout.layout_user_listsection_header_15, null);
        listView.addFooterView(footer);

        listView.setOnItemClickListener(new TimingItemClickListener(this));

        adapter = new TimingAdapter(this);
        adapter.setCheckedListener(new TimingSwitchListener(this));

        // Must run before the branch below, which reads switchItem and the layouts built here.
        initItems();

        // A running timer reopens with its row open: time type ordinal 3 opens position 2, the
        // inverse of the +1 in TimingItemClickListener.
        if (TimerHelper.getInstance().isRunning()) {
            switchItem.setSelected(true);
            adapter.groups = playingItems;
            adapter.setOpenPosition(TimerHelper.getInstance().getTimeType().ordinal() - 1);
        } else {
            // With no timer, the intent may ask for the switch pre-checked with time options
            // shown; otherwise only the switch appears.
            if (upAcitivityOpenTiming) {
                switchItem.setSelected(true);
                adapter.groups = switchAndTimeItems;
            } else {
                adapter.groups = switchItems;
            }
        }

        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the NotificationCenter registration made in onCreate, alongside the adapter's own
        // unregister.
        adapter.unregister();
        NotificationCenter.removeTimingShutdownListener(this);
    }

    // endregion
}
