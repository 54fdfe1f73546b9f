/*
 * Starts the CircleProgress child, found by its id, once this layout is first measured, and
 * restarts or stops it whenever the layout's visibility changes.
 */
package belbedex.ibo.fm.belbedex.util.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import belbedex.ibo.fm.belbedex.R;

/**
 * 带加载圈的layout，把环形加载圈作为该layout的子控件
 *
 */
public class CircleProgressContainerLayout extends LinearLayout {

	CircleProgress progressView;
	boolean initialized = false;
	public CircleProgressContainerLayout(Context context) {
		super(context);
	}

	public CircleProgressContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initProgress() {
		if(!initialized) {
			initialized = true;
			// Looked up only once, guarded by initialized; if the child is absent, later
			// visibility changes do nothing to it.
			progressView = findViewById(R.id.dataLoad_loadLayout_CircleProgress);
			if(progressView != null) {
				if(getVisibility() == View.VISIBLE) {
					progressView.start();
				}

			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initProgress();
	}


	// 控制圈动画
	@Override
	public void setVisibility(int visibility) {
		boolean statusChanged = visibility != getVisibility();
		super.setVisibility(visibility);
		// Acts only on a real change; becoming visible resets the phase to 0 before starting, and
		// any other value stops the animation.
		if(statusChanged && progressView != null) {
			if(visibility == View.VISIBLE) {
				progressView.reset();
				progressView.start();
			} else {
				progressView.stop();
			}
		}
	}

}
