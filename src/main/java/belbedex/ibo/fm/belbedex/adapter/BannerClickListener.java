/*
 * Handles a click on a banner cover by reading the CountedName tag that bindBanner stored and
 * forwarding its count and name to the owning adapter's callback.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.view.View;

import belbedex.ibo.fm.belbedex.entity.CountedName;

/**
 * Banner封面的点击监听器
 * <p/>
 */
class BannerClickListener implements View.OnClickListener {

    final BannerAdapter banner;

    BannerClickListener(BannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        try {
            CountedName item = (CountedName) v.getTag();
            if (item != null && banner.callback != null) {
                // Any failure, including a tag of another type, is swallowed, so the click simply
                // does nothing.
                banner.callback.onResult(item.getCount(), item.getName());
            }
        } catch (Exception ignored) {
        }
    }
}
