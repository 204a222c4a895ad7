// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts.LineChart): a View keeping its
// axes and data, drawing each data set as a polyline scaled to the view in its colour (filled down to its fill
// formatter's line and with circles when set), and the x labels from the x axis' formatter. Animations draw
// the finished chart at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description;
    /**
     * Both scale flags are only stored, since this stub has no touch zoom at all; MPAndroidChart
     * lets the user pinch-zoom along each enabled axis.
     */
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Keeps the data and sets the axes' ranges to the data's bounds. */
    public void setData(LineData data) {
        this.data = data;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        // Each axis spans exactly the data's bounds here, whereas MPAndroidChart adds space above
        // and below the y range by default.
        xAxis.setAxisRange(xMin, xMax);
        axisLeft.setAxisRange(yMin, yMax);
        axisRight.setAxisRange(yMin, yMax);
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        paint.setTextSize(textSize);
        RectF area = new RectF(getPaddingLeft() + textSize, getPaddingTop() + textSize,
                getWidth() - getPaddingRight() - textSize, getHeight() - getPaddingBottom() - 2 * textSize);

        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? area.bottom : area.top;
            canvas.drawLine(area.left, y, area.right, y, paint);
        }
        // Only the left axis line is drawn, and no grid lines or legend; MPAndroidChart also draws
        // the right axis, grid lines and a legend by default.
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(axisLeft.getAxisLineWidth() * density);
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }

        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            // Segments are always straight because the data set's mode is never read, so
            // CUBIC_BEZIER draws like LINEAR, unlike MPAndroidChart, which curves it; value labels
            // are never drawn either.
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float px = toPixelX(entries.get(i).getX(), area);
                float py = toPixelY(entries.get(i).getY(), area);
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled() && set.getFillFormatter() != null) {
                float fillY = toPixelY(set.getFillFormatter().getFillLinePosition(set, this), area);
                Path fill = new Path(line);
                fill.lineTo(toPixelX(entries.get(entries.size() - 1).getX(), area), fillY);
                fill.lineTo(toPixelX(entries.get(0).getX(), area), fillY);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(density);
            canvas.drawPath(line, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (Entry entry : entries) {
                    canvas.drawCircle(toPixelX(entry.getX(), area), toPixelY(entry.getY(), area), 3 * density, paint);
                }
            }
        }

        paint.setStyle(Paint.Style.FILL);
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        if (xAxis.isEnabled() && formatter != null) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float lastRight = -Float.MAX_VALUE;
            for (float x = xAxis.getAxisMinimum(); x <= xAxis.getAxisMaximum(); x += xAxis.getGranularity()) {
                String label = formatter.getFormattedValue(x, xAxis);
                float half = paint.measureText(label) / 2;
                float px = toPixelX(x, area);
                // A label that would overlap the one before it is left out.
                if (px - half > lastRight) {
                    canvas.drawText(label, px, area.bottom + 1.5f * textSize, paint);
                    lastRight = px + half;
                }
            }
        }
        if (!TextUtils.isEmpty(description)) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, area.right, getHeight() - getPaddingBottom() - textSize / 4, paint);
        }
    }

    private float toPixelX(float x, RectF area) {
        float span = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return span == 0 ? area.centerX() : area.left + (x - xAxis.getAxisMinimum()) / span * area.width();
    }

    private float toPixelY(float y, RectF area) {
        float span = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return span == 0 ? area.centerY() : area.bottom - (y - axisLeft.getAxisMinimum()) / span * area.height();
    }
}
