/*
 * Runs on the main handler after a failed suggestion request: re-enables send, hides the loader
 * and shows the failure alert.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

class SuggestFailureRunnable implements Runnable {

    final SuggestResponseHandler handler;

    SuggestFailureRunnable(SuggestResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.sendButton.setEnabled(true);
        handler.activity.loadingView.hide();
        handler.activity.showAlert("提交失败，请稍后再试");
    }
}
