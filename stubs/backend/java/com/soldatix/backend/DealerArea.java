// Stand-in for the app's backend: dealers and the Google Places and Directions APIs.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

class DealerArea implements BackendServer.Area {

    private final BackendServer server;

    DealerArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) {
        return null;
    }
}
