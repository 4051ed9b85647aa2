/*
 * Sets up one device connection: a BLE connection to the device plus one gateway connection per
 * configured endpoint. Local endpoints get a local connection and all others connect over UDP
 * through the API. The endpoint connections are connected first, each given the BLE connection,
 * and then the BLE connection is connected with all of them. Any connection failure tears down the
 * endpoint connections and returns false.
 */
package com.ralravo.dss.husqiot.gateway.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralravo.dss.husqiot.gateway.connect.ble.BleGatewayConnection;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionPendingException;
import com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint;
import com.ralravo.dss.husqiot.gateway.connect.udp.UdpGatewayConnection;
import com.ralravo.dss.husqiot.gateway.connect.udp.local.LocalConnectionEndpoint;
import com.ralravo.dss.husqiot.gateway.connect.udp.local.LocalGatewayConnection;
import com.ralravo.dss.husqiot.gateway.device.DeviceRegistry;
import com.ralravo.dss.husqiot.gateway.husqiotapi.HusqiotApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleConnectionManager {

    private final static Logger LOG = LoggerFactory.getLogger(BleConnectionManager.class);

    private final DeviceRegistry deviceRegistry;

    public BleConnectionManager(DeviceRegistry deviceRegistry) {
        this.deviceRegistry = deviceRegistry;
    }

    public boolean connect(Context context, ConnectConfig connectConfig, HusqiotApi husqiotApi) {

        // start our connection with along with connection to device
        LOG.debug("Device connecting -> {}", connectConfig.deviceEntry.getDeviceData().getIprId());
        // The BLE connection is created before any endpoint, because every endpoint connection is
        // handed this object when it connects.
        BleGatewayConnection bleGatewayConnection = new BleGatewayConnection(context, deviceRegistry, connectConfig);

        // create our endpoint connections based on our connect config
        List<GatewayConnection> gatewayConnections = new ArrayList<>();
        // Stays true only while no LocalConnectionEndpoint has been seen, and below it decides
        // whether network access is required.
        boolean noLocalEndpoints = true;
        for (ConnectionEndpoint endpoint : connectConfig.endpoints) {
            if (endpoint instanceof LocalConnectionEndpoint) {
                LocalConnectionEndpoint localConnectionEndpoint = (LocalConnectionEndpoint) endpoint;
                gatewayConnections.add(new LocalGatewayConnection(localConnectionEndpoint));
                noLocalEndpoints = false;
            } else {
                // Non-local endpoints also receive the API and the device's IprId.
                gatewayConnections.add(new UdpGatewayConnection(endpoint, husqiotApi, connectConfig.deviceEntry.getDeviceData().getIprId()));
            }
        }

        // if we have no connections, then don't connect
        if (gatewayConnections.size() == 0) {
            return false;
        }

        // we need network unless at least one local endpoint is present
        if (noLocalEndpoints && !isOnline(context)) {
            return false;
        }

        // connect our network connections
        try {
            for (GatewayConnection gatewayConnection : gatewayConnections) {
                // A pending result from one endpoint is only logged, and the loop moves on to the
                // next endpoint.
                try {
                    // Each endpoint gets its own new list holding just the BLE connection.
                    gatewayConnection.connect(new ArrayList<GatewayConnection>(Arrays.asList(bleGatewayConnection)));
                } catch (GatewayConnectionPendingException e) {
                    // a pending connection is not treated as a failure
                    LOG.debug(e.toString());
                }
            }

            // finally connect the ble connection
            bleGatewayConnection.connect(gatewayConnections);

            return true;
        } catch (GatewayConnectionException e) {
            // disconnect all
            for (GatewayConnection gatewayConnection : gatewayConnections) {
                // Only endpoint connections are in this list, so the BLE connection object is not
                // disconnected here.
                gatewayConnection.disconnect();
            }

            return false;
        }
    }

    private boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online; having no active network means
        // offline.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
