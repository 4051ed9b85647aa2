// Stand-in for MPAndroidChart (Legend): the chart's legend.
package com.github.mikephil.charting.components;

/**
 * Has only the on/off switch and text colour here; the library's Legend also has position and form
 * settings.
 */
public class Legend extends ComponentBase {
}
