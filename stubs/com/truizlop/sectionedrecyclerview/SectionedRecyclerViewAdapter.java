/*
 * Stand-in for truizlop's SectionedRecyclerView (com.truizlop.sectionedrecyclerview), which no
 * registry serves. Only the members the app calls: a RecyclerView adapter that lays out, per
 * section, a header, the section's items and (where the subclass says so) a footer.
 */
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Subclasses say how many sections there are, how many items each has and whether it has a
 * footer, and make and bind the three kinds of holder. Positions run header, items 0..n-1,
 * footer, then the next section.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    /** Per adapter position: its section, its index in the section (-1 header, -2 footer). */
    private int[] sectionOf = new int[0];
    private int[] indexOf = new int[0];

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** Counts the positions afresh from the subclass's data, so it always matches that data. */
    @Override
    public int getItemCount() {
        int sections = getSectionCount();
        int total = 0;
        int[] counts = new int[sections];
        for (int s = 0; s < sections; s++) {
            counts[s] = getItemCountForSection(s);
            total += 1 + counts[s] + (hasFooterInSection(s) ? 1 : 0);
        }
        int[] section = new int[total];
        int[] index = new int[total];
        int p = 0;
        for (int s = 0; s < sections; s++) {
            section[p] = s;
            index[p++] = -1;
            for (int i = 0; i < counts[s]; i++) {
                section[p] = s;
                index[p++] = i;
            }
            if (hasFooterInSection(s)) {
                section[p] = s;
                index[p++] = -2;
            }
        }
        sectionOf = section;
        indexOf = index;
        return total;
    }

    public boolean isSectionHeaderPosition(int position) {
        return indexAt(position) == -1;
    }

    public boolean isSectionFooterPosition(int position) {
        return indexAt(position) == -2;
    }

    private int indexAt(int position) {
        if (position >= indexOf.length) {
            getItemCount();
        }
        return indexOf[position];
    }

    @Override
    public int getItemViewType(int position) {
        int index = indexAt(position);
        return index == -1 ? TYPE_HEADER : index == -2 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = indexAt(position);
        int section = sectionOf[position];
        if (index == -1) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (index == -2) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }
}
