/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** How a chart answers the pointer. */
public class Interactivity {
    HoverMode hoverMode;

    public void setHoverMode(HoverMode hoverMode) {
        this.hoverMode = hoverMode;
    }
}
