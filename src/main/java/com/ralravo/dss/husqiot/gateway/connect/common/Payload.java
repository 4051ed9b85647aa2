package com.ralravo.dss.husqiot.gateway.connect.common;

/**
 * An in-memory representation of a payload sent over UDP to/from an IoT gateway.
 */
public class Payload {
    public final byte[] payload;
    public final GatewayAddress gatewayAddress;

    public Payload(byte[] payload, GatewayAddress gatewayAddress) {
        this.payload = payload;
        this.gatewayAddress = gatewayAddress;
    }

    /**
     * Verifies that a payload object does contain a valid header/address and has a non-null,
     * non-empty payload.
     *
     * @return True if this payload object has a valid address and a non-empty payload, false otherwise.
     */
    boolean isValid() {
        if (gatewayAddress == null || !ConverterUtils.isPacketHeaderValid(gatewayAddress.packetHeader) || payload == null || payload.length < 1) {
            return false;
        }
        return true;
    }
}
