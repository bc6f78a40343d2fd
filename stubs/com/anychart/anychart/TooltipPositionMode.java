/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** What a tooltip's position is relative to. */
public enum TooltipPositionMode {
    POINT
}
