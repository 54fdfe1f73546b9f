/*
 * Item-click listener for the common-problems list that holds its activity; the onItemClick body
 * is empty, so a tapped row changes nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.view.View;
import android.widget.AdapterView;

class CommonProblemsItemClickListener implements AdapterView.OnItemClickListener {

    final CommonProblemsActivity activity;

    CommonProblemsItemClickListener(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
