/*
 * Links the gateway side to an in-process local server instead of a socket. send queues payload
 * bytes for LocalSender, which hands them to the endpoint's localServerListener. The local server
 * pushes replies through the endpoint's gateway listener, which is the LocalReceiver, and the
 * receiver passes them on to the forwarders. The lifecycle runs one way: connect starts both
 * threads once, and disconnect stops them and marks the connection stopped, after which connect
 * and send throw. A shared exception handler makes a failure on either thread disconnect the whole
 * connection.
 */
package com.ralravo.dss.husqiot.gateway.connect.udp.local;

import android.util.Log;

import com.ralravo.dss.husqiot.gateway.connect.GatewayConnection;
import com.ralravo.dss.husqiot.gateway.connect.common.Payload;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class LocalGatewayConnection implements GatewayConnection {

    private static final String TAG = "LocalGatewayConnection";

    private final LocalConnectionEndpoint endpoint;
    private final BlockingQueue<byte[]> sendQueue;
    private final LocalReceiver receiver;
    private final LocalSender sender;
    private final Object connectionLock = new Object();
    private boolean isStarted = false;
    private boolean isStopped = false;

    /**
     * Package-private constructor that takes the queue, receiver and sender directly; the public
     * constructor supplies an unbounded queue and new workers.
     */
    LocalGatewayConnection(LocalConnectionEndpoint endpoint,
                           BlockingQueue<byte[]> sendQueue,
                           LocalReceiver receiver,
                           LocalSender sender) {
        this.endpoint = endpoint;
        this.sendQueue = sendQueue;
        this.receiver = receiver;
        this.sender = sender;
    }

    public LocalGatewayConnection(LocalConnectionEndpoint endpoint) {
        this(endpoint,
                new LinkedBlockingDeque<byte[]>(),
                new LocalReceiver(),
                new LocalSender());
    }

    @Override
    public void connect(final Collection<GatewayConnection> forwarders)
            throws GatewayConnectionException {

        synchronized (connectionLock){

            // A stopped connection cannot be restarted; connect throws instead.
            if (isStopped()) {
                throw new GatewayConnectionException("Disconnected");
            }

            if (isStarted()) {
                return;
            }

            Thread.UncaughtExceptionHandler exceptionHandler =
                    new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread thread, Throwable throwable) {
                            // When disconnect interrupts a worker, that worker's exception calls
                            // this again; it waits for connectionLock and then returns because
                            // isStopped is already set.
                            disconnect();
                        }
                    };

            // The receiver is running and registered before the sender starts, so a reply prompted
            // by the first packet already finds a listener.
            receiver.run(exceptionHandler, endpoint.gatewayAddress, forwarders);
            endpoint.setGatewayListener(receiver);
            sender.run(exceptionHandler, endpoint, sendQueue);

            isStarted = true;
        }
    }

    @Override
    public void disconnect() {
        synchronized (connectionLock){
            // Disconnect before connect, or a repeated call, does nothing; an unstarted connection
            // is not marked stopped and can still connect.
            if (!isStarted() || isStopped()) {
                return;
            }
            endpoint.setGatewayListener(null);
            receiver.stop();
            sender.stop();

            isStopped = true;
        }
    }

    @Override
    public void send(Payload payload) throws GatewayConnectionException {
        Log.d(TAG, String.format("thread in sendUdpData %s", Thread.currentThread()));

        // Payloads for another gateway are ignored without error, since the receivers forward
        // every payload to every forwarder.
        if (!payload.gatewayAddress.equals(endpoint.gatewayAddress)) {
            return;
        }

        // Sending before connect is allowed; the bytes wait in the queue until the sender thread
        // starts.
        if (isStopped) {
            throw new GatewayConnectionException("disconnected");
        }

        sendQueue.add(payload.payload);
    }

    //
    // Package-internal methods
    //

    boolean isStarted() {
        return isStarted;
    }

    boolean isStopped() {
        return isStopped;
    }
}
