package belbedex.ibo.fm.belbedex.ui.activity.main;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

import belbedex.ibo.fm.belbedex.adapter.BannerAdapter;

class RecommendBannerFactory implements CBViewHolderCreator
{
    final RecommendFragment fragment;

    RecommendBannerFactory(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new BannerAdapter built from the fragment's bannerClickListener field.
     */
    public BannerAdapter createHolder()
    {
        return new BannerAdapter(fragment.bannerClickListener);
    }
}
