package com.ralravo.dss.husqiot.gateway.connect.pending;

import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayListenerRegistry;
import com.ralravo.dss.husqiot.gateway.api.IprId;
import com.ralravo.dss.husqiot.gateway.connect.common.IoTGatewayDefinitions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of pending connect requests. Devices that the IoT gateway can _potentially_
 * connect to have been added using {@link #add(IprId)} and will continue to be pending until
 * either {@link #remove(IprId)} or {@link #clear()} has been called, or until they expire.
 */
public class PendingConnectRegistry {
    private final HqvBleGatewayListenerRegistry listenerRegistry;
    private final Map<IprId, PendingConnectRequest> pendingRequests = new HashMap<>();
    private final Object pendingLock = new Object();
    /**
     * Milliseconds, compared against Date times; the initial -1 expires every request at its next
     * check.
     */
    private long timeout;

    public PendingConnectRegistry(final HqvBleGatewayListenerRegistry listenerRegistry) {
        this.listenerRegistry = listenerRegistry;
        this.timeout = -1;
    }

    /**
     * Sets the timeout and removes pending requests from the registry based on how long they have
     * been in the queue.
     * @param timeout If an IprId has been in the queue for longer than this threshold, it will be removed.
     */
    public void setTimeout(final long timeout) {
        synchronized (pendingLock) {
            this.timeout = timeout;
            // Expiring here applies a shortened timeout to entries that are already queued.
            expire();
        }
    }

    /**
     * Add a new pending device to the registry.
     * @param iprId The IprId of the device that is pending.
     */
    public void add(final IprId iprId) {
        synchronized (pendingLock) {
            // Adding an IprId again replaces the entry and restarts its timeout.
            pendingRequests.put(iprId, new PendingConnectRequest(iprId, new Date()));
        }
    }

    /**
     * Removes a pending device from the registry.
     * @param iprId The IprId of the device to remove.
     */
    public void remove(final IprId iprId) {
        synchronized (pendingLock) {
            pendingRequests.remove(iprId);
        }
    }

    /**
     * Removes all pending requests.
     */
    public void clear() {
        synchronized (pendingLock) {
            pendingRequests.clear();
        }
    }

    /**
     * Retrieves all pending requests in a list, after removing the expired ones.
     * @return A list of all pending requests.
     */
    public Collection<PendingConnectRequest> pending() {
        synchronized (pendingLock) {
            expire();
            // A copy is returned so callers can iterate it without holding the lock.
            return new ArrayList<>(pendingRequests.values());
        }
    }

    /**
     * Removes any pending requests that have timed out and reports each of them as a
     * device-not-found error to the listeners.
     */
    private void expire() {
        final Date now = new Date();
        final ArrayList<PendingConnectRequest> expiredRequests = new ArrayList<>();
        for (final PendingConnectRequest pendingRequest: pendingRequests.values()) {
            // Example: added at t=1000 with timeout 500, the request expires once now is after
            // 1500.
            if (now.after(new Date(pendingRequest.getTimestamp().getTime() + timeout))) {
                expiredRequests.add(pendingRequest);
            }
        }
        for (final PendingConnectRequest expiredRequest: expiredRequests) {
            // Listeners are called while pendingLock is held.
            listenerRegistry.onError(IoTGatewayDefinitions.CONNECT_FAILED_DEVICE_NOT_FOUND,
                    String.format("No device with IPR id %s", expiredRequest.getIprId()));
            pendingRequests.remove(expiredRequest.getIprId());
        }
    }
}
