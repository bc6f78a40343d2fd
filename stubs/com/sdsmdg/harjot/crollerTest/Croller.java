/*
 * Stand-in for Croller (com.sdsmdg.harjot.crollerTest), a round knob; no registry serves it. Only
 * the members the app calls. It holds its progress (0 to 100), draws a knob with the progress arc,
 * a pointer and its label, and turns with the finger: the angle from the bottom-left start of a
 * 300-degree arc gives the progress. The listener hears every change.
 */
package com.sdsmdg.harjot.crollerTest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Croller extends View {

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /**
     * The range is fixed at 0 to 100 in this stub, with no setter, unlike the library, which lets
     * callers set the maximum.
     */
    private static final int MAX = 100;
    private static final float START_ANGLE = 120f;
    private static final float SWEEP_ANGLE = 300f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int progress;
    private String label = "";
    private onProgressChangedListener listener;

    public Croller(Context context) {
        this(context, null);
    }

    public Croller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Croller-specific XML attributes such as the label are not read in this stub; they only reach
     * View, which ignores them, unlike the library, which reads its own attributes when it is
     * built.
     */
    public Croller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangedListener(onProgressChangedListener l) {
        listener = l;
    }

    public void setLabel(String text) {
        label = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float labelSpace = 24 * density;
        float radius = Math.min(getWidth(), getHeight() - labelSpace) / 2f - 8 * density;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = (getHeight() - labelSpace) / 2f;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        float sweep = SWEEP_ANGLE * progress / MAX;
        canvas.drawArc(arc, START_ANGLE, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(66, 66, 66));
        float knob = radius * 0.75f;
        canvas.drawCircle(cx, cy, knob, paint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx + (float) (knob * 0.7 * Math.cos(angle)), cy + (float) (knob * 0.7 * Math.sin(angle)),
                4 * density, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, cx, getHeight() - 6 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                turnTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                turnTo(event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }

    private void turnTo(float x, float y) {
        float labelSpace = 24 * getResources().getDisplayMetrics().density;
        double degrees = Math.toDegrees(Math.atan2(y - (getHeight() - labelSpace) / 2f, x - getWidth() / 2f));
        double fromStart = ((degrees - START_ANGLE) % 360 + 360) % 360;
        if (fromStart > SWEEP_ANGLE) {
            // in the gap at the bottom: the nearer end
            fromStart = fromStart - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        int value = (int) Math.round(fromStart / SWEEP_ANGLE * MAX);
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }
}
