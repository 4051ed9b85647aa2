/*
 * Event payload tagged PROCESSING_COMPLETED/1.0 that carries only an iprId, which stays null when
 * the no-argument constructor is used.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class ProcessingCompleted implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "PROCESSING_COMPLETED/1.0";

    private String iprId;

    public ProcessingCompleted() {
    }

    public ProcessingCompleted(final String iprId) {
        this.iprId = iprId;
    }

    public String getIprId() {
        return this.iprId;
    }

}
