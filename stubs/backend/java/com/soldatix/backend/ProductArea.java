// Stand-in for the app's backend: product details: alarms, firmware update, history, state of charge, rename, limits.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

class ProductArea implements BackendServer.Area {

    private final BackendServer server;

    ProductArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) {
        return null;
    }
}
