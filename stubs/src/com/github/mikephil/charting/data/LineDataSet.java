// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data.LineDataSet) under the shrunk
// setter names the code calls: b(boolean) setDrawCircles, a(boolean) setDrawValues, g(int) setColor,
// b(int) setCircleColor, c(int) setHighLightColor, a(Mode) setMode, c(boolean) setDrawFilled,
// a(IFillFormatter) setFillFormatter, h(int) setFillColor.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.DKGRAY;
    private int circleColor = Color.DKGRAY;
    private int highLightColor;
    private int fillColor = Color.DKGRAY;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private boolean drawFilled;
    private Mode mode = Mode.LINEAR;
    private com.github.mikephil.charting.e.e fillFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void b(boolean enabled) {
        drawCircles = enabled;
    }

    public void a(boolean enabled) {
        drawValues = enabled;
    }

    public void g(int color) {
        this.color = color;
    }

    public void b(int color) {
        circleColor = color;
    }

    public void c(int color) {
        highLightColor = color;
    }

    public void a(Mode mode) {
        this.mode = mode;
    }

    public void c(boolean filled) {
        drawFilled = filled;
    }

    public void a(com.github.mikephil.charting.e.e formatter) {
        fillFormatter = formatter;
    }

    public void h(int color) {
        fillColor = color;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public com.github.mikephil.charting.e.e getFillFormatter() {
        return fillFormatter;
    }
}
