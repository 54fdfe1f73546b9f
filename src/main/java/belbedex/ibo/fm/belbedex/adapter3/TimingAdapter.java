/*
 * Builds the timing-shutdown screen as a sectioned expandable list. groups holds lists of
 * TimingOption, each child drawn by its timing type as a plain or labelled option, a switch, or an
 * add-time or minus-time row, with spacer headers between groups. The adapter registers for timing
 * notifications when constructed. While a labelled Empty row is bound, it posts time updates and
 * the end-of-timing task to the main thread for that row. openPosition marks one child of group 1
 * with the left select icon. Switch rows share one TimingCheckListener, and updatingChecked is
 * raised around programmatic setChecked calls.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.detail.TimingOption;
import belbedex.ibo.fm.belbedex.state.CheckedChangeListener;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderAdapter;
import player.util.MainHandler;
import player.util.NotificationCenter;
import player.util.ScreenUtils;
import player.util.TimerHelper;

import java.util.ArrayList;

/**
 * 定时关机显示适配器
 */
public class TimingAdapter extends PinnedHeaderAdapter implements MessageCallback {

    private Activity activity;
    private LayoutInflater inflater;
    private TimingCheckListener checkListener;
    CheckedChangeListener checkedListener;
    /**
     * Child index in group 1 that shows the select icon, where -1 means none. setOpenPosition
     * never sets it back to -1.
     */
    int openPosition = -1;
    /**
     * Time view of the labelled Empty row that timer notifications update. It is null while no
     * such row is bound.
     */
    TextView activeTimeText = null;
    /**
     * Raised only around the programmatic setChecked call in getChildView.
     */
    boolean updatingChecked = false;
    /**
     * Every element must be an ArrayList of TimingOption, because the count and bind methods cast
     * it unchecked.
     */
    public ArrayList groups;

    /**
     * Registration starts here and lasts until unregister is called.
     */
    public TimingAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        NotificationCenter.addTimingShutdownListener(this);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups != null && groups.size() > groupPosition ? ((ArrayList) groups.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ToggleItemHolder holder;
        if (convertView == null) {
            holder = new ToggleItemHolder();
            convertView = inflater.inflate(R.layout.cell_timing, null);
            holder.toggle = (ToggleButton) convertView.findViewById(R.id.timingCell_toggleButton);
            if (checkListener == null) {
                // One listener instance is shared by every switch row.
                checkListener = new TimingCheckListener(this);
            }
            holder.toggle.setOnCheckedChangeListener(checkListener);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.timingCell_selectTagImage);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.timingCell_addTimeImage);
            holder.titleText = (TextView) convertView.findViewById(R.id.timingCell_titleText);
            holder.timeText = (TextView) convertView.findViewById(R.id.timingCell_timeText);
            holder.imageParent = convertView.findViewById(R.id.timingCell_imageParent);
            convertView.setTag(holder);

        } else {
            holder = (ToggleItemHolder) convertView.getTag();
        }
        if (groups != null && groups.size() > groupPosition) {
            ArrayList group = (ArrayList) groups.get(groupPosition);
            if (group != null && group.size() > childPosition) {
                TimingOption item = (TimingOption) group.get(childPosition);
                if (item != null) {
                    // A recycled view that showed the time no longer shows it, so it stops
                    // receiving timer text; only the labelled Empty row below takes it again.
                    holder.timeText.setVisibility(View.GONE);
                    if (holder.timeText == activeTimeText) {
                        activeTimeText = null;
                    }
                    // There is no default case, so a type not listed keeps the recycled row's
                    // other views as they were; only the time view has been reset above.
                    switch (item.getTimingType()) {
                        case IboTimingType_Empty:
                            holder.toggle.setVisibility(View.GONE);
                            holder.leftIcon.setVisibility(View.GONE);
                            holder.rightIcon.setVisibility(View.GONE);
                            // A null label marks a plain option that shows the image area. A
                            // labelled row instead swaps that area for the live timer text.
                            if (item.getLabel() == null) {
                                holder.imageParent.setVisibility(View.VISIBLE);
                            } else {
                                holder.imageParent.setVisibility(View.GONE);
                                activeTimeText = holder.timeText;
                                holder.timeText.setVisibility(View.VISIBLE);
                                holder.timeText.setText(TimerHelper.getInstance().getFormattedTime());
                            }
                            // The icon is set after the GONE above, so it overrides it. For
                            // example, with openPosition 2, the third child of group 1 is marked,
                            // while the third child of group 0 is not.
                            if (groupPosition == 1 && openPosition >= 0 && openPosition == childPosition) {
                                holder.leftIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case IboTimingType_Switch:
                            holder.imageParent.setVisibility(View.VISIBLE);
                            holder.toggle.setVisibility(View.VISIBLE);
                            // Keeps the bind from reaching the listener as if the user had tapped.
                            updatingChecked = true;
                            holder.toggle.setChecked(item.isSelected());
                            updatingChecked = false;
                            holder.leftIcon.setVisibility(View.GONE);
                            holder.rightIcon.setVisibility(View.GONE);
                            break;
                        case IboTimingType_AddTime:
                            holder.imageParent.setVisibility(View.VISIBLE);
                            holder.toggle.setVisibility(View.GONE);
                            holder.leftIcon.setVisibility(View.GONE);
                            holder.rightIcon.setVisibility(View.VISIBLE);
                            holder.rightIcon.setImageResource(R.mipmap.timing_cell_up_icon);
                            break;
                        case IboTimingType_MinusTime:
                            holder.imageParent.setVisibility(View.VISIBLE);
                            holder.toggle.setVisibility(View.GONE);
                            holder.leftIcon.setVisibility(View.GONE);
                            holder.rightIcon.setVisibility(View.VISIBLE);
                            holder.rightIcon.setImageResource(R.mipmap.timing_cell_down_icon);
                            break;
                    }
                    holder.titleText.setText(item.getId());
                }
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        SectionHeaderHolder holders;
        // A recycled header is reused only when its tag holds a SectionHeaderHolder whose content
        // view's class is exactly LinearLayout; otherwise a new one is inflated.
        if (convertView == null || ((SectionHeaderHolder) convertView.getTag()).contentView.getClass() != LinearLayout.class) {
            convertView = inflater.inflate(R.layout.layout_user_listsection_header_15, null);
            holders = new SectionHeaderHolder();
            holders.contentView = convertView.findViewById(R.id.sectionHeader_contentView);
            convertView.setTag(holders);
        } else {
            holders = (SectionHeaderHolder) convertView.getTag();
        }
        // The first header is 15dp high and the others 20dp. The cast below requires contentView's
        // parent to be a LinearLayout.
        int height = groupPosition == 0 ? ScreenUtils.dp2px(15.0F) : ScreenUtils.dp2px(20.0F);
        ViewGroup.LayoutParams layoutParams = holders.contentView.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = height;
        holders.contentView.setLayoutParams(layoutParams);
        return convertView;
    }

    public void setCheckedListener(CheckedChangeListener listener) {
        // Only one listener is kept, and a later call replaces it.
        this.checkedListener = listener;
    }

    @Override
    public void onNotification(Notification message) {
        // Work is posted to the main handler, so the time view is touched on the main thread.
        // Nothing is posted while no labelled Empty row is bound, and message types not listed are
        // ignored.
        if (message != null && activeTimeText != null) {
            switch (message.getType()) {
                case IboNotificationMessageType_TimingTimeChange:
                    MainHandler.getMainHandler().post(new SetTextTask(this, message));
                    break;
                case IboNotificationMessageType_TimingOver:
                    MainHandler.getMainHandler().post(new HideTextRunnable(this));
                    break;
            }
        }
    }

    public void unregister() {
        // Undoes the registration made in the constructor.
        NotificationCenter.removeTimingShutdownListener(this);
    }

    /**
     * Returns true only when the position actually changes. Negative values and repeats are
     * ignored: with 3 already open, setOpenPosition(3) returns false, and -1 never clears the
     * mark. Nothing is redrawn here, so the new mark appears only when the rows are bound again.
     */
    public boolean setOpenPosition(int position) {
        boolean changed = false;
        if (position >= 0 && position != openPosition) {
            this.openPosition = position;
            changed = true;
        }
        return changed;
    }
}
