/*
 * Builds the settings screen as a sectioned expandable list. Each section is a list of setting
 * items, each group is drawn as a spacer header, and each child row sets its widgets by the item's
 * setting type. The adapter registers for timing-shutdown notifications when constructed;
 * unregister undoes this. It remembers the bound timing row's time view, toggle and item, so the
 * posted start, time-change and over tasks can update that row on the main thread without
 * rebinding the list. All toggles share one SettingCheckListener, which ignores changes made while
 * updatingChecked is raised during binding.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;
import belbedex.ibo.fm.belbedex.state.CheckedChangeListener;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderAdapter;
import player.util.MainHandler;
import player.util.NotificationCenter;
import player.util.ScreenUtils;
import player.util.TimerHelper;

import java.util.ArrayList;

/**
 * 设置界面列表适配器
 */
public class SettingAdapter extends PinnedHeaderAdapter implements MessageCallback {

    /**
     * The time view and toggle below belong to the timing row currently bound. They are recorded
     * when that row binds, cleared when the same recycled view is rebound as another type, and
     * read by the posted timing tasks.
     */
    TextView timingText;
    ToggleButton timingToggle;
    /**
     * Holds the first timing item ever bound, kept after its row scrolls away. onNotification
     * posts tasks only while timingText is set, which happens only together with this field, so
     * the tasks that dereference it see it non-null.
     */
    SettingItem timingItem;
    private Activity activity;
    private LayoutInflater inflater;
    private SettingCheckListener checkListener;
    /**
     * Outside listener for user taps on any toggle; it is package-visible so SettingCheckListener
     * can reach it.
     */
    CheckedChangeListener settingListener;
    /**
     * Every element must be an ArrayList of SettingItem, because the count and bind methods cast
     * it unchecked.
     */
    public ArrayList sections;
    /**
     * Raised around each programmatic setChecked so SettingCheckListener can tell it from a user
     * tap and neither writes back to the item nor notifies.
     */
    boolean updatingChecked;

    /**
     * Registration starts here and lasts until unregister is called.
     */
    public SettingAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        NotificationCenter.addTimingShutdownListener(this);
    }

    @Override
    public int getGroupCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires each section to be non-null, since size is called on it directly.
        return sections != null && sections.size() > groupPosition ? ((ArrayList) sections.get(groupPosition)).size() : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        SettingViewHolder holder;
        if (convertView == null) {
            holder = new SettingViewHolder();
            convertView = inflater.inflate(R.layout.cell_setting, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.settingCell_titleText);
            holder.timeText = (TextView) convertView.findViewById(R.id.settingCell_timeText);
            holder.toggle = (ToggleButton) convertView.findViewById(R.id.settingCell_switchToggleButton);
            // One listener serves every row; it finds the row's item through the toggle's tag,
            // which is set on each bind.
            if (checkListener == null) {
                checkListener = new SettingCheckListener(this);
            }
            holder.toggle.setOnCheckedChangeListener(checkListener);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.settingCell_moreImage);
            holder.valueText = (TextView) convertView.findViewById(R.id.settingCell_valueText);
            holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.settingCell_loadingProgressBar);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        if (sections != null && sections.size() > groupPosition) {
            ArrayList section = (ArrayList) sections.get(groupPosition);
            if (section != null && section.size() > childPosition) {
                SettingItem item = (SettingItem) section.get(childPosition);
                if (item != null) {
                    holder.titleText.setText(item.getLabel());
                    // The tag is replaced on every bind so the shared listener updates the item
                    // now shown, not the one the recycled row last held.
                    holder.toggle.setTag(item);
                    // There is no default case, so a type not listed leaves the recycled row's
                    // widgets as they were.
                    switch (item.getSettingType()) {
                        case IboSettingType_Timing:
                            // Only the first timing item is kept; later binds of a timing row
                            // reuse it.
                            if (timingItem == null) {
                                timingItem = item;
                            }
                            // The other cases drop these references when this recycled view is
                            // rebound for another setting, so the tasks never write into a row now
                            // showing something else.
                            timingText = holder.timeText;
                            timingToggle = holder.toggle;
                            holder.moreImage.setVisibility(View.GONE);
                            holder.loadingBar.setVisibility(View.GONE);
                            // Timer state, not the item's enabled flag, decides this row. A
                            // stopped timer shows the toggle off with no time, and a running one
                            // shows it on with TimerHelper's formatted time.
                            if (TimerHelper.getInstance().isRunning() == false) {
                                holder.valueText.setVisibility(View.GONE);

                                // Without the bracket, every bind would reach the outside listener
                                // as if the user had tapped.
                                updatingChecked = true;
                                holder.toggle.setChecked(false);
                                updatingChecked = false;

                                holder.toggle.setVisibility(View.VISIBLE);
                                holder.timeText.setVisibility(View.GONE);

                            } else {
                                holder.valueText.setVisibility(View.GONE);

                                updatingChecked = true;
                                holder.toggle.setChecked(true);
                                updatingChecked = false;

                                holder.toggle.setVisibility(View.VISIBLE);
                                holder.timeText.setVisibility(View.VISIBLE);
                                holder.timeText.setText(TimerHelper.getInstance().getFormattedTime());
                            }
                            break;
                        case IboSettingType_Network:
                            holder.timeText.setVisibility(View.GONE);
                            // References are dropped only when this view was the recorded timing
                            // row; a different view holding the timing row stays recorded.
                            if (timingText == holder.timeText) {
                                timingText = null;
                                timingToggle = null;
                            }
                            holder.moreImage.setVisibility(View.GONE);
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.valueText.setVisibility(View.GONE);
                            updatingChecked = true;
                            // The network toggle follows the item's own enabled flag, which
                            // SettingCheckListener updates on user taps.
                            holder.toggle.setChecked(item.isEnabled());
                            updatingChecked = false;
                            holder.toggle.setVisibility(View.VISIBLE);
                            break;
                        case IboSettingType_Cache:
                            holder.timeText.setVisibility(View.GONE);
                            if (timingText == holder.timeText) {
                                timingText = null;
                                timingToggle = null;
                            }
                            holder.moreImage.setVisibility(View.GONE);
                            holder.toggle.setVisibility(View.GONE);
                            // The cache value is read from the item's getIconUrl. While it is null
                            // or empty, a loading spinner shows in its place; any non-empty text
                            // replaces the spinner.
                            if (item.getIconUrl() != null && item.getIconUrl().length() > 0) {
                                holder.loadingBar.setVisibility(View.GONE);
                                holder.valueText.setText(item.getIconUrl());
                                holder.valueText.setVisibility(View.VISIBLE);
                            } else {
                                holder.valueText.setVisibility(View.GONE);
                                holder.loadingBar.setVisibility(View.VISIBLE);
                            }
                            break;
                        case IboSettingType_Updata:
                            holder.timeText.setVisibility(View.GONE);
                            if (timingText == holder.timeText) {
                                timingText = null;
                                timingToggle = null;
                            }
                            holder.moreImage.setVisibility(View.GONE);
                            holder.toggle.setVisibility(View.GONE);
                            holder.loadingBar.setVisibility(View.GONE);
                            // Unlike the cache row, this row always shows the value text with no
                            // loading state, even when it is empty.
                            holder.valueText.setText(item.getIconUrl());
                            holder.valueText.setVisibility(View.VISIBLE);
                            break;
                        case IboSettingType_HasNext:
                            holder.timeText.setVisibility(View.GONE);
                            if (timingText == holder.timeText) {
                                timingText = null;
                                timingToggle = null;
                            }
                            // This row shows only the arrow image, with no toggle, value or
                            // spinner.
                            holder.toggle.setVisibility(View.GONE);
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.valueText.setVisibility(View.GONE);
                            holder.moreImage.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        SectionHeaderHolder holders;
        // A recycled header is reused only when its tag holds a SectionHeaderHolder whose content
        // view's class is exactly LinearLayout; otherwise a fresh header is inflated.
        if (convertView == null || ((SectionHeaderHolder) convertView.getTag()).contentView.getClass() != LinearLayout.class) {
            convertView = inflater.inflate(R.layout.layout_user_listsection_header_15, null);
            holders = new SectionHeaderHolder();
            holders.contentView = convertView.findViewById(R.id.sectionHeader_contentView);
            convertView.setTag(holders);
        } else {
            holders = (SectionHeaderHolder) convertView.getTag();
        }
        // Group 0 gets a 15dp spacer and every later group 20dp, converted to pixels; for example,
        // group 2 uses dp2px(20). The cast below needs the content view's parent to be a
        // LinearLayout.
        int height = groupPosition == 0 ? ScreenUtils.dp2px(15.0F) : ScreenUtils.dp2px(20.0F);
        ViewGroup.LayoutParams layoutParams = holders.contentView.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = height;
        holders.contentView.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops outside notification.
     */
    public void setCheckedListener(CheckedChangeListener listener) {
        settingListener = listener;
    }

    @Override
    public void onNotification(Notification message) {
        // Updates are posted to the main handler rather than applied here, so the views are
        // touched on the main thread. While no timing row is bound, notifications are dropped
        // rather than queued, and other message types are ignored.
        if (message != null && timingText != null) {
            switch (message.getType()) {
                case IboNotificationMessageType_TimingStart:
                    MainHandler.getMainHandler().post(new TimingStartTask(this));
                    break;
                case IboNotificationMessageType_TimingTimeChange:
                    MainHandler.getMainHandler().post(new TimeChangeTask(this, message));
                    break;
                case IboNotificationMessageType_TimingOver:
                    MainHandler.getMainHandler().post(new TimingOverTask(this));
                    break;
            }
        }
    }

    public void unregister() {
        // Undoes the registration made in the constructor.
        NotificationCenter.removeTimingShutdownListener(this);
    }
}
