package com.ralravo.dss.husqiot.common.model;

/**
 * State of a software update on a device; also the reason given for a retry.
 */
public enum SoftwareUpdateStateEnum {
    /**
     * Declaration order sets ordinal() and compareTo, so reordering the constants changes both.
     */
    IDLE,
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOAD_NOT_ALLOWED,
    DOWNLOAD_FAILED,
    DOWNLOAD_INTERRUPTED,
    UPDATING,
    UPDATE_SUCCESS,
    UPDATE_FAILED,
    ACTIVATION_NOT_ALLOWED,
    UPDATE_ACTIVATION_FAILED,
    DEVICE_STATE_ERROR
}
