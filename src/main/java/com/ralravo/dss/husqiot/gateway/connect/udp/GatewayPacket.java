package com.ralravo.dss.husqiot.gateway.connect.udp;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * Wraps the final {@link DatagramPacket} so the UDP sender and receiver can be given other packets.
 */
class GatewayPacket {

    /**
     * The accessors read this packet. getData returns the packet's own buffer, and only the first
     * getLength() bytes belong to the current datagram.
     */
    final DatagramPacket packet;

    GatewayPacket(byte[] buffer, int length) {
        packet = new DatagramPacket(buffer, length);
    }

    GatewayPacket(byte[] buffer, int length, InetAddress address, int port) {
        packet = new DatagramPacket(buffer, length, address, port);
    }

    InetAddress getAddress() {
        return packet.getAddress();
    }

    int getPort() {
        return packet.getPort();
    }

    byte[] getData() {
        return packet.getData();
    }

    int getLength() {
        return packet.getLength();
    }
}
