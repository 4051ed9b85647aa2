// Stand-in for the app's backend: adding a product (addtoolScreen, addProductManual) and ownership.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

class AddProductArea implements BackendServer.Area {

    private final BackendServer server;

    AddProductArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) {
        return null;
    }
}
