/*
 * Stand-in for SectionedRecyclerView (com.truizlop.sectionedrecyclerview), which no registry serves.
 * Only the members the app calls. It really lays out sections: each section is its header, its
 * items and, where the subclass asks for one, its footer, in that order.
 */
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] types = new int[0];
    private int[] sections = new int[0];
    private int[] positions = new int[0];

    /** Works out, for every adapter position, its kind, its section and its place in the section. */
    private void setupIndices() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int s = 0; s < sectionCount; s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        types = new int[count];
        sections = new int[count];
        positions = new int[count];
        int index = 0;
        for (int s = 0; s < sectionCount; s++) {
            index = put(index, TYPE_SECTION_HEADER, s, 0);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                index = put(index, TYPE_ITEM, s, i);
            }
            if (hasFooterInSection(s)) {
                index = put(index, TYPE_SECTION_FOOTER, s, 0);
            }
        }
    }

    private int put(int index, int type, int section, int position) {
        types[index] = type;
        sections[index] = section;
        positions[index] = position;
        return index + 1;
    }

    @Override
    public int getItemCount() {
        setupIndices();
        return types.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= types.length) {
            setupIndices();
        }
        return types[position];
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= types.length) {
            setupIndices();
        }
        switch (types[position]) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, sections[position]);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, sections[position]);
                break;
            default:
                onBindItemViewHolder((VH) holder, sections[position], positions[position]);
                break;
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
