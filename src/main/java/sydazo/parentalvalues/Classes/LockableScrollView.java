package sydazo.parentalvalues.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off. The screen-time panel keeps it locked
 * while the panel is collapsed (the start) and unlocks it while the panel is expanded. Scrolling
 * from code (smoothScrollTo) works either way.
 */
public class LockableScrollView extends ScrollView {

    private boolean scrollingEnabled = false;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, touches go on to the children (buttons, text boxes) and never start a scroll.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
