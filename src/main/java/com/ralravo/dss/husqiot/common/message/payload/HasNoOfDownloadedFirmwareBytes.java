/*
 * Contract for payloads that report a downloaded firmware byte count; the Long is boxed, so an
 * implementer may return null.
 */
package com.ralravo.dss.husqiot.common.message.payload;

public interface HasNoOfDownloadedFirmwareBytes {
    Long getNoOfDownloadedFirmwareBytes();
}
