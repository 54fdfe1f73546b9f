/*
 * Click handler on the user list's avatar icon: when the clicked view is the owner's headerIcon,
 * it calls the owner's HeaderCallback, if one is set.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

    final UserListAdapter owner;
    
    HeaderClickListener(UserListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (v == this.owner.headerIcon) {
            if (this.owner.listener != null) {
                this.owner.listener.onHeaderClick();
            }
        }
    }

}
