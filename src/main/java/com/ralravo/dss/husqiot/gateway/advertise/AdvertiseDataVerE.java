/*
 * Decodes the version E advertise layout, marked by a two-byte status, into HqvAdvertiseData with
 * the IPR id, three flags from the first status byte and a version from the second.
 */
package com.ralravo.dss.husqiot.gateway.advertise;

import android.util.SparseArray;

import com.ralravo.dss.husqiot.gateway.api.IprId;

public class AdvertiseDataVerE extends HqvAdvertiseData {

    AdvertiseDataVerE(IprId iprId, boolean needToConnect,
                      boolean firmwareDownloadAllowed, boolean firmwareActivationAllowed, int version) {
        super(iprId, needToConnect, firmwareDownloadAllowed, firmwareActivationAllowed, version);
    }

    public static HqvAdvertiseData tryParse(SparseArray<byte[]> dataArray) {
        byte[] status = dataArray.get(AdvertiseDataParser.STATUS_TYPE);
        // Exactly two status bytes are required; one-byte statuses belong to version D.
        if (status == null || status.length != 2) {
            return null;
        }

        byte[] iprIdData = dataArray.get(AdvertiseDataParser.IPR_ID_TYPE);
        // Only the first 16 bytes of a longer id field are read.
        if (iprIdData == null || iprIdData.length < 16) {
            return null;
        }

        IprId iprId = AdvertiseDataParser.parseIprId(iprIdData);

        boolean needToConnect = (status[0] & 0x01) != 0;
        // Bits 1 and 2 of the first byte; for example, 0x05 gives download false and activation
        // true.
        boolean firmwareDownloadAllowed = (status[0] & 0x02) != 0;
        boolean firmwareActivationAllowed = (status[0] & 0x04) != 0;
        // Upper nibble of the second byte; for example, 0x3A gives 3, and masking before shifting
        // keeps the result within 0 to 15 despite the signed byte.
        int version = (status[1] & 0xF0) >> 4;

        return new AdvertiseDataVerE(iprId, needToConnect,
                firmwareDownloadAllowed, firmwareActivationAllowed,
                version);
    }
}
