/*
 * Repeats a past search when a history row is tapped: the stored keyword fills the search box with
 * the cursor at its end, the keyboard is hidden and the search starts.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SearchBookItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBookActivity activity;

    SearchBookItemClickListener(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The outer catch silently drops errors such as a bad position or a non-string entry.
        try {
            String _data = (String) activity.historyAdapter.items.get(position);
            // Null or empty history entries are ignored.
            if (_data != null && _data.length() > 0) {
                activity.keyword = _data;
                activity.searchEditText.setText(_data);
                activity.searchEditText.setSelection(_data.length());
                // Hiding the keyboard has its own catch, so a failure there, such as no focused
                // view, still lets the search run.
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ex) {
                }
                activity.startSearch();
            }
        } catch (Exception ex) {
        }
    }
}
