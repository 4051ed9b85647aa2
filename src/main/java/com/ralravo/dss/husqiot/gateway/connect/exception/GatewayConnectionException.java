package com.ralravo.dss.husqiot.gateway.connect.exception;

/**
 * A general connection exception indicating that sending some data over a connection failed.
 */
public class GatewayConnectionException extends Exception {

    private static final long serialVersionUID = 3502813762388416760L;

    public GatewayConnectionException() {
        super();
    }

    public GatewayConnectionException(String detailMessage) {
        super(detailMessage);
    }

    public GatewayConnectionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public GatewayConnectionException(Throwable throwable) {
        super(throwable);
    }
}
