package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

class SearchBookClickListener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookClickListener(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public void onClick(View v) {
        // The cancel button closes the screen; clear empties the text field.
        if (v == activity.cancelButton) {
            activity.finish();
        } else if (v == activity.clearButton) {
            activity.searchEditText.setText("");
        }
    }
}
