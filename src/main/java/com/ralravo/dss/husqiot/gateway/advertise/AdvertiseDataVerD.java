/*
 * Decodes the version D advertise layout, marked by a one-byte status, into HqvAdvertiseData
 * carrying only the IPR id and the need-to-connect flag, leaving the firmware flags and version
 * null.
 */
package com.ralravo.dss.husqiot.gateway.advertise;

import android.util.SparseArray;

import com.ralravo.dss.husqiot.gateway.api.IprId;

class AdvertiseDataVerD extends HqvAdvertiseData {

    AdvertiseDataVerD(IprId iprId, boolean needToConnect) {
        super(iprId, needToConnect, null, null, null);
    }

    public static HqvAdvertiseData tryParse(SparseArray<byte[]> dataArray) {
        byte[] status = dataArray.get(AdvertiseDataParser.STATUS_TYPE);
        if (status == null || status.length != 1) {
            return null;
        }

        byte[] iprIdData = dataArray.get(AdvertiseDataParser.IPR_ID_TYPE);
        if (iprIdData == null || iprIdData.length < 16) {
            return null;
        }

        IprId iprId = AdvertiseDataParser.parseIprId(iprIdData);

        // Only bit 0 counts; for example, status 0x03 gives true.
        boolean needToConnect = (status[0] & 0x01) != 0;

        return new AdvertiseDataVerD(iprId, needToConnect);
    }
}
