/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

import java.util.ArrayList;
import java.util.List;

/** A column series: its points (a copy of the list it was made from), labels and tooltip. */
public class CartesianSeriesColumn {
    final List<DataEntry> data;
    final Labels labels = new Labels();
    final Tooltip tooltip = new Tooltip();

    CartesianSeriesColumn(List<DataEntry> data) {
        this.data = new ArrayList<DataEntry>(data);
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public Labels getLabels() {
        return labels;
    }
}
