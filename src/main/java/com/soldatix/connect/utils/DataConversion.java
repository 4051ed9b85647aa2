package com.soldatix.connect.utils;

import java.nio.ByteBuffer;

/**
 * Reads unsigned little-endian (Bluetooth byte order) values from a buffer, advancing its position.
 */
public class DataConversion {

    public static int fromUint8(ByteBuffer buffer) {
        return buffer.get() & 0xFF;
    }

    public static int fromUint16(ByteBuffer buffer) {
        return fromUint8(buffer) | (fromUint8(buffer) << 8);
    }

    public static long fromUint32(ByteBuffer buffer) {
        return fromUint16(buffer) | ((long) fromUint16(buffer) << 16);
    }
}
