/*
 * Fans gateway events out to registered listeners by implementing the listener interface itself.
 * Each event posts one task per registered listener onto a Handler, which by default is bound to
 * the main looper. A lock guards the list, so registration and dispatch from different threads do
 * not interleave.
 */
package com.ralravo.dss.husqiot.gateway.api;

import android.content.Context;
import android.os.Handler;

import com.ralravo.dss.husqiot.gateway.device.DeviceData;

import java.util.ArrayList;
import java.util.List;

public class HqvBleGatewayListenerRegistry implements HqvBleGatewayListener {

    private final List<HqvBleGatewayListener> listeners = new ArrayList<>();
    private final Object listenerLockObject = new Object();
    private final Handler handler;

    public HqvBleGatewayListenerRegistry(Context context) {
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * Lets the caller supply the Handler that delivers callbacks, instead of one on the main
     * looper.
     */
    HqvBleGatewayListenerRegistry(Handler handler) {
        this.handler = handler;
    }

    public void register(HqvBleGatewayListener listener) {
        synchronized (listenerLockObject) {
            // Duplicates are ignored, as judged by the listener's equals.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(HqvBleGatewayListener listener) {
        synchronized (listenerLockObject) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        synchronized (listenerLockObject) {
            for (final HqvBleGatewayListener l : listeners) {
                // Only the posting happens under the lock, and the callback runs later on the
                // handler's thread. A listener unregistered after posting therefore still receives
                // the tasks already queued for it.
                handler.post(() -> l.onError(errorCode, message));
            }
        }
    }

    @Override
    public void onDeviceAdded(final DeviceData data) {
        synchronized (listenerLockObject) {
            for (final HqvBleGatewayListener l : listeners) {
                handler.post(() -> l.onDeviceAdded(data));
            }
        }
    }

    @Override
    public void onDeviceUpdated(final DeviceData data) {
        synchronized (listenerLockObject) {
            for (final HqvBleGatewayListener l : listeners) {
                handler.post(() -> l.onDeviceUpdated(data));
            }
        }
    }

    @Override
    public void onDeviceRemoved(final DeviceData data) {
        synchronized (listenerLockObject) {
            for (final HqvBleGatewayListener l : listeners) {
                handler.post(() -> l.onDeviceRemoved(data));
            }
        }
    }
}
