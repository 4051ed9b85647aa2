/*
 * Event payload tagged FINISHED/1.0 that carries an iprId and a regId. It mirrors
 * ProcessingStarted field for field, so only the class and its MESSAGE_TYPE constant differ.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class ProcessingFinished implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "FINISHED/1.0";

    private String iprId;

    private String regId;

    public ProcessingFinished() {
    }

    public ProcessingFinished(final String iprId, final String regId) {
        this.iprId = iprId;
        this.regId = regId;
    }

    public String getIprId() {
        return this.iprId;
    }

    public String getRegId() {
        return this.regId;
    }

}
