/*
 * Sets where the chart fills under each line: down to the current minimum of the left axis of the
 * activity's line chart, read again on every call so the fill follows axis changes.
 */
package com.melvetra.goldfishspot.activity;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

class CalendarAxisFormatter implements IFillFormatter {
    final CalendarDetailsActivity activity;

    CalendarAxisFormatter(CalendarDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return activity.lineChart.getAxisLeft().getAxisMinimum();
    }
}
