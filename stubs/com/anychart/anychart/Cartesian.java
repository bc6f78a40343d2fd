/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

import java.util.ArrayList;
import java.util.List;

/** A chart with x and y axes holding column series. AnyChartView draws it. */
public class Cartesian {
    final List<CartesianSeriesColumn> series = new ArrayList<CartesianSeriesColumn>();
    final Scale yScale = new Scale();
    final Axis xAxis = new Axis();
    final Axis yAxis = new Axis();
    final Tooltip tooltip = new Tooltip();
    final Interactivity interactivity = new Interactivity();
    final Credits credits = new Credits();
    final Legend legend = new Legend();
    Boolean animation = false;

    Cartesian() {
    }

    /** Adds a column series of these points. */
    public CartesianSeriesColumn column(List<DataEntry> data) {
        CartesianSeriesColumn column = new CartesianSeriesColumn(data);
        series.add(column);
        return column;
    }

    public void setAnimation(Boolean animation) {
        this.animation = animation;
    }

    public Scale getYScale() {
        return yScale;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Axis getYAxis() {
        return yAxis;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public Interactivity getInteractivity() {
        return interactivity;
    }

    public Credits getCredits() {
        return credits;
    }

    public Legend getLegend() {
        return legend;
    }
}
