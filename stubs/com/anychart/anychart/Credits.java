/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** The credits line of a chart. */
public class Credits {
    String text;
    Boolean enabled = true;

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
