/*
 * Provides shared decoding helpers for the opaque payload classes. One is a header check that
 * returns a big-endian buffer positioned after the type and version bytes. Others read a
 * zero-terminated UTF-8 string or widen a coded integer or float field to Long or Double.
 * Subclasses call the header check first and then read their fields from the returned buffer in
 * order.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class OpaqueBase
{
    protected ByteBuffer getByteBufferIfCorrectHeader(byte[] bytes, int byteCountRequired, byte opaqueType, int opaqueVersion)
    {
        // Too-short input returns null just like a header mismatch, so callers cannot tell the two
        // apart.
        if (bytes.length < byteCountRequired) {
            return null;
        }

        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        byte headerType = bb.get();
        byte headerVersion = bb.get();

        // On a match the buffer stays at offset 2, where subclass fields begin.
        return ((headerType == opaqueType) && (headerVersion == opaqueVersion))
            ? bb
            : null;
    }

    protected String getNullTerminatedString(ByteBuffer bb)
    {
        List<Byte> chars = new ArrayList<>();
        // With no zero byte before the end, bb.get throws BufferUnderflowException, which
        // subclasses turn into HusqiotException.
        byte b = bb.get();
        while (b != 0) {
            chars.add(b);
            b = bb.get();
        }
        byte bytes[] = ArrayUtils.toPrimitive(chars.toArray(new Byte[chars.size()]));
        try {
            // trim drops leading and trailing spaces and control characters, so " rpm " becomes
            // "rpm".
            return new String(bytes, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    protected Long getBufferValueAsLong(ByteBuffer bb, short itemDataType)
    {
        switch (itemDataType) {
            case OpaqueParser.DATATYPE_INT8:
                return (long) bb.get();
            case OpaqueParser.DATATYPE_UINT8:
                // Masking keeps the unsigned range: a byte of -1 becomes 255, and the 16- and
                // 32-bit cases below work the same way.
                return (long) (bb.get() & 0xFF);
            case OpaqueParser.DATATYPE_INT16:
                return (long) bb.getShort();
            case OpaqueParser.DATATYPE_UINT16:
                return (long) (bb.getShort() & 0xFFFF);
            case OpaqueParser.DATATYPE_INT32:
                return (long) bb.getInt();
            case OpaqueParser.DATATYPE_UINT32:
                return bb.getInt() & 0xFFFFFFFFL;
            case OpaqueParser.DATATYPE_INT64:
            // Both 64-bit codes read the eight bytes into a long unchanged.
            case OpaqueParser.DATATYPE_UINT64:
                return bb.getLong();
        }
        // Float and unknown codes give null; the shown callers check the code first, since
        // unboxing null would throw NullPointerException.
        return null;
    }

    protected Double getBufferValueAsDouble(ByteBuffer bb, short itemDataType)
    {
        switch (itemDataType) {
            case OpaqueParser.DATATYPE_BINARY32:
                return (double) bb.getFloat();
            case OpaqueParser.DATATYPE_BINARY64:
                return bb.getDouble();
        }
        // Non-float codes give null.
        return null;
    }
}
