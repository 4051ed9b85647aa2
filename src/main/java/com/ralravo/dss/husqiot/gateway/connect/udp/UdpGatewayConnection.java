package com.ralravo.dss.husqiot.gateway.connect.udp;

import android.util.Log;

import com.ralravo.dss.husqiot.gateway.api.IprId;
import com.ralravo.dss.husqiot.gateway.connect.GatewayConnection;
import com.ralravo.dss.husqiot.gateway.connect.common.Payload;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionPendingException;
import com.ralravo.dss.husqiot.gateway.husqiotapi.HusqiotApi;

import java.net.SocketException;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A {@link UdpGatewayConnection} connects to either the
 * {@link com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress.ServerType#REMOTE}
 * LWM2M servers or to a
 * {@link com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress.ServerType#LOCAL}
 * LWM2M server over UDP using a unique {@link ConnectionEndpoint}.
 */
public class UdpGatewayConnection implements GatewayConnection {
    private static final String TAG = "UdpGatewayConnection";

    private final ConnectionEndpoint endpoint;
    private final HusqiotApi husqiotApi;
    private final IprId iprId;
    /**
     * Unbounded queue, so send never blocks and the sender drains it.
     */
    private final BlockingQueue<byte[]> sendQueue;
    private final UdpSender udpSender;
    private final UdpReceiver udpReceiver;
    private final Object connectionLock = new Object();
    /**
     * The connection moves one way only: started, then stopped; once stopped it cannot restart.
     */
    private boolean isStarted = false;
    private boolean isConnected = false;
    private boolean isStopped = false;
    private GatewaySocket udpSocket;

    public UdpGatewayConnection(final ConnectionEndpoint endpoint,
                                final HusqiotApi husqiotApi, final IprId iprId) {
        this(endpoint, husqiotApi, iprId, new LinkedBlockingDeque<byte[]>(),
                new UdpReceiver(), new UdpSender());
    }

    UdpGatewayConnection(final ConnectionEndpoint endpoint,
                         final HusqiotApi husqiotApi,
                         final IprId iprId,
                         final BlockingQueue<byte[]> sendQueue,
                         final UdpReceiver udpReceiver,
                         final UdpSender udpSender) {
        this.endpoint = endpoint;
        this.husqiotApi = husqiotApi;
        this.iprId = iprId;
        this.sendQueue = sendQueue;
        this.udpSender = udpSender;
        this.udpReceiver = udpReceiver;
    }

    /**
     * This method starts the UDP socket, which will be used to communicate with the UDP server.
     * @param forwarders forwarders to write to
     * @throws GatewayConnectionException can't create socket
     */
    @Override
    public void connect(final Collection<GatewayConnection> forwarders) throws GatewayConnectionException {
        synchronized(connectionLock) {
            // A stopped connection cannot be reused, so a new instance is needed.
            if (isStopped()) {
                throw new GatewayConnectionException("Disconnected");
            }
            if (isStarted()) {
                return;
            }

            try {
                udpSocket = makeSocket();
            } catch (SocketException se) {
                Log.e(TAG, String.format("Could not create socket %s", se));
                throw new GatewayConnectionException(se);
            }

            // Any crash in the sender or receiver thread disconnects the whole connection.
            final Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(final Thread t, final Throwable e) {
                    Log.d(TAG, String.valueOf(e.getMessage()));
                    disconnect();
                }
            };

            udpSender.run(uncaughtHandler, udpSocket, endpoint, this, sendQueue);
            udpReceiver.run(uncaughtHandler, udpSocket, endpoint, forwarders);
            // Set only after both threads start, so a failure in run leaves the connection
            // unstarted and disconnect does nothing.
            isStarted = true;

            // Address lookup may call a remote API, so it runs off the caller's thread; failures
            // leave isConnected false.
            final Thread endpointAddressThread = makeThread(new Runnable () {
                @Override
                public void run() {
                    try {
                        connect();
                    } catch (GatewayConnectionPendingException | GatewayConnectionException e) {
                        // Ignored
                    }
                }});
            endpointAddressThread.start();
        }
    }

    Thread makeThread(Runnable runnable) {
        return new Thread(runnable);
    }


    /**
     * This method connects using UDP with the LWM2M server associated with this {@link UdpGatewayConnection}.
     * It does not create a socket to send data over UDP, that is done by {@link #connect(Collection)}.
     * @throws GatewayConnectionPendingException if the remote server address could not be found
     * @throws GatewayConnectionException if the connection has been disconnected
     */
    void connect() throws GatewayConnectionPendingException, GatewayConnectionException {
        synchronized (connectionLock) {
            if (isStopped()) {
                throw new GatewayConnectionException("Disconnected");
            }
            if (isConnected()) {
                return;
            }

            if (endpoint.getAddress() == null) {
                try {
                    endpoint.setAddress(husqiotApi.getLwm2mServerIpAddress(iprId));
                    Log.d(TAG, String.format("Found endpoint address %s", endpoint.getAddress()));
                } catch (Exception e) {
                    Log.e(TAG, String.format("Error while trying to find remote connection %s",
                            e));
                    // Thrown for any lookup failure so callers can retry later.
                    throw new GatewayConnectionPendingException("Remote connection not found");
                }
            }
            Log.d(TAG, String.format("setupUdpConnections for endpoint %s in thread %s", endpoint.getAddress(), Thread.currentThread()));
            isConnected = true;
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isStopped() {
        return isStopped;
    }

    @Override
    public void disconnect() {
        synchronized (connectionLock) {
            // isStopped is set last, after the socket is closed.
            if (!isStarted() || isStopped()) {
                return; // nothing to stop - never started or already stopped
            }
            udpReceiver.stop();
            udpSender.stop();
            // Closing the socket makes a blocked receive fail with an IOException, ending the
            // receiver thread.
            udpSocket.close();
            isStopped = true;
        }
    }

    /**
     * This implementation does not send any data over UDP.
     * Instead, it adds the payload data to sendQueue.
     *
     * @throws GatewayConnectionException thrown when the connection has been disconnected
     */
    @Override
    public void send(final Payload payload) throws GatewayConnectionException {
        Log.d(TAG, String.format("thread in sendUdpData %s", Thread.currentThread()));
        // Payloads for another server type or security are dropped silently, so a single payload
        // can be offered to every connection.
        if (! payload.gatewayAddress.equals(endpoint.gatewayAddress)) {
            //this packet is not meant for connection, ignore the call
            return;
        }
        if (isStopped()) {
            throw new GatewayConnectionException("Disconnected");
        }

        // Dropped payloads are matched on the packet header alone.
        sendQueue.add(payload.payload);
    }

    GatewaySocket makeSocket() throws SocketException {
        return new GatewaySocket();
    }
}
