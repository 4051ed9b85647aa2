/*
 * Event payload tagged LINGERING/1.0 that carries an iprId and a regId. Neither field has an
 * initializer or setter, so both stay null when the no-argument constructor is used.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class DeviceLingering implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "LINGERING/1.0";

    private String iprId;

    private String regId;

    public DeviceLingering() {
    }

    public DeviceLingering(final String iprId, final String regId) {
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
