/*
 * Runs one background thread that takes byte arrays from a blocking queue and sends each as a UDP
 * datagram through a GatewaySocket to the endpoint's address and port. Before each send it asks
 * the UdpGatewayConnection to connect if it is not connected. A pending connection keeps the item
 * in heldData and retries it after a one-second sleep. Other connection failures, an unresolvable
 * address, an out-of-range port, a socket IOException or an interrupt throw
 * GatewayThreadException, which ends the loop and reaches the handler passed to run. run and stop
 * manage the thread reference under the instance lock.
 */
package com.ralravo.dss.husqiot.gateway.connect.udp;

import android.util.Log;

import com.soldatix.iotgatewaylib.internal.common.LogUtils;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionPendingException;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayThreadException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;

class UdpSender {

    private static final String TAG = "UdpGatewayConnection";

    /**
     * Pause before retrying a held item while connect() reports a pending connection, so the loop
     * polls about once a second rather than spinning.
     */
    private static final long PENDING_RETRY_DELAY_MILLIS = 1000;

    /**
     * Worker thread, guarded by this; null means no sender is running, and stop resets it so a
     * later run can start a fresh thread.
     */
    private Thread thread;

    // Item taken from the queue while the connection was still pending; sent before the next take.
    private byte[] heldData;

    public void run(Thread.UncaughtExceptionHandler handler,
                    final GatewaySocket socket,
                    final ConnectionEndpoint endpoint,
                    final UdpGatewayConnection udpGatewayConnection,
                    final BlockingQueue<byte[]> sendQueue) {

        synchronized (this) {
            // A second run while a thread exists returns silently, keeping the first thread and
            // the arguments it was started with.
            if (null != thread) {
                return;
            }

            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Thread.interrupted clears the flag, and the loop exits when stop interrupts
                    // between iterations; an interrupt during take or sleep surfaces as
                    // InterruptedException instead, which work turns into GatewayThreadException.
                    while (!Thread.interrupted()) {
                        work(socket, endpoint, udpGatewayConnection, sendQueue);
                    }
                }
            });

            // The handler is installed before start so any exception thrown out of work reaches
            // it.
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

            // The reference is dropped without waiting, so the old thread may still finish its
            // current iteration after stop returns.
            thread = null;
        }
    }

    /**
     * Performs one send cycle on the worker thread; GatewayThreadException is thrown undeclared,
     * so it is unchecked and ends the loop in run.
     */
    void work(GatewaySocket socket,
              ConnectionEndpoint endpoint,
              UdpGatewayConnection udpGatewayConnection,
              BlockingQueue<byte[]> sendQueue) {

        try {
            // Blocks until an item arrives unless one is held; an item taken while the connection
            // is still pending is held and retried.
            byte[] sendData = null != heldData ? heldData : sendQueue.take();
            // Cleared at once so each item is sent at most once unless the pending branch holds it
            // again.
            heldData = null;

            if (!udpGatewayConnection.isConnected()) {
                try {
                    udpGatewayConnection.connect();
                } catch (GatewayConnectionPendingException e) {
                    // A pending connection is not an error; the item is held and retried after a
                    // pause.
                    heldData = sendData;
                    Thread.sleep(PENDING_RETRY_DELAY_MILLIS);
                    return;
                } catch (GatewayConnectionException e) {
                    // Any other connection failure ends the thread, and the item in hand is
                    // dropped.
                    throw new GatewayThreadException(e.getMessage());
                }
            }

            // Empty items are logged and dropped without ending the thread; the connection attempt
            // above still happens for them.
            if (null == sendData || 0 == sendData.length) {
                Log.w(TAG, "Nothing to send over udp");
                return;
            }

            // The address is resolved on every send, so a host name may cost a lookup on this
            // thread each time.
            InetAddress serverInetAddress = getInetAddress(endpoint.getAddress());
            if (null == serverInetAddress) {
                Log.e(TAG, "Failed to send bytes to server over udp. "
                        + "Invalid address " + endpoint.getAddress());
                throw new GatewayThreadException("Invalid address");
            }

            // Ports 0 to 65535 pass; for example 65536 is rejected and ends the thread.
            if (!isValidPort(endpoint.port)) {
                Log.e(TAG, "Failed to send bytes to server over udp. "
                        + "Invalid Port " + endpoint.port);
                throw new GatewayThreadException("Invalid port");
            }

            Log.d(TAG, "Sending bytes to server over udp."
                    + " [" + endpoint.getAddress() + ":" + endpoint.port + "]"
                    + " " + LogUtils.toHexString(sendData)
                    + " | " + LogUtils.toUft8String(sendData));

            GatewayPacket packet = makePacket(sendData, sendData.length, serverInetAddress, endpoint.port);
            try {
                socket.send(packet.packet);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                throw new GatewayThreadException();
            }
        } catch (InterruptedException e) {
            throw new GatewayThreadException(e.getMessage());
        }
    }

    /**
     * Package-private so packet creation can be replaced; the GatewayPacket's packet field is what
     * the socket sends.
     */
    GatewayPacket makePacket(byte[] data, int length, InetAddress address, int port) {
        return new GatewayPacket(data, length, address, port);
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
        return port >= 0 && port <= 65535;
    }
}
