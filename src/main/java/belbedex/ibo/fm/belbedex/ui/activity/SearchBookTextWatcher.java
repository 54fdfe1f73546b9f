/*
 * Only afterTextChanged does anything; the other two callbacks are empty. Emptying the field, by
 * deleting the last character or by setting empty text, reloads the history, while non-empty text
 * leaves the view as it is.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the search history again once the search field has been emptied.
 */
class SearchBookTextWatcher implements TextWatcher {
    final SearchBookActivity activity;

    SearchBookTextWatcher(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.showHistoryData();
        }
    }
}
