package belbedex.ibo.fm.belbedex.ui.activity.playback;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each page is the View held in activity.pageViews, and that same view is also the page's key
 * object.
 */
class PlaybackPagerAdapter extends PagerAdapter {
	
	final PlaybackActivity activity;
	
	PlaybackPagerAdapter(PlaybackActivity a) {
		activity = a;
	}
	
	@Override
	public int getCount() {
		// The count follows the list as it is now, so any change to pageViews has to be
		// followed by notifyDataSetChanged.
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// An identity check is enough because instantiateItem returns the very view it added.
		return (v == obj);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view leaves the pager; the page stays in pageViews for when it comes back.
		container.removeView((View) object);
	}
	
}
