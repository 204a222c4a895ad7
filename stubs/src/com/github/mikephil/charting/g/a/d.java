// Stand-in for MPAndroidChart's LineDataProvider (interfaces.dataprovider.LineDataProvider, shrunk to g.a.d):
// the chart, as handed to a fill formatter.
package com.github.mikephil.charting.g.a;

public interface d {
}
