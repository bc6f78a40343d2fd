/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

public final class AnyChart {

    private AnyChart() {
    }

    /** A new, empty column chart. */
    public static Cartesian column() {
        return new Cartesian();
    }
}
