/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** A value scale. */
public class Scale {
    Number minimum;

    public void setMinimum(Number minimum) {
        this.minimum = minimum;
    }
}
