package com.ralravo.dss.husqiot.common.message.payload.response;

/**
 * Response code for a software update acknowledgement, carried by
 * PERFORM_SOFTWARE_DOWNLOAD_RESPONSE and PERFORM_SOFTWARE_ACTIVATION_RESPONSE payloads.
 */
public enum SoftwareUpdateAckResponseCode {
    /**
     * Only two outcomes exist; no failure reason is carried.
     */
    OK,
    NOK
}
