/*
 * Runs on the main handler after CommonProblemsLoader finishes: puts the loaded list into the
 * activity's adapter, then calls notifyDataSetChanged so the list redraws.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import java.util.ArrayList;

class CommonProblemsUpdater implements Runnable {

    final CommonProblemsLoader loader;
    final ArrayList problems;

    CommonProblemsUpdater(CommonProblemsLoader loader, ArrayList list) {
        this.loader = loader;
        this.problems = list;
    }

    @Override
    public void run() {
        loader.activity.adapter.problems = problems;
        loader.activity.adapter.notifyDataSetChanged();
    }
}
