/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** Value labels of an axis or a series. */
public class Labels {
    String format;
    Boolean enabled = true;

    public void setFormat(String format) {
        this.format = format;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
