/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** An axis of a chart: its title, its labels and whether it is shown. */
public class Axis {
    final Labels labels = new Labels();
    String title;
    Boolean enabled = true;

    public Labels getLabels() {
        return labels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
