/*
 * Declares the same iprId and object accessors as HasIprIdAndObject, separately, for write
 * requests.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

public interface WritableRequest {
    String getIprId();

    String getObject();
}
