/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** One point of a series: its x label and its value. */
public class DataEntry {
    final String x;
    final Number value;

    DataEntry(String x, Number value) {
        this.x = x;
        this.value = value;
    }
}
