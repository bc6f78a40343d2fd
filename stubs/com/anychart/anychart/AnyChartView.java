/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls. The view keeps the chart it is given and draws its column series as plain bars,
 * each with its x label under it, and the axis titles; the other settings are kept but not drawn.
 */
package com.anychart.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.Locale;

public class AnyChartView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Cartesian chart;
    private String licenceKey;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.rgb(41, 111, 183));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLicenceKey(String licenceKey) {
        this.licenceKey = licenceKey;
    }

    /**
     * Shows this chart. The view's content description lists its bars ("x value, ..."), so the
     * chart is readable without looking at the pixels.
     */
    public void setChart(Cartesian chart) {
        this.chart = chart;
        StringBuilder description = new StringBuilder();
        for (CartesianSeriesColumn column : chart.series) {
            for (DataEntry entry : column.data) {
                if (description.length() > 0) {
                    description.append(", ");
                }
                description.append(entry.x).append(' ')
                        .append(String.format(Locale.US, "%.2f", entry.value.doubleValue()));
            }
        }
        setContentDescription(description.toString());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart == null || chart.series.isEmpty() || chart.series.get(0).data.isEmpty()) {
            return;
        }
        List<DataEntry> data = chart.series.get(0).data;
        float line = textPaint.getTextSize() * 1.4f;
        float top = chart.yAxis.title != null ? line : line / 2;
        float bottom = getHeight() - line * (chart.xAxis.title != null ? 2 : 1);
        double max = 0;
        for (DataEntry entry : data) {
            max = Math.max(max, entry.value.doubleValue());
        }
        float slot = (float) getWidth() / data.size();
        for (int i = 0; i < data.size(); i++) {
            DataEntry entry = data.get(i);
            float centre = slot * i + slot / 2;
            float height = max <= 0 ? 0 : (float) (entry.value.doubleValue() / max) * (bottom - top);
            canvas.drawRect(centre - slot * 0.3f, bottom - height, centre + slot * 0.3f, bottom, barPaint);
            canvas.drawText(entry.x, centre, bottom + line * 0.8f, textPaint);
        }
        if (chart.xAxis.title != null) {
            canvas.drawText(chart.xAxis.title, getWidth() / 2f, getHeight() - line * 0.3f, textPaint);
        }
        if (chart.yAxis.title != null) {
            canvas.drawText(chart.yAxis.title, getWidth() / 2f, line * 0.8f, textPaint);
        }
    }
}
