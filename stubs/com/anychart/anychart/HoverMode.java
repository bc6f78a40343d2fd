/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** How hovering picks points. */
public enum HoverMode {
    BY_X
}
