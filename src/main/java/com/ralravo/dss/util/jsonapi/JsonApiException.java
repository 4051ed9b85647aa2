/*
 * Unchecked exception that this package's parsers and accessors throw when a JSON node lacks the
 * expected JSON:API shape.
 */
package com.ralravo.dss.util.jsonapi;

/**
 * The base exception thrown by the library.
 */
public class JsonApiException extends RuntimeException {

    private static final long serialVersionUID = -3695203246083885651L;

    public JsonApiException(final String message) {
        super(message);
    }

    public JsonApiException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
