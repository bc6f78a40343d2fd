/*
 * Stand-in for the expandable-row library (com.dravilor.widget), which no registry serves: a
 * RecyclerView whose adapter keeps at most one ExpandableItem row open.
 */
package com.dravilor.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view itself adds nothing to RecyclerView. The nested Adapter remembers one open position
 * and, on a tap, closes the row at that position if its view is still laid out before opening the
 * tapped row.
 */
public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An adapter whose rows hold an ExpandableItem. Binding a row shows it open only if it is the
     * open position, and makes a tap on the item open it and close the row that was open.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        private final LinearLayoutManager layoutManager;
        private int openPosition = RecyclerView.NO_POSITION;

        public Adapter(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @CallSuper
        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            final ExpandableItem item = findItem(holder.itemView);
            if (item == null) {
                return;
            }
            if (position == openPosition) {
                item.showNow();
            } else {
                item.hideNow();
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isOpened()) {
                        item.hideNow();
                        openPosition = RecyclerView.NO_POSITION;
                        return;
                    }
                    View open = openPosition == RecyclerView.NO_POSITION ? null
                            : layoutManager.findViewByPosition(openPosition);
                    ExpandableItem other = open == null ? null : findItem(open);
                    if (other != null) {
                        other.hideNow();
                    }
                    item.showNow();
                    openPosition = holder.getAdapterPosition();
                }
            });
        }

        private static ExpandableItem findItem(View view) {
            if (view instanceof ExpandableItem) {
                return (ExpandableItem) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    ExpandableItem found = findItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
