/*
 * Runs Android BLE scans filtered on two service UUIDs and turns each decodable advertisement into
 * a DeviceEntry stored in the device registry with state SCANNED. startScan, stopScan and
 * restartScan share the scanner field and the pending restart task, and hold the instance lock
 * while they run. Each start schedules a one-shot StartScanTask that calls restartScan after the
 * mode's interval, so scanning is stopped and started again in a loop until stopScan cancels the
 * task. Scan callbacks process each address at most once per second. Scan failures go to the
 * listener registry.
 */
package com.ralravo.dss.husqiot.gateway.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.soldatix.iotgatewaylib.internal.common.LogUtils;
import com.soldatix.iotgatewaylib.internal.common.ScanModeUtil;
import com.ralravo.dss.husqiot.gateway.advertise.AdvertiseDataParser;
import com.ralravo.dss.husqiot.gateway.advertise.HqvAdvertiseData;
import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayListenerRegistry;
import com.ralravo.dss.husqiot.gateway.api.ScanMode;
import com.ralravo.dss.husqiot.gateway.connect.common.IoTGatewayDefinitions;
import com.ralravo.dss.husqiot.gateway.device.DeviceData;
import com.ralravo.dss.husqiot.gateway.device.DeviceEntry;
import com.ralravo.dss.husqiot.gateway.device.DeviceRegistry;
import com.ralravo.dss.husqiot.gateway.repository.ConnectTimeRepository;
import com.ralravo.dss.husqiot.gateway.repository.InMemoryConnectTimeRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation that scans BLE devices and parses the advertisement data of Soldatix
 * IoT devices.
 */
public class BleScanManager extends ScanCallback {

  private final Logger LOG = LoggerFactory.getLogger(BleScanManager.class);

  private BluetoothLeScanner bleScanner;
  private TimerTask startScanTask;
  /**
   * Maps a device address to the time its last processed result arrived. It is replaced with an
   * empty map on each start, which resets the throttle.
   */
  private Map<String, Long> scannedAddresses;
  /**
   * Separate from the instance lock, so callbacks do not wait on start or stop calls.
   */
  private final Object scanResultLock = new Object();

  private final HqvBleGatewayListenerRegistry gatewayListenerRegistry;
  private final DeviceRegistry deviceRegistry;
  private final ConnectTimeRepository connectTimeRepository;
  private final Timer timer;
  private final StartScanTaskCreator startScanTaskCreator;

  /**
   * Package-private, so the repository, timer and task creator can be supplied instead of the
   * defaults.
   */
  BleScanManager(HqvBleGatewayListenerRegistry gatewayListenerRegistry, DeviceRegistry deviceRegistry,
                 ConnectTimeRepository connectTimeRepository, Timer timer, StartScanTaskCreator startScanTaskCreator) {
    this.gatewayListenerRegistry = gatewayListenerRegistry;
    this.deviceRegistry = deviceRegistry;
    this.connectTimeRepository = connectTimeRepository;
    this.timer = timer;
    this.startScanTaskCreator = startScanTaskCreator;
  }

  /**
   * Perform ble scan for Soldatix devices
   *
   * @param gatewayListenerRegistry used to report scan errors
   */
  public BleScanManager(HqvBleGatewayListenerRegistry gatewayListenerRegistry, DeviceRegistry deviceRegistry) {
    this(gatewayListenerRegistry, deviceRegistry, new InMemoryConnectTimeRepository(), new Timer(), new StartScanTaskCreator());
  }

  @Override
  public void onScanResult(int callbackType, ScanResult result) {
    synchronized (scanResultLock) {
      String deviceAddress = result.getDevice().getAddress();
      Long lastDetectionTime = scannedAddresses.get(deviceAddress);
      long systemCurrentTimeMilis = System.currentTimeMillis();
      // Example: a result at 5000 ms is kept and stored; one at 5600 is dropped because 5000+1000
      // > 5600; one at 6000 is kept and becomes the new mark. Dropped results do not move the
      // mark.
      if ((lastDetectionTime != null) && (lastDetectionTime + 1000 > systemCurrentTimeMilis)) {
        return;
      } else {
        scannedAddresses.put(deviceAddress, systemCurrentTimeMilis);
      }
    }

    if (LOG.isDebugEnabled()) {
      logScanResult(result);
    }

    if (result.getScanRecord() != null) {
      // Either array may be null when the record lacks that field; the parser receives both as
      // they are.
      byte[] manufacturerData = result.getScanRecord().getManufacturerSpecificData(AdvertiseDataParser.HQV_MANUFACTURER_ID);
      byte[] serviceData = result.getScanRecord().getServiceData(ParcelUuid.fromString(IoTGatewayDefinitions.HQV_DEVICE_SHORT_SERVICE_UUID));

      HqvAdvertiseData hqvAdvertiseData;
      try {
        hqvAdvertiseData = AdvertiseDataParser.parse(manufacturerData, serviceData);
        if (hqvAdvertiseData != null) {
          DeviceData deviceData = new DeviceData(connectTimeRepository, hqvAdvertiseData, result.getRssi(), result.getDevice().getName());
          DeviceEntry deviceEntry = new DeviceEntry(result.getDevice(), deviceData);
          // The new entry carries the RSSI and the device name from this particular result.
          deviceRegistry.putWithState(deviceEntry, DeviceData.State.SCANNED);
        }
      } catch (Exception e) {
        // Parse failures are only logged, so one bad advertisement does not stop the callback.
        LOG.error("Could not parse advertisement data (manufacturerData: {}) (serviceData: {}){}", manufacturerData, serviceData, e);
      }
    }
  }

  private void logScanResult(ScanResult result) {
    ScanRecord scanRecord = result.getScanRecord();
    // A missing record is logged as empty hex rather than skipped.
    byte[] scanRecordBytes = scanRecord != null ? scanRecord.getBytes() : new byte[]{};
    BluetoothDevice bluetoothDevice = result.getDevice();
    String bluetoothDeviceAddress = bluetoothDevice != null ? bluetoothDevice.getAddress() : "Unknown";
    StringBuilder sb = new StringBuilder("Received ble scan result. [" + bluetoothDeviceAddress + "] " + LogUtils.toHexString(scanRecordBytes));

    SparseArray<byte[]> manufacturerSpecificData = null;
    if (scanRecord != null) {
      manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
    }
    if (manufacturerSpecificData != null) {
      for (int i = 0; i < manufacturerSpecificData.size(); i++) {
        byte[] data = manufacturerSpecificData.valueAt(i);
        sb.append("\n");
        sb.append("Manufacturer Data. [")
            .append(Integer.toHexString(manufacturerSpecificData.keyAt(i)).toUpperCase(Locale.ROOT))
            .append("] ")
            .append(LogUtils.toHexString(data));
      }
    }
    LOG.debug(sb.toString());
  }

  @Override
  public void onBatchScanResults(List<ScanResult> results) {
    for (ScanResult result : results) {
      // Batch results pass through the same throttle and parsing as single results.
      onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }
  }

  @Override
  public void onScanFailed(int errorCode) {
    // A scan that is already running is not reported as an error.
    if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
      return;
    }
    gatewayListenerRegistry.onError(errorCode, "Scan failed");
  }

  /**
   * Start ble scan
   *
   * @param context used to access Bluetooth service
   * @param scanMode {@link ScanMode} mode of ble scanning
   * @return true if the scan was initiated successfully
   */
  public boolean startScan(Context context, ScanMode scanMode) {
    synchronized (this) {
      return _startScan(context, scanMode);
    }
  }

  private boolean _startScan(Context context, ScanMode scanMode) {

    // Any pending restart is cancelled before a new one is scheduled, so at most one task is
    // queued.
    stopStartScannerTask();
    // The restart is scheduled before the Bluetooth checks below, so a start that returns false is
    // still retried after the interval.
    startStartScannerTask(context, scanMode);

    final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    if (bluetoothManager == null) {
      gatewayListenerRegistry.onError(IoTGatewayDefinitions.SCAN_FAILED_BLUETOOTH_MANAGER_WAS_NULL, "BluetoothManager not found");
      return false;
    }

    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
    if (bluetoothAdapter == null) {
      gatewayListenerRegistry.onError(IoTGatewayDefinitions.SCAN_FAILED_BLUETOOTH_ADAPTER_WAS_NULL, "BluetoothAdapter not found");
      return false;
    }

    bleScanner = bluetoothAdapter.getBluetoothLeScanner();
    if (bleScanner == null) {
      gatewayListenerRegistry.onError(IoTGatewayDefinitions.SCAN_FAILED_BLUETOOTH_LE_SCANNER_WAS_NULL, "BleScanner not found");
      return false;
    }

    ScanSettings scanSettings = ScanModeUtil.scanSettings(scanMode);
    // Cleared at each start, so the one-second throttle begins afresh after every restart.
    scannedAddresses = new HashMap<>();

    List<ScanFilter> scanFilters = createScanFilters();
    // In low-power mode a low-latency scan is started and stopped at once, before the scan with
    // the mode's own settings begins.
    if (scanMode.getScanModeType() == ScanMode.ScanModeType.LOW_POWER) {
      ScanSettings lowPowerScan = new ScanSettings.Builder()
              .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
              .build();
      bleScanner.startScan(scanFilters, lowPowerScan, this);
      bleScanner.stopScan(this);
    }
    // Builds a new filter list for this scan rather than reusing scanFilters.
    bleScanner.startScan(createScanFilters(), scanSettings, this);
    return true;
  }

  /**
   * Stop ble scan
   *
   * @return true if scan was successfully stopped
   */
  public boolean stopScan() {
    synchronized (this) {
      return _stopScan();
    }
  }

  /**
   * Returns false and does nothing when no scanner is held, for example after a failed start.
   */
  private boolean _stopScan() {
    if (bleScanner != null) {
      stopStartScannerTask();
      try {
        bleScanner.stopScan(this);
      } catch (IllegalStateException e) {}
      // Each stop drops devices that are not connected, so a periodic restart rebuilds the scanned
      // set from new results.
      deviceRegistry.removeNotConnected();
      bleScanner = null;
      return true;
    }
    return false;
  }

  public boolean restartScan(Context context, ScanMode scanMode) {
    synchronized (this) {
      boolean stopSuccessful = _stopScan();
      boolean startSuccessful = _startScan(context, scanMode);
      // This is false when no scan was running, even if the new start succeeded.
      return stopSuccessful && startSuccessful;
    }
  }

  /**
   * Two filters, one per service UUID; filters in a list are OR'ed, so a device advertising either
   * UUID matches.
   */
  private List<ScanFilter> createScanFilters() {
    final List<ScanFilter> filters = new ArrayList<>();
    ScanFilter.Builder builder = new ScanFilter.Builder();
    builder.setServiceUuid(ParcelUuid.fromString(IoTGatewayDefinitions.HQV_DEVICE_SERVICE_UUID));
    {
      ScanFilter serviceFilter = builder.build();
      filters.add(serviceFilter);
    }
    {
      ScanFilter.Builder builder2 = new ScanFilter.Builder();
      builder2.setServiceUuid(ParcelUuid.fromString(IoTGatewayDefinitions.HQV_DEVICE_SHORT_SERVICE_UUID));
      ScanFilter serviceFilter = builder2.build();
      filters.add(serviceFilter);
    }
    return filters;
  }

  private void stopStartScannerTask() {
    if (startScanTask != null) {
      startScanTask.cancel();
      startScanTask = null;
    }
  }

  /**
   * Timer.schedule with a delay runs the task once; the next run is scheduled by the restart
   * itself.
   */
  private void startStartScannerTask(Context context, ScanMode mode) {
    startScanTask = startScanTaskCreator.create(this, context, mode);
    long intervalMillis = ScanModeUtil.restartScanInterval(mode);
    timer.schedule(startScanTask, intervalMillis);
  }
}
