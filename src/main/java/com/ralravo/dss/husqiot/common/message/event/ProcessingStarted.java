/*
 * Event payload tagged STARTED/1.0 that carries an iprId and a regId. Its layout equals that of
 * ProcessingFinished and DeviceLingering, so these classes differ only in name and MESSAGE_TYPE.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class ProcessingStarted implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "STARTED/1.0";

    private String iprId;

    private String regId;

    public ProcessingStarted() {
    }

    public ProcessingStarted(final String iprId, final String regId) {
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
