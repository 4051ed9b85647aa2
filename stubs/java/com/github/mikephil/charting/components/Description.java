// Stand-in for MPAndroidChart (Description): the chart's description label.
package com.github.mikephil.charting.components;

/**
 * Holds no text in this stub, unlike the library's Description, whose label text can be set.
 */
public class Description extends ComponentBase {
}
