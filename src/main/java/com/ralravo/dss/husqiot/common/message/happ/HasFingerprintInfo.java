/*
 * Implementers expose a fingerprint through a single String-returning method.
 */
package com.ralravo.dss.husqiot.common.message.happ;

public interface HasFingerprintInfo {

  String getFingerprint();

}
