/*
 * Draws a looping loading animation of DOTS_COUNT colored dots on a ring inside a square view.
 * onMeasure sizes the view and places the dots. onDraw computes a cycle phase from elapsed time,
 * rotates the canvas by up to 36 degrees and moves each dot toward the opposite side of the ring
 * with a staggered, eased delay, then requests another frame while running. start, stop and reset
 * control the phase clock through startTime and elapsedTime.
 */
package belbedex.ibo.fm.belbedex.util.circleprogress;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import belbedex.ibo.fm.belbedex.R;

public class CircleProgress extends View {

	final double DEG_TO_RAD = Math.PI / 180.0;
	final int COLOR_1 = 0xFFE5282C, COLOR_2 = 0xFF1F909A, COLOR_3 = 0xFFFC9E12;
	final int DOTS_COUNT = 15;			// 圆点的个数
	final int DOT_SIZE = 12;			// 圆点的 尺寸
	private long duration = 1800;			// 圆点 旋转的总时间
	private long startTime, elapsedTime;
	private int[] colors;
	private Dot[] dots;
	private Paint paint;
	private boolean running = false;
	private int size;
	private Point center = new Point();
	private int dotRadius;
	private InterpolatorHolder interpolatorHolder = new InterpolatorHolder(this);

	public CircleProgress(Context context) {
		super(context);
		init(null, 0);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	// 每个点的数值计算
	private float interpolatedFactor(int dotIndex, float progress) {
		// Dot i starts moving at phase i*0.044 and takes a third of the cycle; e.g. dot 14 moves
		// from 0.616 to 0.949, so every dot settles before the cycle wraps.
		float res = (progress - dotIndex * 0.044f) * 3;
		res = res < 0 ? 0 : res;
		res = res > 1 ? 1 : res;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return interpolatorHolder.getInterpolator().getInterpolation(res);

		return interpolatorHolder.getQuadInterpolator().interpolate(res);
	}

	private void layoutDots(float radiusFactor) {
		// size / 3 is integer division done before the factor; e.g. size 300 gives radius 100 and
		// dot radius 100 / 12 = 8.
		int radius = (int) (size / 3 * radiusFactor);

		dotRadius = radius / (DOT_SIZE);
		// 圆点均匀分布在圆周上
		for (int i = 0; i < DOTS_COUNT; i++) {
			// Dot 0 sits at (0, -radius), the top of the view, and each next dot is 24 degrees
			// further on; colors repeat every three dots.
			float x = radius * -(float) Math.sin(i * (DEG_TO_RAD *
					(360f / DOTS_COUNT)));
			float y = radius * -(float) Math.cos(i * (DEG_TO_RAD * (360f /
					DOTS_COUNT)));

			dots[i] = new Dot(x, y, colors[i % 3]);
		}
	}

	private void init(AttributeSet attrs, int defStyle) {
		dots = new Dot[DOTS_COUNT];

		// Set up a default Paint object
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.CircleProgress, defStyle, 0);

		final int colorAttr1 = attributes.getColor(R.styleable.CircleProgress_color1, COLOR_1);
		final int colorAttr2 = attributes.getColor(R.styleable.CircleProgress_color2, COLOR_2);
		final int colorAttr3 = attributes.getColor(R.styleable.CircleProgress_color3, COLOR_3);

		attributes.recycle();

		colors = new int[]{colorAttr1, colorAttr2, colorAttr3};
	}

	private float getFactor() {
		if (running) {
			elapsedTime = AnimationUtils.currentAnimationTimeMillis() - startTime;
		}

		// Wraps elapsed time into [0,1); e.g. 2700 ms over 1800 gives 0.5. While stopped,
		// elapsedTime is frozen, so the drawn frame holds.
		return (float) elapsedTime / duration % 1;
	}

	public void start() {
		elapsedTime %= duration;
		// Back-dating startTime by the kept elapsed time resumes from the same phase instead of
		// jumping.
		startTime = AnimationUtils.currentAnimationTimeMillis() - elapsedTime;

		running = true;
		postInvalidate();
	}

	public void reset() {
		stop();
		elapsedTime = 0;
		postInvalidate();
	}

	public void stop() {
		running = false;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		canvas.translate(center.x, center.y);

		float factor = getFactor();

		canvas.rotate(36f * factor);

		for (int i = 0; i < DOTS_COUNT; i++) {
			paint.setColor(dots[i].color);

			float progress = interpolatedFactor(i, factor);
			// progress 0 draws the dot at its ring point and progress 1 at the mirrored point
			// through the center.
			canvas.drawCircle(dots[i].x - progress * 2 * dots[i].x,
					dots[i].y - progress * 2 * dots[i].y, dotRadius, paint);
		}

		canvas.restore();

		// Invalidating on every frame keeps the animation going, so stop only has to clear
		// running.
		if (running) postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultSize = getResources().getDimensionPixelSize(R.dimen.default_circle_view_size);

		size = Math.min(getDefaultSize(defaultSize, widthMeasureSpec),
				getDefaultSize(defaultSize, heightMeasureSpec));

		setMeasuredDimension(size, size);

		center.set(size / 2, size / 2);
		layoutDots(1);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setInterpolator(TimeInterpolator interpolator) {
		interpolatorHolder.setInterpolator(interpolator);
	}

	public void setRadius(float factor) {
		stop();
		layoutDots(factor);
		start();
	}
}
