/*
 * Payload that names one object to read on one IPR; only the constructor sets the two fields, and
 * they are exposed through HasIprIdAndObject.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class ReadableRequest implements HusqiotMessagePayload, HasIprIdAndObject {
    public static final String MESSAGE_TYPE = "MSG_READ_REQUEST/1.0";

    private String iprId;
    private String object;

    /**
     * The empty constructor leaves iprId and object null.
     */
    public ReadableRequest() {

    }

    public ReadableRequest(String iprId, String object) {
        this.iprId = iprId;
        this.object = object;
    }

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }
}
