/*
 * One-shot timer task that calls restartScan on its manager with the context and mode captured at
 * creation. Because restarting schedules a new task, each run sets up the next one.
 */
package com.ralravo.dss.husqiot.gateway.scan;

import android.content.Context;

import com.ralravo.dss.husqiot.gateway.api.ScanMode;

import java.util.TimerTask;

class StartScanTask extends TimerTask {

    private final BleScanManager bleScanner;
    private final Context context;
    private final ScanMode scanMode;

    StartScanTask(BleScanManager bleScanner, Context context, ScanMode scanMode) {
        this.context = context;
        this.bleScanner = bleScanner;
        this.scanMode = scanMode;
    }

    @Override
    public void run() {
        bleScanner.restartScan(context, scanMode);
    }
}
