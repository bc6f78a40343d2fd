/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** A point with an x label and a number. */
public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        super(x, value);
    }
}
