/*
 * Sends the IDENTIFY command with the given iprId over the shared web socket, doing nothing when
 * the socket is not connected.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;

class ProductIdentifyRequest {
    private static final String IDENTIFY_COMMAND = "IDENTIFY";

    void identifyProduct(String iprId) {
        if (WebSocketServiceProvider.getInstance().isSocketConnected()) {
            WebSocketServiceProvider.getInstance().sendCommand(IDENTIFY_COMMAND, null, iprId);
        }
    }
}
