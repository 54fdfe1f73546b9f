/*
 * Handles the back and send buttons of the suggestion screen. Send requires non-blank text,
 * disables the button, shows the loading view and posts the text as "ss" to the feedback-user URL.
 * SuggestResponseHandler passes the result to a success or failure runnable on the main handler,
 * and either runnable re-enables the button.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.loopj.android.http.RequestParams;

import player.util.DebugLog;
import player.util.VersionUtil;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;

import java.util.HashMap;

class SuggestClickListener implements View.OnClickListener {

    final SuggestActivity activity;

    SuggestClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first. A null current focus throws here, the exception is
        // caught, and the click is still handled below.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.sendButton) {
            String suggestion = activity.suggestEditText.getText().toString();
            suggestion = suggestion.trim();
            // Trimming first means input of only spaces or newlines is rejected with an alert, and
            // no request is made.
            if (suggestion.length() <= 0) {
                activity.showAlert("未填写书任何意见");
                return;
            }
            String reqUrl = ApiUrls.getFeedbackUserUrl();
            DebugLog.logVerbose("submitSuggest reqUrl:" + reqUrl);
            activity.sendButton.setEnabled(false);
            activity.loadingView.show("正在提交中...");
            RequestParams params = new RequestParams();
            params.put("ss", suggestion);
            // The app's version code travels in a "ver" header, while the book request passes null
            // headers.
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("ver", "" + VersionUtil.getVersionCode(activity));
            HttpManager.getInstance().postWithHeaders(reqUrl, headers, params, new SuggestResponseHandler(activity));
        }
    }
}
