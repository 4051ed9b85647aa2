package com.ralravo.dss.husqiot.gateway.connect.udp;

import com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress;
import com.ralravo.dss.husqiot.gateway.connect.common.IoTGatewayDefinitions;

/**
 * An LWM2M endpoint a {@link UdpGatewayConnection} will send to and receive data from over UDP.
 * More precisely, an LWM2M endpoint will typically either be a {@link GatewayAddress.ServerType#LOCAL}
 * or a {@link GatewayAddress.ServerType#REMOTE} LWM2M server located on the same device as the
 * IoT gateway or somewhere out in the cloud.
 */
public class ConnectionEndpoint {
    private String address;
    public final int port;
    public final GatewayAddress gatewayAddress;
    /**
     * Cached string; it is not reset by setAddress, so it can show an outdated address.
     */
    private String toStringValue = null;

    public String getAddress() {
        return address;
    }

    /**
     * Mutable so the address can be resolved after the connection is built; equals and hashCode
     * change with it.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    protected ConnectionEndpoint(final Builder<?> builder) {
        this.address = builder.address;
        this.port = builder.port;
        this.gatewayAddress = new GatewayAddress(builder.serverType, builder.transportSecurity);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        // A null address throws NullPointerException here and in equals.
        result = prime * result + address.hashCode();
        result = prime * result + port;
        result = prime * result + gatewayAddress.packetHeader;
        return result;
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof ConnectionEndpoint)) {
            return false;
        }
        final ConnectionEndpoint other = (ConnectionEndpoint) object;
        return this.address.equals(other.address) &&
                this.port == other.port &&
                this.gatewayAddress.packetHeader == other.gatewayAddress.packetHeader;
    }

    @Override
    public String toString() {
        if (toStringValue == null) {
            toStringValue = "ConnectionEndpoint [lwM2mServer=" + address + ":" + port +
                    ", packetHeader=" + gatewayAddress.packetHeader + "]";
        }

        return toStringValue;
    }

    /**
     * {@link ConnectionEndpoint} builder.
     */
    public static class Builder<T extends Builder<T>> {
        private String address;
        private int port;
        private GatewayAddress.TransportSecurity transportSecurity;
        private GatewayAddress.ServerType serverType;

        {
            // Defaults: remote server, port 5683, unencrypted.
            this.port = IoTGatewayDefinitions.DEFAULT_LWM2M_INSECURE_PORT;
            this.transportSecurity = GatewayAddress.TransportSecurity.UNENCRYPTED;
            this.serverType = GatewayAddress.ServerType.REMOTE;
        }

        public Builder withAddress(final String address) {
            this.address = address;
            return this;
        }

        public Builder withLocalhostAddress() {
            this.address = IoTGatewayDefinitions.LOCALHOST_ADDRESS;
            return this;
        }

        public Builder withPort(final int port) {
            this.port = port;
            return this;
        }

        /**
         * Sets both port and security; a later withPort or withTransportSecurity overrides only
         * its own field.
         */
        public Builder withDefaultDtlsPort() {
            this.port = IoTGatewayDefinitions.DEFAULT_LWM2M_SECURE_PORT;
            this.transportSecurity = GatewayAddress.TransportSecurity.DTLS;
            return this;
        }

        public Builder withDefaultUnencrptedPort() {
            this.port = IoTGatewayDefinitions.DEFAULT_LWM2M_INSECURE_PORT;
            this.transportSecurity = GatewayAddress.TransportSecurity.UNENCRYPTED;
            return this;
        }

        /**
         * Explicit setter for transport security, which will default to
         * {@link com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress.TransportSecurity#UNENCRYPTED}.
         * @param transportSecurity The transport security of the connection endpoint.
         * @return This {@link Builder}.
         */
        public Builder withTransportSecurity(final GatewayAddress.TransportSecurity transportSecurity) {
            this.transportSecurity = transportSecurity;
            return this;
        }

        /**
         * Explicit setter for server type, which will default to {@link GatewayAddress.ServerType#REMOTE}.
         * @param serverType The type of server of the connection endpoint.
         * @return This {@link Builder}.
         */
        public Builder withServerType(final GatewayAddress.ServerType serverType) {
            this.serverType = serverType;
            return this;
        }

        /**
         * @return A new {@link com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint}
         * with precisely what was defined in this {@link Builder}.
         */
        public ConnectionEndpoint build() {
            return new ConnectionEndpoint(this);
        }
    }
}
