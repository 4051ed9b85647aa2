package com.ralravo.dss.husqiot.gateway.connect.exception;

/**
 * A runtime exception indicating that a thread managing a connection encountered an exception.
 */
public class GatewayThreadException extends RuntimeException {

    private static final long serialVersionUID = -8849086495050721657L;

    public GatewayThreadException() {
        super();
    }

    public GatewayThreadException(String detailMessage) {
        super(detailMessage);
    }

    public GatewayThreadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public GatewayThreadException(Throwable throwable) {
        super(throwable);
    }
}
