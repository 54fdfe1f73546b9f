/*
 * Handles the local items screen's header buttons: back closes it and edit opens the edit screen
 * for the same book.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LocalityItemClickListener implements View.OnClickListener {
    final LocalityItemActivity activity;

    LocalityItemClickListener(LocalityItemActivity _act) {
        activity = _act;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.editButton) {
            Intent _intent = new Intent(activity, LocalityItemEditStateActivity.class);
            Bundle _bundle = new Bundle();
            // The book travels as a serializable extra under the key "book".
            _bundle.putSerializable("book", activity.book);
            _intent.putExtras(_bundle);
            // FLAG_ACTIVITY_SINGLE_TOP reuses an edit screen already at the top of the stack
            // instead of stacking another.
            _intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(_intent);
        }
    }
}
