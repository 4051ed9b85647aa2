/*
 * Holds the two string values describing Bluetooth capability.
 */
package com.soldatix.connect.commons;

public class AnalyticsConstants {
    public static final String BLUETOOTH_CAPABLE = "bluetooth_capable";
    public static final String BLUETOOTH_NOT_CAPABLE = "bluetooth_not_capable";
}
