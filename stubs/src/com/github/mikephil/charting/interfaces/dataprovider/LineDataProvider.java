// Stand-in for MPAndroidChart's LineDataProvider (com.github.mikephil.charting.interfaces.dataprovider): the
// chart, as handed to a fill formatter.
package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * This interface is empty here, whereas MPAndroidChart's exposes the chart's line data and axes to
 * a fill formatter.
 */
public interface LineDataProvider {
}
