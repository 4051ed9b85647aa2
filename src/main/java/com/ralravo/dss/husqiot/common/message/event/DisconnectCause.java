/*
 * Wraps one cause string for the DeviceDisconnect causes list. Because the field is final, even
 * the protected no-argument constructor must assign it.
 */
package com.ralravo.dss.husqiot.common.message.event;

public class DisconnectCause {

    private final String cause;

    protected DisconnectCause() {
        this.cause = "";
    }

    public DisconnectCause(final String cause) {
        this.cause = cause;
    }

    public String getCause() {
        return this.cause;
    }

}
