/*
 * Creates StartScanTask instances; BleScanManager calls it each time it schedules a restart.
 */
package com.ralravo.dss.husqiot.gateway.scan;

import android.content.Context;

import com.ralravo.dss.husqiot.gateway.api.ScanMode;

class StartScanTaskCreator {

    StartScanTask create(BleScanManager bleScanner, Context context, ScanMode scanMode) {
        return new StartScanTask(bleScanner, context, scanMode);
    }
}
