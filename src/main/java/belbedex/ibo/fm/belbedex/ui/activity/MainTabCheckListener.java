/*
 * Keeps the tab host in step with the radio-group tab bar by mapping each of the four radio ids to
 * a tab index.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.widget.RadioGroup;

import belbedex.ibo.fm.belbedex.R;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckListener(MainActivity _act) {
        activity = _act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Indices run 0 to 3 in the order tab_rb_1 to tab_rb_4; any other id leaves the current
        // tab unchanged.
        switch (checkedId) {
            case R.id.tab_rb_1:
                activity.tabHost.setCurrentTab(0);
                break;
            case R.id.tab_rb_2:
                activity.tabHost.setCurrentTab(1);
                break;
            case R.id.tab_rb_3:
                activity.tabHost.setCurrentTab(2);
                break;
            case R.id.tab_rb_4:
                activity.tabHost.setCurrentTab(3);
                break;
        }
    }
}
