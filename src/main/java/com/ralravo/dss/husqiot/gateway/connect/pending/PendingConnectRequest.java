package com.ralravo.dss.husqiot.gateway.connect.pending;

import com.ralravo.dss.husqiot.gateway.api.IprId;

import java.util.Date;

/**
 * A pending connect request identifies a device that we intend to connect
 * to and the time when the pending connect request was registered.
 */
public class PendingConnectRequest {
    private final IprId iprId;
    private final Date timestamp;

    public PendingConnectRequest(final IprId iprId, final Date timestamp) {
        this.iprId = iprId;
        this.timestamp = timestamp;
    }

    public IprId getIprId() {
        return iprId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

}
