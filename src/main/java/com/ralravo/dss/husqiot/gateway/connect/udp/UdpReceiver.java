package com.ralravo.dss.husqiot.gateway.connect.udp;

import android.util.Log;

import com.soldatix.iotgatewaylib.internal.common.LogUtils;
import com.ralravo.dss.husqiot.gateway.connect.GatewayConnection;
import com.ralravo.dss.husqiot.gateway.connect.common.ConverterUtils;
import com.ralravo.dss.husqiot.gateway.connect.common.Payload;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayThreadException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * When a {@link UdpGatewayConnection} is connected, this class manages the thread that constantly
 * listens for packets from the remote servers and forwards all valid packets to all forwarders.
 * If no valid packets are received, the receiver will listen forever without sending any packets
 * to the forwarders.
 */
class UdpReceiver {
    private static final String TAG = "UdpGatewayConnection";
    private Thread thread;

    /**
     * This method starts a receiver thread using the provided socket and the endpoint / LWM2M
     * server address.
     *
     * @param uncaughtHandler the handler for uncaught exceptions
     * @param socket          an {@link GatewaySocket} from which messages will be read from
     * @param endpoint the {@link ConnectionEndpoint} of the LWM2M server the IoT gateway is connected to
     * @param forwarders      forwarder thread list
     */
    public void run(final Thread.UncaughtExceptionHandler uncaughtHandler, final GatewaySocket socket,
            final ConnectionEndpoint endpoint, final Collection<GatewayConnection> forwarders) {
        synchronized (this) {
            if (thread != null) {
                throw new GatewayThreadException();
            }

            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The buffer is reused for every packet, so data must be copied before it is
                    // forwarded.
                    byte[] receiveArray = new byte[ConverterUtils.LWM2M_MESSAGE_MAX_SIZE];
                    GatewayPacket receivePacket = new GatewayPacket(receiveArray,
                            ConverterUtils.LWM2M_MESSAGE_MAX_SIZE);
                    while (!Thread.interrupted()) {
                        work(socket, endpoint, forwarders, receivePacket);
                    }
                }
            });
            thread.setUncaughtExceptionHandler(uncaughtHandler);
            thread.start();
        }
    }

    public void stop() {
        synchronized (this) {
            if (thread == null) {
                return;
            } else {
                if (!thread.isInterrupted()) {
                    thread.interrupt();
                }
                // The field is cleared right away, so run can start a new thread before the old
                // one exits.
                thread = null;
            }
        }
    }

    /**
     * Each call handles at most one datagram; timeouts return so the loop can check for
     * interruption.
     */
    void work(final GatewaySocket socket, final ConnectionEndpoint endpoint,
              final Collection<GatewayConnection> forwarders, final GatewayPacket receivePacket) {
        try {
            socket.receive(receivePacket.packet);
        } catch (SocketTimeoutException e) {
            // Ignore SocketTimeoutException
            Log.d(TAG, "SocketTimeoutException " + e.getMessage());
            return;
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            // Any other socket error, including the close done by disconnect, ends the thread
            // through the uncaught handler.
            throw new GatewayThreadException();
        }
        // Packets arriving before the address is resolved end the thread.
        if (endpoint.getAddress() == null || forwarders == null) {
            throw new GatewayThreadException("No endpoint address");
        }
        if (forwarders == null) {
            throw new GatewayThreadException("No forwarders");
        }

        final String serverIp = receivePacket.getAddress().getHostAddress();
        // Only packets whose source IP and port match the endpoint are forwarded.
        if (!endpoint.getAddress().equals(serverIp) || endpoint.port != receivePacket.getPort()) {
            return; // packet was sent from a server we didn't send to
        }

        // only give forwarders the data and the endpoint's gateway address
        final byte[] availableBytes = Arrays.copyOf(receivePacket.getData(), receivePacket.getLength());
        final Payload payload = new Payload(availableBytes, endpoint.gatewayAddress);
        Log.d(TAG, "Received bytes from server over udp. " + LogUtils.toHexString(availableBytes) +
                " | " + LogUtils.toUft8String(availableBytes));
        Collection<GatewayConnection> brokenConnections = null;
        for (final GatewayConnection forwarder : forwarders) {
            try {
                forwarder.send(payload);
            } catch (GatewayConnectionException gce) {
                Log.e(TAG, gce.toString());
                if (brokenConnections == null) {
                    brokenConnections = new ArrayList<>();
                }
                brokenConnections.add(forwarder);
            }
        }

        if (brokenConnections != null && brokenConnections.size() > 0) {
            for (GatewayConnection brokenConnection : brokenConnections) {
                // Removing after the loop avoids changing forwarders while it is iterated.
                forwarders.remove(brokenConnection);
            }

            brokenConnections.clear();
        }

        // With no forwarders left the thread ends, which disconnects the connection.
        if(forwarders.size() == 0) {
            // no forwarders left
            throw new GatewayThreadException();
        }
    }
}
