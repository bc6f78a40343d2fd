/*
 * Stand-in for AAkira's ExpandableLayout (com.github.aakira.expandablelayout), which no registry
 * serves. Only the member the app calls: toggle(), which really expands and collapses the layout.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that is either expanded (shown with its children) or collapsed (takes no room).
 * It starts as the layout file says: android:visibility="gone" starts it collapsed.
 */
public class ExpandableLinearLayout extends LinearLayout {

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Collapses an expanded layout and expands a collapsed one. */
    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
