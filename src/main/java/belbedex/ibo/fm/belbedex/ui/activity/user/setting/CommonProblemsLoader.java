/*
 * Background thread that fetches the activity's common-problems list and posts a
 * CommonProblemsUpdater to the main handler to apply it.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import player.util.MainHandler;

import java.util.ArrayList;

class CommonProblemsLoader extends Thread {

    final CommonProblemsActivity activity;

    CommonProblemsLoader(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList list = activity.getCommonProblemsList();
        // A null list posts nothing, so the adapter keeps whatever data it already has.
        if (list != null) {
            MainHandler.getMainHandler().post(new CommonProblemsUpdater(this, list));
        }
    }
}
