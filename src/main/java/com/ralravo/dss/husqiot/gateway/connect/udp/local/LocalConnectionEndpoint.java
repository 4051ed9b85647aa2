package com.ralravo.dss.husqiot.gateway.connect.udp.local;

import com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint;

/**
 * A Local GatewayConnection can have two types of endpoints, a LocalServerListener and a GatewayListener.
 * The LocalServerListener is responsible for handling all UdpData coming from us and going down to the server.
 * The GatewayListener is responsible for handling all UdpData coming from the local server and going up to us.
 */
public class LocalConnectionEndpoint extends ConnectionEndpoint {

    /**
     * Required by LocalSender, whose thread fails at start if this is null.
     */
    public final DatagramPacketListener localServerListener;

    /**
     * Null before connect and after disconnect; packets from the local server reach the connection
     * only while set.
     */
    private DatagramPacketListener gatewayListener;

    public DatagramPacketListener getGatewayListener() {
        return gatewayListener;
    }

    /**
     * Set by LocalGatewayConnection to its LocalReceiver so that the local server can send messages up to the
     * gateway connection.
     */
    public void setGatewayListener(DatagramPacketListener gatewayListener) {
        this.gatewayListener = gatewayListener;
    }

    protected LocalConnectionEndpoint(Builder builder) {
        super(builder);
        this.localServerListener = builder.localServerListener;
    }

    /**
     * Adds the local server listener to the common endpoint builder settings.
     */
    public static class Builder extends ConnectionEndpoint.Builder<Builder> {

        private DatagramPacketListener localServerListener = null;

        /**
         * Sets the listener that receives the packets sent to the local server.
         */
        public Builder withLocalServerListener(DatagramPacketListener localServerListener) {
            this.localServerListener = localServerListener;
            return this;
        }

        @Override
        public LocalConnectionEndpoint build() {
            return new LocalConnectionEndpoint(this);
        }
    }
}
