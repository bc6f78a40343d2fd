/*
 * Stand-in for the expandable-row library (com.dravilor.widget), which no registry serves: the row
 * that shows a header and, when opened, a content part below it.
 * It needs no resources (the committed com/dravilor/recyclerview/expandable/R.java stays unused):
 * the header is the item's first child and the content its second, declared in the row's layout.
 */
package com.dravilor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExpandableItem extends LinearLayout {

    private ViewGroup headerLayout;
    private ViewGroup contentLayout;

    public ExpandableItem(Context context) {
        this(context, null);
    }

    public ExpandableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Takes the first child as the header and the second as the content, which starts closed. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerLayout = (ViewGroup) getChildAt(0);
        contentLayout = (ViewGroup) getChildAt(1);
        contentLayout.setVisibility(View.GONE);
    }

    public ViewGroup getHeaderLayout() {
        return headerLayout;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    /** Opens the content at once. */
    public void showNow() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    /** Closes the content at once. */
    public void hideNow() {
        contentLayout.setVisibility(View.GONE);
    }

    boolean isOpened() {
        return contentLayout.getVisibility() == View.VISIBLE;
    }
}
