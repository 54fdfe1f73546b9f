/*
 * Lazily creates and caches the easing objects that CircleProgress uses: a
 * QuadEaseInOutInterpolator unless setInterpolator has supplied another, and a QuadEaseInOutCurve,
 * built with this holder, for older platforms.
 */
package belbedex.ibo.fm.belbedex.util.circleprogress;

import android.animation.TimeInterpolator;

class InterpolatorHolder {
	private TimeInterpolator interpolator;
	private QuadEaseInOutCurve quadInterpolator;
	final CircleProgress progress;

	InterpolatorHolder(CircleProgress progress) {
		this.progress = progress;
	}

	final TimeInterpolator getInterpolator() {
		if (interpolator == null) {
			interpolator = new QuadEaseInOutInterpolator();
		}

		return interpolator;
	}

	final void setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
	}

	final QuadEaseInOutCurve getQuadInterpolator() {

		if (quadInterpolator == null) {
			quadInterpolator = new QuadEaseInOutCurve(this);
		}

		return quadInterpolator;
	}
}
