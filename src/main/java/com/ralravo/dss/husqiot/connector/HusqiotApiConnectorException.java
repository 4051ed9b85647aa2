package com.ralravo.dss.husqiot.connector;

/**
 * Failing response from the platform API, with the HTTP status that caused it.
 */
public class HusqiotApiConnectorException extends RuntimeException {

    /**
     * HTTP status of the failing response. The exception is unchecked, so callers catch it only
     * where they handle it.
     */
    public final int status;

    public HusqiotApiConnectorException(String reason, int status) {
        super(reason);
        this.status = status;
    }
}
