/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** The legend of a chart. */
public class Legend {
    Boolean enabled = true;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
