/*
 * Passes a caller-given command string, such as LOCK_COMMAND or UNLOCK_COMMAND, with an iprId over
 * the shared web socket.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;

class ProductLockUnlockRequest {
    static final String LOCK_COMMAND = "LOCK";
    static final String UNLOCK_COMMAND = "UNLOCK";

    boolean toggleLockUnlockProduct(String productCommand, String iprId) {
        boolean result = false;

        // A disconnected socket skips sending and returns false; otherwise the result is
        // sendCommand's own boolean.
        if (WebSocketServiceProvider.getInstance().isSocketConnected()) {
            result = WebSocketServiceProvider.getInstance().sendCommand(productCommand, null, iprId);
        }

        return result;
    }
}
