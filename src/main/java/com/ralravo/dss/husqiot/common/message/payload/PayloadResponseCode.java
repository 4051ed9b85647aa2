/*
 * Payload result codes, plus a mapping from Leshan LwM2M response codes onto them.
 */
package com.ralravo.dss.husqiot.common.message.payload;

import org.eclipse.leshan.ResponseCode;

/**
 * HusqIoT response code for messages from IPR
 */
public enum PayloadResponseCode {
    OK,
    NOT_FOUND,
    INVALID,
    PRECONDITION_FAILED;

    /**
     * CHANGED and CONTENT both become OK, NOT_FOUND stays NOT_FOUND, and any other code, for
     * example BAD_REQUEST, becomes INVALID, so this method never returns PRECONDITION_FAILED. A
     * null argument throws NullPointerException because equals is called on it.
     */
    public static PayloadResponseCode fromLwm2mResponseCode(ResponseCode lwm2mResponseCode) {
        if (lwm2mResponseCode.equals(ResponseCode.CHANGED) || lwm2mResponseCode.equals(ResponseCode.CONTENT)) {
            return OK;
        } else if (lwm2mResponseCode.equals(ResponseCode.NOT_FOUND)) {
            return NOT_FOUND;
        } else {
            return INVALID;
        }
    }
}
