package com.ralravo.dss.husqiot.gateway.connect.exception;

/**
 * A gateway connection exception indicating that sending some data over a connection failed, but
 * that it may succeed in the future.
 */
public class GatewayConnectionPendingException extends Exception {

    private static final long serialVersionUID = 8517460267794616451L;

    public GatewayConnectionPendingException() {
        super();
    }

    public GatewayConnectionPendingException(String detailMessage) {
        super(detailMessage);
    }

    public GatewayConnectionPendingException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public GatewayConnectionPendingException(Throwable throwable) {
        super(throwable);
    }
}
