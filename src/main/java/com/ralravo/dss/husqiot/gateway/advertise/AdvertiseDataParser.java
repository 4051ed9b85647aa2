/*
 * Decodes Bluetooth advertise payloads into HqvAdvertiseData. Input arrives either as
 * length-type-value records or as a single typed frame. Both are reduced to a SparseArray keyed by
 * type, which buildAdvertiseData hands first to the version D decoder and then to the version E
 * decoder. parseIprId turns the 16-byte id field into a UUID-backed IprId.
 */
package com.ralravo.dss.husqiot.gateway.advertise;

import android.util.SparseArray;

import com.ralravo.dss.husqiot.gateway.api.IprId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class AdvertiseDataParser {

    /**
     * Bluetooth manufacturer ID used in the advertise data
     */
    public static final short HQV_MANUFACTURER_ID = 0x0426;
    /**
     * Only frames whose first byte equals this are decoded; any other frame type gives an empty
     * result.
     */
    public static final byte SERIAL_PORT_FRAME_TYPE = 1;
    /**
     * SparseArray keys: for TLV input these are the type bytes themselves, while for frames
     * parseFrame assigns them.
     */
    public static final int IPR_ID_TYPE = 1;
    public static final int STATUS_TYPE = 3;

    /**
     * Parse Advertise data like this:
     *
     * Len    Type    Data
     * 1      byte    ...
     * 1      byte    ...
     * ...
     *
     * Len includes also Type
     */
    private static SparseArray<byte[]> parseTlvData(ByteBuffer buffer) {
        SparseArray<byte[]> result = new SparseArray<>();
        while (buffer.remaining() > 0) {
            int lenField = buffer.get() & 0xFF;
            // A zero length, or one longer than the bytes left, ends parsing but keeps the records
            // already read. Example: 03 01 AA BB gives length 3 with 3 bytes remaining, so type 01
            // maps to AA BB.
            if (lenField < 1 || lenField > buffer.remaining()) {
                break;
            }
            byte typeField = buffer.get();
            int dataLen = lenField - 1; // Data len
            byte[] data = new byte[dataLen];
            buffer.get(data);

            // A repeated type overwrites the earlier entry, and since typeField is a signed byte,
            // types above 0x7F become negative keys.
            result.put(typeField, data);
        }

        return result;
    }

    /**
     * Parse Advertise data frame like this:
     *
     * Type    Data
     * byte    ...
     * byte    ...
     * ...
     */
    private static SparseArray<byte[]> parseFrame(ByteBuffer buffer) {
        SparseArray<byte[]> result = new SparseArray<>();
        if (buffer.remaining() < 1) {
            return result;
        }
        byte frameType = buffer.get();
        if (frameType == SERIAL_PORT_FRAME_TYPE) {
            byte[] iprId = new byte[16];
            byte[] status = new byte[2];
            // A frame needs 16 id bytes followed by 2 status bytes, otherwise the result is empty.
            // The two-byte status means only the version E decoder can accept a frame.
            if (buffer.remaining() < iprId.length + status.length) {
                return result;
            }
            buffer.get(iprId);
            buffer.get(status);
            result.put(IPR_ID_TYPE, iprId);
            result.put(STATUS_TYPE, status);
        }

        return result;
    }

    private static HqvAdvertiseData buildAdvertiseData(SparseArray<byte[]> dataArray) {
        // Version D requires a one-byte status and version E a two-byte one, so at most one
        // matches; null is returned when neither does.
        HqvAdvertiseData data = AdvertiseDataVerD.tryParse(dataArray);
        if (data == null) {
            data = AdvertiseDataVerE.tryParse(dataArray);
        }
        return data;
    }

    public static IprId parseIprId(byte[] iprId) {
        ByteBuffer buffer = ByteBuffer.wrap(iprId).order(ByteOrder.LITTLE_ENDIAN);
        // The first eight bytes form the low half of the UUID, so byte 0 becomes the lowest byte
        // of leastSigBits. At least 16 bytes are needed, which both decoders check.
        long leastSigBits = buffer.getLong();
        long mostSigBits = buffer.getLong();
        UUID uuid = new UUID(mostSigBits, leastSigBits);
        return new IprId(uuid);
    }

    public static HqvAdvertiseData parse(byte[] tlvData, byte[] frames) {
        // TLV data takes precedence: frames are read only when tlvData is null, and null is
        // returned when both are null.
        if (tlvData != null) {
            ByteBuffer buffer = ByteBuffer.wrap(tlvData).order(ByteOrder.LITTLE_ENDIAN);
            SparseArray<byte[]> dataArray = parseTlvData(buffer);

            return buildAdvertiseData(dataArray);
        } else if (frames != null) {
            ByteBuffer buffer = ByteBuffer.wrap(frames).order(ByteOrder.LITTLE_ENDIAN);
            SparseArray<byte[]> dataArray = parseFrame(buffer);

            return buildAdvertiseData(dataArray);
        }
        return null;
    }
}
