/*
 * Stand-in for SwagPoints (com.dualcores.swagpoints), a round dial that picks a number of points;
 * no registry serves it. Only the members the app calls. It holds its points (0 to 100, step 1),
 * draws a ring with the chosen part, a thumb and the number, and changes with the finger: the
 * angle from the top, clockwise, gives the points. The listener hears every change and the start
 * and end of each touch.
 */
package com.dualcores.swagpoints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwagPoints extends View {

    public interface OnSwagPointsChangeListener {
        void onPointsChanged(SwagPoints swagPoints, int points, boolean fromUser);

        void onStartTrackingTouch(SwagPoints swagPoints);

        void onStopTrackingTouch(SwagPoints swagPoints);
    }

    private static final int MIN = 0;
    private static final int MAX = 100;
    private static final int STEP = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int points = MIN;
    private OnSwagPointsChangeListener listener;

    public SwagPoints(Context context) {
        this(context, null);
    }

    public SwagPoints(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwagPoints(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPoints() {
        return points;
    }

    /** Sets the points (kept within the dial's range); the listener hears it with fromUser false. */
    public void setPoints(int value) {
        update(value, false);
    }

    public void setOnSwagPointsChangeListener(OnSwagPointsChangeListener l) {
        listener = l;
    }

    private void update(int value, boolean fromUser) {
        points = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (listener != null) {
            listener.onPointsChanged(this, points, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 12 * density;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f * (points - MIN) / (MAX - MIN);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawArc(ring, -90, sweep, false, paint);

        double angle = Math.toRadians(sweep - 90);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                stroke, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(40 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(points), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                update(pointsAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(pointsAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    /** The points at (x, y): the angle from the top of the dial, clockwise. */
    private int pointsAt(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (degrees < 0) {
            degrees += 360;
        }
        int steps = (int) Math.round(degrees / 360.0 * (MAX - MIN) / STEP);
        return MIN + steps * STEP;
    }
}
