// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components.YAxis); its setters are
// AxisBase's.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
