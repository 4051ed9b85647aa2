/*
 * Serves as the gateway listener that the local server calls with datagrams. onData copies each
 * packet's received bytes onto a queue. A worker thread started by run takes each item, wraps it
 * in a Payload for this gateway's address and sends it to every forwarder. Forwarders whose send
 * throws are removed from the shared collection. When none remain, or the thread is interrupted
 * while waiting, it throws GatewayThreadException to the handler given to run.
 */
package com.ralravo.dss.husqiot.gateway.connect.udp.local;

import android.util.Log;

import com.ralravo.dss.husqiot.gateway.connect.GatewayConnection;
import com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress;
import com.ralravo.dss.husqiot.gateway.connect.common.Payload;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayThreadException;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class LocalReceiver implements DatagramPacketListener {

    private static final String TAG = "LocalGatewayConnection";

    /**
     * Unbounded queue between the local server's calling thread and the forwarding thread, so
     * onData never blocks.
     */
    private final BlockingQueue<byte[]> receivedQueue = new LinkedBlockingQueue<>();

    private Thread thread;

    @Override
    public void onData(DatagramPacket datagramPacket) {
        // getData returns the whole buffer; copying getLength bytes keeps only the datagram, for
        // example 12 bytes out of a 1024-byte buffer, and later changes to that buffer don't alter
        // the queued item.
        byte[] data = Arrays.copyOf(datagramPacket.getData(), datagramPacket.getLength());

        // Empty datagrams are dropped.
        if (null != data && data.length != 0) {
            receivedQueue.add(data);
        }
    }

    public void run(Thread.UncaughtExceptionHandler handler,
                    final GatewayAddress gatewayAddress,
                    final Collection<GatewayConnection> forwarders) {
        synchronized (this) {

            // Unlike UdpSender, a second run while a thread exists throws instead of returning.
            if (null != thread) {
                throw new GatewayThreadException();
            }

            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Failed forwarders are collected here and removed after the loop, because
                    // removing from the collection while iterating it can throw
                    // ConcurrentModificationException.
                    List<GatewayConnection> forwardersToRemove = new ArrayList<>();
                    while (!Thread.interrupted()) {

                        try {
                            byte[] data = receivedQueue.take();
                            Payload payload = new Payload(data, gatewayAddress);
                            // The caller's collection is iterated and changed from this thread.
                            for (GatewayConnection forwarder : forwarders) {
                                try {
                                    forwarder.send(payload);
                                } catch (GatewayConnectionException e) {
                                    Log.e(TAG, e.toString());
                                    forwardersToRemove.add(forwarder);
                                }
                            }

                            if (forwardersToRemove.size() > 0) {
                                for (GatewayConnection forwarder : forwardersToRemove) {
                                    forwarders.remove(forwarder);
                                }
                                forwardersToRemove.clear();
                            }

                            // For example, a single forwarder that throws is removed, the size
                            // becomes 0 and the thread ends; an empty collection ends it on the
                            // first item.
                            if (forwarders.size() == 0) {
                                throw new GatewayThreadException();
                            }
                        } catch (InterruptedException e) {
                            // An interrupt from stop during take also reaches the handler through
                            // this exception.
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

            thread = null;
        }
    }
}
