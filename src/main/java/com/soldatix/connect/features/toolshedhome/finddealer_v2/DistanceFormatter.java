/*
 * Parses the distance as a US number and reformats it in the default locale with at most one
 * fraction digit, e.g. "12.34" becomes "12,3 km" in German; text with no leading number is passed
 * through with the unit, and empty gives "".
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Formats a dealer distance with its unit, e.g. "12.3 km", in the device locale.
 */
public class DistanceFormatter {

    public static String format(String distance, String unit) {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);
        try {
            return format.format(NumberFormat.getInstance(Locale.US).parse(distance)) + " " + unit;
        } catch (ParseException e) {
            return distance + " " + unit;
        }
    }
}
