/*
 * Read-only contract for payloads that carry an IPR id and an object name.
 */
package com.ralravo.dss.husqiot.common.message.payload;

public interface HasIprIdAndObject {
    String getIprId();

    String getObject();
}
