/*
 * Watchdog that disconnects a gateway connection after a period without activity. run schedules a
 * repeating check on the main looper every interval, and activity records the current time. Each
 * check disconnects once more than timeout has passed since that record, and otherwise reschedules
 * itself. Both constructor values are in seconds and are stored as milliseconds.
 */
package com.ralravo.dss.husqiot.gateway.connect;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionTimeout {

    private final Logger LOG = LoggerFactory.getLogger(ConnectionTimeout.class);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final long timeout;

    private Runnable runnable;

    private long timestamp;

    public ConnectionTimeout(long interval, long timeout) {
        this.interval = TimeUnit.SECONDS.toMillis(interval);
        this.timeout = TimeUnit.SECONDS.toMillis(timeout);
    }

    public void run(final GatewayConnection gatewayConnection) {
        // Cancelling first means repeated calls to run leave only one check scheduled.
        cancel();

        // Starts the idle clock, so the first check measures from the moment run was called.
        activity();

        runnable = new Runnable() {
            @Override
            public void run() {
                LOG.warn("Ble connection timed out");

                long now = System.currentTimeMillis();
                // Example: with interval 5, timeout 30 and no further activity, at 30000 ms the
                // sum equals now, so the check reschedules. The check at 35000 ms then
                // disconnects.
                if (timestamp + timeout < now) {
                    // Nothing is reposted after disconnect, so the checks stop.
                    gatewayConnection.disconnect();
                } else {
                    handler.postDelayed(runnable, interval);
                }
            }
        };

        handler.postDelayed(runnable, interval);
    }

    public void activity() {
        timestamp = System.currentTimeMillis();
    }

    public void cancel() {
        handler.removeCallbacks(runnable);
    }
}
