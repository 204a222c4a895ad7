// Stand-in for MPAndroidChart's IFillFormatter (com.github.mikephil.charting.formatter.IFillFormatter, shrunk
// to e.e): a(dataSet, dataProvider) = getFillLinePosition, the y value a filled line is filled down to.
package com.github.mikephil.charting.e;

public interface e {
    float a(com.github.mikephil.charting.g.b.e dataSet, com.github.mikephil.charting.g.a.d dataProvider);
}
