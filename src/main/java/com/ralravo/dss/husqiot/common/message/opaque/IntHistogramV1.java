/*
 * Decodes a big-endian histogram payload, type histogram version 1, whose bins hold unsigned
 * integers. After the OpaqueBase header check, createFromBytes reads a float start and float
 * width, a count, and a data-type code. It then reads that many bins in the coded type and two
 * zero-terminated UTF-8 strings for the application type and the interval units. A wrong header or
 * a non-unsigned type yields null. A negative count or bytes that end early, including a string
 * with no terminating zero, throw HusqiotException.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class IntHistogramV1
    extends OpaqueBase
    implements Opaque, IsOpaqueDeserializable
{
    private static final int OPAQUE_VERSION = 1;

    private String intervalDataType;
    private float intervalStart;
    private float intervalWidth;
    private long[] intervalValues;
    private String applicationType;
    private String intervalUnits;

    /**
     * Fields stay null; used as OpaqueParser's prototype, and createFromBytes builds a fresh
     * object.
     */
    public IntHistogramV1()
    {
    }

    public IntHistogramV1(
        String intervalDataType,
        float intervalStart,
        float intervalWidth,
        long[] intervalValues,
        String applicationType,
        String intervalUnits)
    {
        this.intervalDataType = intervalDataType;
        this.intervalStart = intervalStart;
        this.intervalWidth = intervalWidth;
        this.intervalValues = intervalValues;
        this.applicationType = applicationType;
        this.intervalUnits = intervalUnits;
    }

    public String getType()
    {
        return OpaqueParser.OPAQUE_TYPES[getOpaqueType()];
    }

    public String getIntervalDataType()
    {
        return intervalDataType;
    }

    public float getIntervalStart()
    {
        return intervalStart;
    }

    public float getIntervalWidth()
    {
        return intervalWidth;
    }

    public long[] getIntervalValues()
    {
        return intervalValues;
    }

    public String getApplicationType()
    {
        return applicationType;
    }

    public String getIntervalUnits()
    {
        return intervalUnits;
    }

    @Override
    public Opaque createFromBytes(byte[] bytes)
    {
        // The 20-byte minimum covers every fixed field read before the try.
        ByteBuffer bb = getByteBufferIfCorrectHeader(bytes, 20, OpaqueParser.OPAQUE_TYPE_HISTOGRAM, OPAQUE_VERSION);
        if (bb == null) {
            return null;
        }

        // Start occupies bytes 2–5, width 6–9, count 10–11 and type 12–13; bins begin at byte 14.
        float intervalStart = bb.getFloat();
        float intervalWidth = bb.getFloat();
        short itemCount = bb.getShort();
        short itemDataType = bb.getShort();
        // Only codes 1–4 pass; signed codes return null here, whereas the items classes also
        // accept them.
        if (OpaqueParser.isUnsignedIntDataType(itemDataType)) {
            try {
                // A wire count above 32767 reads as negative and is rejected here.
                if (itemCount < 0) {
                    throw new HusqiotException("Malformed integer histogram, negative item count");
                }
                long[] itemValues = new long[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    itemValues[i] = getBufferValueAsLong(bb, itemDataType);
                }
                // Strings follow the last bin directly; three uint16 bins end at byte 20, so the
                // application type starts there, and each read consumes its zero byte so the
                // second string begins right after.
                String applicationType = getNullTerminatedString(bb);
                String intervalUnits = getNullTerminatedString(bb);

                return new IntHistogramV1(
                    OpaqueParser.HISTOGRAM_DATATYPES[itemDataType],
                    intervalStart,
                    intervalWidth,
                    itemValues,
                    applicationType,
                    intervalUnits
                );
            } catch (BufferUnderflowException e) {
                throw new HusqiotException("Malformed integer histogram, too few bytes");
            }
        }

        return null;
    }

    /**
     * Hidden from Jackson so serialized output carries the name from getType instead of the
     * number.
     */
    @Override
    @JsonIgnore
    public int getOpaqueType()
    {
        return OpaqueParser.OPAQUE_TYPE_HISTOGRAM;
    }

    @Override
    public int getVersion()
    {
        return OPAQUE_VERSION;
    }
}
