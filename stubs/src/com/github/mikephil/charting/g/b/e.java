// Stand-in for MPAndroidChart's ILineDataSet under its shrunk name (g.b.e); the real name
// (interfaces.datasets.ILineDataSet) extends it, so both name the same data sets.
package com.github.mikephil.charting.g.b;

public interface e {
}
