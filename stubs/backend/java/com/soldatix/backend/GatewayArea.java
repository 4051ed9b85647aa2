// Stand-in for the app's backend: the IoT REST API and the LwM2M server.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

class GatewayArea implements BackendServer.Area {

    private final BackendServer server;

    GatewayArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) {
        return null;
    }
}
