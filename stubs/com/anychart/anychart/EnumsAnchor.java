/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** Where a tooltip is anchored. */
public enum EnumsAnchor {
    RIGHT_BOTTOM
}
