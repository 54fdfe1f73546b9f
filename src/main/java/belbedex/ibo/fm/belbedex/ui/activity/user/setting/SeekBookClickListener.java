/*
 * Handles the back and send buttons of the book-request screen. Send checks for a book name,
 * disables the button and shows the loading view, then posts name, author and contact to the
 * feedback-add URL. SeekBookResponseHandler passes the result to a success or failure runnable on
 * the main handler.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.loopj.android.http.RequestParams;

import player.util.DebugLog;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;

class SeekBookClickListener implements View.OnClickListener {

    final SeekBookActivity activity;

    SeekBookClickListener(SeekBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any action. If nothing has focus, getCurrentFocus returns
        // null, the exception is caught, and the click still goes on.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.sendButton) {
            String bkName = activity.bookNameEditText.getText().toString();
            bkName = bkName.trim();
            // Only the name is required, and a name of only spaces counts as empty after trimming.
            // Author and contact are sent as typed, even when blank.
            if (bkName.length() <= 0) {
                activity.showAlert("未填写书籍名称");
                return;
            }
            String bkAuthor = activity.authorEditText.getText().toString();
            String bkUserContact = activity.contactEditText.getText().toString();
            String reqUrl = ApiUrls.getFeedbackAddUrl();
            DebugLog.logVerbose("seekBook reqUrl:" + reqUrl);
            // The button stays disabled until a result runnable turns it back on, so a second tap
            // cannot send a duplicate request.
            activity.sendButton.setEnabled(false);
            activity.loadingView.show("正在提交中...");
            RequestParams params = new RequestParams();
            params.put("albumName", bkName);
            params.put("albumAuthor", bkAuthor);
            params.put("userContact", bkUserContact);
            HttpManager.getInstance().postWithHeaders(reqUrl, null, params, new SeekBookResponseHandler(activity));
        }
    }
}
