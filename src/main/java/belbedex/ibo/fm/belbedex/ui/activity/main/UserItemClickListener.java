/*
 * Maps a tap on a pinned-header list row to its MenuItem in the sections of the UserFragment
 * adapter. It then starts that item's activity, with 我 as the title of the screen it came from.
 * Taps on section headers do nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.MenuItem;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderItemClickListener;

import java.util.ArrayList;

class UserItemClickListener extends PinnedHeaderItemClickListener
{
    final UserFragment fragment;

    UserItemClickListener(UserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id)
    {
        // Each level is checked in turn (adapter, section list, row list, item), so an
        // out-of-range section or row, or the null placeholder row, returns silently.
        if ((this.fragment.adapter == null) || (this.fragment.adapter.sections == null) || (this.fragment.adapter.sections.size() <= section)){
            return;
        }
        ArrayList<MenuItem> secList = (ArrayList<MenuItem>)this.fragment.adapter.sections.get(section);
        if ((secList == null) || (secList.size() <= position)){
            return;
        }
        MenuItem vo = secList.get(position);
        if (vo == null)
            return;
        // The target activity comes from the MenuItem, so adding a row in buildMenu needs no
        // change here.
        Intent intent = new Intent(this.fragment.getActivity(), vo.getActivityClass());
        intent.putExtra("upActivityTitle", "我");
        // SINGLE_TOP avoids creating a second instance when the target is already at the top of
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id)
    {
    }
}
