/*
 * Runs a search when Enter is released in the search box: the current text becomes the keyword,
 * the keyboard is hidden and startSearch is called.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBookKeyListener implements View.OnKeyListener {
    final SearchBookActivity activity;

    SearchBookKeyListener(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only ACTION_UP triggers, so one key press searches once rather than on both down and
            // up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.keyword = activity.searchEditText.getText().toString();
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ex) {
                }
                activity.startSearch();
            }
        }
        // Returning false leaves the event to other handlers, including the text field's own.
        return false;
    }
}
