/*
 * Runs a worker thread that takes byte arrays from the connection's send queue. Each item is
 * delivered to the endpoint's localServerListener as a DatagramPacket addressed to the endpoint's
 * address and port. Empty items are logged and skipped. An unresolvable address, a port outside 0
 * to 65535, a missing listener or an interrupt throws GatewayThreadException, which ends the
 * thread and reaches the handler given to run. run throws if a thread already exists, and stop
 * interrupts and clears it so the instance can run again.
 */
package com.ralravo.dss.husqiot.gateway.connect.udp.local;

import android.util.Log;

import com.soldatix.iotgatewaylib.internal.common.LogUtils;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayThreadException;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;

class LocalSender {
    private static final String TAG = "LocalGatewayConnection";

    /**
     * Worker thread, guarded by this; null means not running.
     */
    private Thread thread;

    public void run(Thread.UncaughtExceptionHandler handler,
                    final LocalConnectionEndpoint endpoint,
                    final BlockingQueue<byte[]> sendQueue) {

        synchronized (this) {

            if (null != thread) {
                throw new GatewayThreadException();
            }

            thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The listener is checked once, before any item is taken; it is a final field,
                    // so it cannot change later, and a missing one ends the thread at once.
                    if (null == endpoint.localServerListener) {
                        throw new GatewayThreadException("missing localServerListener");
                    }
                    while (!Thread.interrupted()) {
                        try {
                            // Blocks until an item arrives; bytes queued before connect are
                            // delivered first, in order.
                            byte[] data = sendQueue.take();

                            if (null == data || 0 == data.length) {
                                Log.w(TAG, "Nothing to send over udp");
                                // Skipping keeps the thread alive, unlike the address and port
                                // failures below.
                                continue;
                            }

                            // Resolved per item; the packet carries an address and port even
                            // though it is handed to a listener in the same process.
                            InetAddress serverInetAddress = getInetAddress(endpoint.getAddress());
                            if (null == serverInetAddress) {
                                Log.e(TAG, "Failed to send bytes to server over udp. "
                                        + "Invalid address " + endpoint.getAddress());
                                throw new GatewayThreadException();
                            }

                            if (!isValidPort(endpoint.port)) {
                                Log.e(TAG, "Failed to send bytes to server over udp. "
                                        + "Invalid Port " + endpoint.port);
                                throw new GatewayThreadException();
                            }

                            // The hex and UTF-8 forms of the whole payload are built for every
                            // item.
                            Log.e(TAG, "Sending bytes to local server."
                                    + " [" + endpoint.getAddress() + ":" + endpoint.port + "]"
                                    + " " + LogUtils.toHexString(data)
                                    + " | " + LogUtils.toUft8String(data));

                            // Offset 0 and the full array length, so the listener sees exactly the
                            // queued bytes.
                            DatagramPacket packet = new DatagramPacket(data,
                                                                       data.length,
                                                                       serverInetAddress,
                                                                       endpoint.port);
                            // Called on this thread, so a slow listener delays the next item, and
                            // a runtime exception from it ends the thread through the handler.
                            endpoint.localServerListener.onData(packet);

                        } catch (InterruptedException e) {
                            // An interrupt during take, as stop causes, ends the thread here.
                            throw new GatewayThreadException();
                        }
                    }
                }
            });

            thread.setUncaughtExceptionHandler(handler);
            thread.start();
        }
    }

    public void stop() {
        synchronized (this) {
            if (null == thread) {
                return;
            }

            if (!thread.isInterrupted()) {
                thread.interrupt();
            }

            // The reference is dropped without waiting for the old thread to exit.
            thread = null;
        }
    }

    //
    // Private methods
    //

    private InetAddress getInetAddress(String address) {
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private boolean isValidPort(int port) {
        // For example, -1 and 65536 are rejected, while 0 is accepted.
        return port >= 0 && port <= 65535;
    }
}
