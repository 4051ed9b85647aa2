/*
 * Implementers answer two separate boolean checks: download allowed and activation allowed.
 */
package com.ralravo.dss.husqiot.common.message.happ;

public interface HasFirmwareUpdateAllowedInfo {

  boolean checkFirmwareDownloadAllowed();

  boolean checkFirmwareActivationAllowed();

}
