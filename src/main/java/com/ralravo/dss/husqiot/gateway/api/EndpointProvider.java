/*
 * Supplies the connection endpoints to try for a device's IPR id.
 */
package com.ralravo.dss.husqiot.gateway.api;

import com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint;

import java.util.List;

public interface EndpointProvider {

    List<ConnectionEndpoint> getEndpoints(IprId iprId);

}
