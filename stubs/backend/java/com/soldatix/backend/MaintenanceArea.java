// Stand-in for the app's backend: maintenance v1-v3 and the service book.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

class MaintenanceArea implements BackendServer.Area {

    private final BackendServer server;

    MaintenanceArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) {
        return null;
    }
}
