// Stand-in for the app's backend: parts, cart, checkout, order summary, payment and shopping list.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

class CommerceArea implements BackendServer.Area {

    private final BackendServer server;

    CommerceArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) {
        return null;
    }
}
