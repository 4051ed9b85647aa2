// Stand-in for the app's backend: support: manuals and files, videos, customer support, FAQs.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

class SupportArea implements BackendServer.Area {

    private final BackendServer server;

    SupportArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) {
        return null;
    }
}
