package com.ralravo.dss.husqiot.common.message;

/**
 * Implemented by messages that contain information about a device.
 */
public interface HasDeviceInfo {
    /**
     * Serial number of the device the message describes.
     */
    String getSerialNumber();

}
