/*
 * A circular slider view whose value is the filled fraction of an arc running from startAngle to
 * endAngle. Its angles put 0 at the top and grow clockwise; toArcAngle shifts them by 90 degrees
 * into Canvas angles, where 0 points right. onMeasure passes the size to updateViewSize, which
 * places the centre and the radii. onDraw draws the whole track, then the filled arc over it and
 * the thumb, and records thumbPoint. dispatchTouchEvent starts a drag only on a down near
 * thumbPoint, and onTouchEvent turns moves into values. The listener receives the drag start, each
 * value, the finish and the final value.
 */
package player.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UUCircularSliderView extends View {
    private Float lineWidth;
    /**
     * The largest change a single move event may make to value; larger jumps are ignored.
     */
    private Float maxChangePercent;
    private Integer maximumTrackTintColor;
    private Float maximumValue;
    private Integer minimumTrackTintColor;
    private Float minimumValue;
    private PlayerEventListener sliderListener;
    private Float sliderPadding;
    private Float sliderRadius;
    private Float startAngle;
    private Float thumbRadius;
    private Integer thumbTintColor;
    private Float value;
    private Boolean clockwise;
    private Float viewWidth = 0.0f;
    private Float viewHeight = 0.0f;
    private Float endAngle;
    /**
     * The last clamped touch angle, in the view's top-zero frame.
     */
    private Float currentAngle = 0.0f;
    private Point centerPoint;
    private Float viewRadius = 0.0f;
    private Context context;
    /**
     * Display density, used to scale the thumb's touch area.
     */
    private double density;
    /**
     * The value at the last down, compared when the drag ends to decide whether onProgressChanged
     * fires.
     */
    private float previousValue;
    /**
     * Set only by a down on the thumb; move events are applied only while it is set.
     */
    private boolean dragging = false;
    /**
     * The thumb centre from the last draw. It is null until then, so no drag can start before the
     * first draw.
     */
    private Point thumbPoint;


    public UUCircularSliderView(Context context) {
        super(context);
        init(context);
    }

    public UUCircularSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * brng is in Canvas degrees with y pointing down, so angles grow clockwise on screen. A centre
     * of (100,100) with r 50 gives (150,100) at 0 and (100,150) at 90.
     */
    private Point pointOnCircle(int x0, int y0, float r, float brng) {
        Point pointOnCircle = new Point();
        double brng_rad = brng / 180.0f * Math.PI;
        int x = (int) Math.round(x0 + (r * Math.cos(brng_rad)));
        int y = (int) Math.round(y0 + (r * Math.sin(brng_rad)));
        pointOnCircle.x = x;
        pointOnCircle.y = y;
        return pointOnCircle;
    }

    /**
     * Returns where the thumb goes. With start 0, end 360 and value 0.25 clockwise, the fill
     * sweeps 90 degrees from Canvas angle 270, the top, and the thumb lands at 360, the right.
     * Counter-clockwise, startAngle becomes 270, the sweep runs from Canvas 180 to 270, and the
     * thumb sits at 180, the left. A zero-length arc draws nothing but still places the thumb.
     */
    private Point drawProgressArc(Canvas canvas, Paint paint, float startAngle, float endAngle, Point centerPoint, float radius, float value, boolean clockwise) {
        float fullAngleLength = endAngle - startAngle;
        float progressAngleLength;
        if (clockwise) {
            progressAngleLength = fullAngleLength * value;
        } else {
            // counter-clockwise progress grows back from the end angle
            startAngle = endAngle - (fullAngleLength * value);
            progressAngleLength = endAngle - startAngle;
        }
        float viewProgressAngle = toArcAngle(startAngle);
        if (progressAngleLength > 0.0f) {
            RectF rect = new RectF(centerPoint.x - radius, centerPoint.y - radius, centerPoint.x + radius, centerPoint.y + radius);
            canvas.drawArc(rect, viewProgressAngle, progressAngleLength, false, paint);
        }
        return pointOnCircle(centerPoint.x, centerPoint.y, radius, isClockwise() ? viewProgressAngle + progressAngleLength : viewProgressAngle);
    }

    /**
     * Runs only for a new, positive size. For 400 × 300 the centre is (200,150), and the view
     * radius is 150 − max(4, thumb radius 14) = 136, which keeps the thumb inside the view.
     * Without a set padding, the slider radius is 85 percent of that, 115.6, floored to 115.
     */
    private void updateViewSize(float width, float height) {
        if ((width != this.viewWidth.floatValue() || height != this.viewHeight.floatValue()) && width > 0.0f && height > 0.0f) {
            Float ratio;
            Float sliderRadius;
            this.viewWidth = Float.valueOf(width);
            this.viewHeight = Float.valueOf(height);
            setCenterPoint(new Point((int) this.viewWidth.floatValue() / 2, (int) this.viewHeight.floatValue() / 2));
            ratio = Float.valueOf(Math.min(this.centerPoint.x, this.centerPoint.y) - Math.max(4.0f, getThumbRadius()));
            setViewRadius(ratio.floatValue());
            if (this.sliderPadding != null) {
                sliderRadius = Float.valueOf(ratio.floatValue() - getSliderPadding());
            } else {
                sliderRadius = Float.valueOf((float) (ratio.floatValue() - ratio.floatValue() * 0.15d));
            }
            setSliderRadius((float) Math.floor(sliderRadius.floatValue()));
        }
    }

    /**
     * The defaults give a full clockwise circle from 0 to 360, with value 0 and at most a 0.2
     * change per move.
     */
    private void init(Context context) {
        this.context = context;
        this.value = Float.valueOf(0.0f);
        this.previousValue = this.value.floatValue();
        this.minimumValue = Float.valueOf(0.0f);
        this.maximumValue = Float.valueOf(1.0f);
        this.minimumTrackTintColor = Color.BLUE;
        this.maximumTrackTintColor = Color.WHITE;
        this.thumbTintColor = Color.DKGRAY;
        this.startAngle = Float.valueOf(0.0f);
        this.endAngle = Float.valueOf(360.0f);
        this.maxChangePercent = Float.valueOf(0.2f);
        this.clockwise = Boolean.valueOf(true);
        this.thumbRadius = Float.valueOf(14.0f);
        this.currentAngle = this.startAngle;
        this.lineWidth = Float.valueOf(4.0f);
        this.density = this.context.getResources().getDisplayMetrics().density;
    }

    private void drawArc(Canvas canvas, Paint paint, float startAngle, float endAngle, Point centerPoint, float radius) {
        RectF bounds = new RectF(centerPoint.x - radius, centerPoint.y - radius, centerPoint.x + radius, centerPoint.y + radius);
        canvas.drawArc(bounds, toArcAngle(startAngle), endAngle - startAngle, false, paint);
    }

    private void drawThumb(Canvas canvas, Point point, Paint paint) {
        canvas.drawCircle(point.x, point.y, this.thumbRadius.floatValue(), paint);
    }

    private void updateValueFromTouch(Point point) {
        if (getCenterPoint() != null) {
            float x = point.x - getCenterPoint().x;
            float y = point.y - getCenterPoint().y;
            // atan2 on the offset from the centre gives an angle measured from the right and
            // growing clockwise, since y points down. Adding 90 and wrapping negatives puts 0 at
            // the top, so a touch straight above gives 0 and one to the left gives 270. The angle
            // is then clamped to the arc and turned into a fraction of it.
            double radians = Math.atan2(y, x);
            float degrees = ((float) ((radians / Math.PI) * 180.0d)) + 90.0f;
            degrees = degrees < 0.0f ? degrees + 360.0f : degrees;
            float touchAngle = Math.min(getEndAngle(), Math.max(getStartAngle(), degrees));
            this.currentAngle = touchAngle;
            float newValue;
            if (this.clockwise.booleanValue()) {
                newValue = (touchAngle - getStartAngle()) / (getEndAngle() - getStartAngle());
            } else {
                newValue = (this.endAngle.floatValue() - touchAngle) / (getEndAngle() - getStartAngle());
            }
            // Drops any move that changes the value by more than maxChangePercent, such as a drag
            // across the 0/360 seam: going from 0.98 to 0.02 is a jump of 0.96, well above the
            // default 0.2. currentAngle keeps the new angle either way.
            if (Math.abs(newValue - getValue()) <= getMaxChangePercent()) {
                setValue(newValue);
            }
        }
    }

    /**
     * Drag start goes to onDraggingChanged, each value to onValueChanged, and the final value to
     * onProgressChanged.
     */
    private void notifyDragState(boolean startDrag) {
        if (hasListener()) {
            sliderListener.onDraggingChanged(startDrag);
        }
    }

    private void notifyValue(float value) {
        if (hasListener()) {
            sliderListener.onValueChanged(value);
        }
    }

    /**
     * A touch counts when it falls in a square reaching 32 dp to each side of thumbPoint; at
     * density 3 that is 96 px.
     */
    private boolean hitTestThumb(MotionEvent ev) {
        boolean thumbTouched = false;
        if (this.thumbPoint != null) {
            int size = (int) (32.0d * this.density);
            Point tappedPoint = new Point((int) ev.getX(), (int) ev.getY());
            thumbTouched = new Rect(this.thumbPoint.x - size, this.thumbPoint.y - size, this.thumbPoint.x + size, this.thumbPoint.y + size).contains(tappedPoint.x, tappedPoint.y);
        }
        return thumbTouched;
    }

    private void notifyValueEnd(float value) {
        if (hasListener()) {
            sliderListener.onProgressChanged(value);
        }
    }

    private boolean hasListener() {
        return this.sliderListener != null;
    }

    /**
     * Converts from the view's frame to Canvas angles: 0 becomes 270, and 90 becomes 0.
     */
    private float toArcAngle(float angle) {
        float arcAngle = angle - 90.0f;
        return arcAngle < 0.0f ? arcAngle + 360.0f : arcAngle;
    }

    /**
     * With a listener set, onFinished fires when a drag ends. onProgressChanged fires only if the
     * value differs from the one seen at the down.
     */
    private void finishDragging() {
        if (hasListener() && this.dragging) {
            this.dragging = false;
            this.sliderListener.onFinished();
            if (this.value.floatValue() != this.previousValue) {
                notifyValueEnd(this.value.floatValue());
            }
        }
    }

    private void setSliderRadius(float sliderRadius) {
        this.sliderRadius = Float.valueOf(sliderRadius);
        postInvalidate();
    }

    public boolean isClockwise() {
        return this.clockwise.booleanValue();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so onTouchEvent sees every event, including the down that records
        // previousValue. Returning false for a down off the thumb means the rest of that gesture
        // is not delivered here, so only drags that start on the thumb move the value.
        super.dispatchTouchEvent(ev);
        if (ev.getAction() != MotionEvent.ACTION_DOWN || !hitTestThumb(ev)) {
            return false;
        }
        // The end of a drag is reported through onFinished, so onDraggingChanged only ever
        // receives true here.
        this.dragging = true;
        notifyDragState(this.dragging);
        return true;
    }

    public Point getCenterPoint() {
        return this.centerPoint;
    }

    public float getEndAngle() {
        return this.endAngle.floatValue();
    }

    public Float getLineWidth() {
        return this.lineWidth;
    }

    public float getMaxChangePercent() {
        return this.maxChangePercent.floatValue();
    }

    public int getMaximumTrackTintColor() {
        return this.maximumTrackTintColor;
    }

    public float getMaximumValue() {
        return this.maximumValue.floatValue();
    }

    public int getMinimumTrackTintColor() {
        return this.minimumTrackTintColor;
    }

    public float getMinimumValue() {
        return this.minimumValue.floatValue();
    }

    public PlayerEventListener getSliderListener() {
        return this.sliderListener;
    }

    /**
     * Without an explicit padding, the value is derived from the radii, which needs updateViewSize
     * to have set sliderRadius first.
     */
    public float getSliderPadding() {
        if (this.sliderPadding != null) {
            return this.sliderPadding.floatValue();
        }
        return this.viewRadius.floatValue() - this.sliderRadius.floatValue();
    }

    public float getSliderRadius() {
        return this.sliderRadius.floatValue();
    }

    public float getStartAngle() {
        return this.startAngle.floatValue();
    }

    public float getThumbRadius() {
        return this.thumbRadius.floatValue();
    }

    public int getThumbTintColor() {
        return this.thumbTintColor;
    }

    public float getValue() {
        return this.value.floatValue();
    }

    public Float getViewRadius() {
        return this.viewRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until updateViewSize has stored a positive size, which also ensures
        // centerPoint and sliderRadius are set.
        if (this.viewWidth.floatValue() > 0.0f && this.viewHeight.floatValue() > 0.0f) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(getLineWidth().floatValue());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(getMaximumTrackTintColor());
            // The track is drawn first, then the filled arc over it, then the thumb on top.
            // thumbPoint is refreshed on each draw, so the hit test follows the value.
            drawArc(canvas, paint, getStartAngle(), getEndAngle(), getCenterPoint(), getSliderRadius());
            paint.setColor(getMinimumTrackTintColor());
            Point currentPoint = drawProgressArc(canvas, paint, getStartAngle(), getEndAngle(), getCenterPoint(), getSliderRadius(), getValue(), isClockwise());
            if (currentPoint != null) {
                this.thumbPoint = currentPoint;
                paint.setColor(getThumbTintColor());
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                drawThumb(canvas, currentPoint, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than the measured dimensions; updateViewSize ignores a repeat
        // of the same size.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        updateViewSize(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always true, so every event that reaches this view is consumed here.
        boolean stopPropagation = true;
        // Up and cancel both end a drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.previousValue = this.value.floatValue();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDragging();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves without a drag that began on the thumb change nothing.
                if (this.dragging) {
                    updateValueFromTouch(new Point((int) event.getX(), (int) event.getY()));
                    break;
                }
                break;
        }
        return stopPropagation;
    }

    /**
     * Each setter that calls postInvalidate requests a redraw, and postInvalidate may be called
     * off the UI thread.
     */
    public void setCenterPoint(Point centerPoint) {
        this.centerPoint = centerPoint;
        postInvalidate();
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = Float.valueOf(endAngle);
        postInvalidate();
    }

    public void setIsClockwise(boolean clockwise) {
        this.clockwise = Boolean.valueOf(clockwise);
        postInvalidate();
    }

    public void setLineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        postInvalidate();
    }

    public void setMaxChangePercent(float maxChangePercent) {
        this.maxChangePercent = Float.valueOf(maxChangePercent);
        postInvalidate();
    }

    public void setMaximumTrackTintColor(int maximumTrackTintColor) {
        this.maximumTrackTintColor = maximumTrackTintColor;
        postInvalidate();
    }

    public void setMaximumValue(float maximumValue) {
        this.maximumValue = Float.valueOf(maximumValue);
        postInvalidate();
    }

    public void setMinimumTrackTintColor(int minimumTrackTintColor) {
        this.minimumTrackTintColor = minimumTrackTintColor;
        postInvalidate();
    }

    public void setMinimumValue(float minimumValue) {
        this.minimumValue = Float.valueOf(minimumValue);
        postInvalidate();
    }

    public void setSliderListener(PlayerEventListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    public void setSliderPadding(float sliderPadding) {
        this.sliderPadding = Float.valueOf(sliderPadding);
        // Before the first layout, sliderRadius is null, and the padding is applied later by
        // updateViewSize.
        if (this.sliderRadius != null) {
            // Applied now the way updateViewSize applies it: the padding is subtracted from the
            // view radius and floored.
            this.sliderRadius = Float.valueOf((float) Math.floor(this.viewRadius.floatValue() - sliderPadding));
        }
        postInvalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = Float.valueOf(startAngle);
        postInvalidate();
    }

    public void setThumbRadius(float thumbRadius) {
        this.thumbRadius = Float.valueOf(thumbRadius);
        postInvalidate();
    }

    public void setThumbTintColor(int thumbTintColor) {
        this.thumbTintColor = thumbTintColor;
        postInvalidate();
    }

    /**
     * The value is not clamped, and onValueChanged fires for programmatic calls as well as for
     * drags.
     */
    public void setValue(float value) {
        this.value = Float.valueOf(value);
        postInvalidate();
        notifyValue(value);
    }

    /**
     * Unlike the other setters, this does not post a redraw.
     */
    public void setViewRadius(Float viewRadius) {
        this.viewRadius = viewRadius;
    }
}
