/*
 * Opens LocalityItemActivity for the tapped downloaded book. The Book itself goes in as a
 * serializable extra, with its name as the screen title.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.ui.activity.LocalityItemActivity;

class LocalityItemClickListener implements AdapterView.OnItemClickListener
{
    final LocalityFragment fragment;

    LocalityItemClickListener(LocalityFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A null list, or a position beyond its end, returns without action.
        if ((this.fragment.adapter.books == null) || (this.fragment.adapter.books.size() <= position)){
            return;
        }
        Book vo = (Book)this.fragment.adapter.books.get(position);
        if (vo == null)
            return;
        Intent intent = new Intent(this.fragment.getActivity(), LocalityItemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", vo);
        bundle.putString("upActivityTitle", "离线");
        bundle.putString("curActivityTitle", vo.getName());
        intent.putExtras(bundle);
        // Started from the hosting activity with request code 1001, so the result goes to that
        // activity's onActivityResult rather than the fragment's.
        this.fragment.getActivity().startActivityForResult(intent, 1001);
    }
}
