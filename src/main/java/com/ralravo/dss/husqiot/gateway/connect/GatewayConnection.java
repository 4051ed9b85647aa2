package com.ralravo.dss.husqiot.gateway.connect;

import com.ralravo.dss.husqiot.gateway.connect.common.Payload;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionPendingException;

import java.util.Collection;

/**
 * Interface to implement operation performed for the endpoints.
 */
public interface GatewayConnection {

    // connects the endpoint to a device
    void connect(Collection<GatewayConnection> connectedGatewayConnections) throws GatewayConnectionException, GatewayConnectionPendingException;

    // disconnects the endpoint from a device
    void disconnect();

    // send the given payload message bytes through the endpoint, to the destination
    void send(Payload payload) throws GatewayConnectionException;
}
