// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components.AxisBase) under the shrunk
// setter names the code calls: b(boolean) setEnabled, a(boolean) setDrawGridLines, a(float)
// setAxisLineWidth, a(int) setAxisLineColor, c(int) setTextColor, b(float) setGranularity,
// a(IAxisValueFormatter) setValueFormatter, r() getAxisMinimum.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private float axisLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private float granularity = 1f;
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum;
    private float axisMaximum;

    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    public void a(float width) {
        axisLineWidth = width;
    }

    public void a(int color) {
        axisLineColor = color;
    }

    public void c(int color) {
        textColor = color;
    }

    public void b(float granularity) {
        this.granularity = granularity;
    }

    public void a(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** getAxisMinimum */
    public float r() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisRange(float minimum, float maximum) {
        axisMinimum = minimum;
        axisMaximum = maximum;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getGranularity() {
        return granularity;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
