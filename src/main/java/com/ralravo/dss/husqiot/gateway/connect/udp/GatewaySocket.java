package com.ralravo.dss.husqiot.gateway.connect.udp;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * UDP socket of a {@link UdpGatewayConnection}; receive times out so the receiver thread can see
 * that it was stopped.
 */
class GatewaySocket extends DatagramSocket {

    private static final int RECEIVE_TIMEOUT_MS = 1000;

    GatewaySocket() throws SocketException {
        super();
        // receive() throws SocketTimeoutException after one second without a datagram.
        setSoTimeout(RECEIVE_TIMEOUT_MS);
    }
}
