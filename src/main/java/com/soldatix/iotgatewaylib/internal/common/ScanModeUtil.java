/*
 * Maps a gateway ScanMode to timing values in milliseconds and to Android BLE ScanSettings. In the
 * two timing methods that switch on the mode, LOW_POWER gets 300 seconds, while LOW_LATENCY, any
 * other type and null all get 60 seconds.
 */
package com.soldatix.iotgatewaylib.internal.common;

import android.bluetooth.le.ScanSettings;

import com.ralravo.dss.husqiot.gateway.api.ScanMode;

import java.util.concurrent.TimeUnit;

public class ScanModeUtil {

  /**
   * Returns 300000 for LOW_POWER and 60000 for every other case, including null.
   */
  public static long deviceDataRegistryPurgeInterval(ScanMode scanMode) {
    if(scanMode == null) {
      return TimeUnit.SECONDS.toMillis(60);
    }

    switch (scanMode.getScanModeType()) {
    case LOW_POWER:
      return TimeUnit.SECONDS.toMillis(300);
    case LOW_LATENCY:
      return TimeUnit.SECONDS.toMillis(60);
    default:
      return TimeUnit.SECONDS.toMillis(60);
    }
  }

  /**
   * The argument is ignored, so the result is always 60000.
   */
  public static long pendingConnectTimeout(ScanMode scanMode) {
    return TimeUnit.SECONDS.toMillis(60);
  }

  public static long restartScanInterval(ScanMode scanMode) {
    if(scanMode == null) {
      return TimeUnit.SECONDS.toMillis(60);
    }

    switch (scanMode.getScanModeType()) {
    case LOW_POWER:
      return TimeUnit.SECONDS.toMillis(300);
    case LOW_LATENCY:
      return TimeUnit.SECONDS.toMillis(60);
    default:
      return TimeUnit.SECONDS.toMillis(60);
    }
  }

  /**
   * Unlike the timing methods, this one needs a non-null scanMode. Only LOW_LATENCY selects
   * SCAN_MODE_LOW_LATENCY, and every other type falls back to SCAN_MODE_LOW_POWER.
   */
  public static ScanSettings scanSettings(ScanMode scanMode) {
    final ScanSettings.Builder scanObjectBuilder = new ScanSettings.Builder();

    if(scanMode.getScanModeType() == ScanMode.ScanModeType.LOW_LATENCY) {
      scanObjectBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
    } else {
      scanObjectBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
    }

    return scanObjectBuilder.build();
  }
}
