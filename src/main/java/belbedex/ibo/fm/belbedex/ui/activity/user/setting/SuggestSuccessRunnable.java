/*
 * Runs on the main handler and restores the send button and loader. A null body, or one isSuccess
 * rejects, shows the failure alert; otherwise the activity sets RESULT_OK with a title and a
 * thank-you message extra and finishes.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.app.Activity;
import android.content.Intent;

class SuggestSuccessRunnable implements Runnable {

    final SuggestResponseHandler handler;
    final String response;

    SuggestSuccessRunnable(SuggestResponseHandler handler, String response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.activity.sendButton.setEnabled(true);
        handler.activity.loadingView.hide();
        // The reset above runs before this check, so a rejected response still leaves the form
        // ready to resend.
        if (response == null || !handler.activity.isSuccess(response)) {
            handler.activity.showAlert("提交失败，请稍后再试");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("returnTitle", "提交成功");
        intent.putExtra("returnMessage", "感谢您对悦听电台的支持，我们会继续用心打造最完美的悦听电台");
        handler.activity.setResult(Activity.RESULT_OK, intent);
        handler.activity.finish();
    }
}
