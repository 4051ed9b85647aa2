// Stand-in for MPAndroidChart (YAxis): a vertical value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
