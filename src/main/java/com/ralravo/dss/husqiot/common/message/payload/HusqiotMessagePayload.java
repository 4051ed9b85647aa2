/*
 * Marker interface with no methods that tags a class as a message payload.
 */
package com.ralravo.dss.husqiot.common.message.payload;

public interface HusqiotMessagePayload {
}
