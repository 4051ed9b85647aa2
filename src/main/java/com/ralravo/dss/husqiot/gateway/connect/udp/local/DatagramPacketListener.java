package com.ralravo.dss.husqiot.gateway.connect.udp.local;

import java.net.DatagramPacket;

/**
 * This simple interface serves as a handler for datagram packets passed between the local server and the gateway connection
 */
public interface DatagramPacketListener {
    /**
     * Called for each packet handed across; implementations here copy the data before queuing.
     */
    void onData(DatagramPacket datagramPacket);
}
