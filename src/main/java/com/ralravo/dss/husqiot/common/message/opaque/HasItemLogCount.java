package com.ralravo.dss.husqiot.common.message.opaque;

/**
 * Implemented by all opaque message types containing itemised data
 * 
 *
 */
public interface HasItemLogCount {

    /**
     * Get the item log count
     * @return the item log count
     */
    int getItemLogCount();
}
