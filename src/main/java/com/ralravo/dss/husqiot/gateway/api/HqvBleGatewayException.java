/*
 * Unchecked exception for gateway failures, carrying a message and, optionally, the underlying
 * cause.
 */
package com.ralravo.dss.husqiot.gateway.api;

public class HqvBleGatewayException extends RuntimeException {

    public HqvBleGatewayException(String message) {
        super(message);
    }

    public HqvBleGatewayException(String message, Throwable cause) {
        super(message, cause);
    }
}
