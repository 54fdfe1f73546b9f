/*
 * Reacts to page changes in the playback ViewPager. Swipe-back is off on page 0 and on elsewhere,
 * and the page indicator image switches between two resources.
 */
package belbedex.ibo.fm.belbedex.ui.activity.playback;

import android.support.v4.view.ViewPager;

import belbedex.ibo.fm.belbedex.R;

class PlaybackPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PlaybackActivity activity;
	
	PlaybackPageChangeListener(final PlaybackActivity a) {
		activity = a;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int curPage, float progress, int pixels) {
		
	}

	@Override
	public void onPageSelected(int curPage) {
		activity.swipeBackLayout.setEnableGesture(curPage != 0);
		// Page 1 gets action_1, and page 0 or any other index gets action_2.
		int actionImageResId = (curPage == 1) ? R.mipmap.ib_playpagen_page_action_1 : R.mipmap.ib_playpagen_page_action_2;
		activity.pageActionImage.setImageResource(actionImageResId);
	}
	
}
