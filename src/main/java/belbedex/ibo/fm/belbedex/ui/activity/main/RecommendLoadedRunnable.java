package belbedex.ibo.fm.belbedex.ui.activity.main;

import java.util.ArrayList;

/**
 * Runs on the main thread and stores the parsed list on the fragment.
 */
class RecommendLoadedRunnable implements Runnable {
    final RecommendBannerResponseHandler handler;
    final ArrayList list;

    RecommendLoadedRunnable(RecommendBannerResponseHandler handler, ArrayList list) {
        this.handler = handler;
        this.list = list;
    }

    @Override
    public void run() {
        // Set first, because the banner is handed fragment.bannerItems rather than the local list.
        this.handler.fragment.bannerItems = this.list;
        this.handler.fragment.banner.setPages(new RecommendBannerFactory(this.handler.fragment), this.handler.fragment.bannerItems);
    }
}
