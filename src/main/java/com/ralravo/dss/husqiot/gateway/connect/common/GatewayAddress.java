package com.ralravo.dss.husqiot.gateway.connect.common;

/**
 * An {@link GatewayAddress} is an internal representation of the address to which we send packets
 * to an IoT gateway. Sometimes the gateway address is referred to as a packet header in the
 * end-to-end communication protocol.
 */
public class GatewayAddress {
    /**
     * Identity of the address: equals and hashCode use only this byte, and it is derived from or
     * decoded into the two enums.
     */
    public final byte packetHeader;
    public final ServerType serverType;
    public final TransportSecurity transportSecurity;

    public GatewayAddress(final ServerType serverType, final TransportSecurity transportSecurity) {
        this.serverType = serverType;
        this.transportSecurity = transportSecurity;
        this.packetHeader = ConverterUtils.toPacketHeader(serverType, transportSecurity);
    }

    /**
     * The header byte is kept as given, so a header with bits above bit 1 keeps them even though
     * the enums ignore them.
     */
    public GatewayAddress(final byte packetHeader) {
        this.serverType = ConverterUtils.getServerType(packetHeader);
        this.transportSecurity = ConverterUtils.getTransportSecurity(packetHeader);
        this.packetHeader = packetHeader;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + packetHeader;
        return result;
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof GatewayAddress)) {
            return false;
        }
        final GatewayAddress other = (GatewayAddress) object;
        return this.packetHeader == other.packetHeader;
    }

    @Override
    public String toString() {
        return "GatewayAddress [packetHeader=" + packetHeader + "]";
    }

    public enum ServerType {
        /**
         * The remote LWM2M server.
         */
        REMOTE,

        /**
         * A local LWM2M server that may already be present on the device.
         */
        LOCAL
    }

    public enum TransportSecurity {
        /**
         * Unencrypted UDP communications. Default.
         */
        UNENCRYPTED,

        /**
         * DTLS communications.
         */
        DTLS
    }
}
