/*
 * Decodes a version-2 histogram payload of unsigned-integer bins, which adds a unit code and a
 * divider that rescales each bin. createFromBytes checks the header and reads start, width, count
 * and data type. It then reads the unit code and the divider, then the bins, dividing and rounding
 * each one, and finally two zero-terminated strings. A wrong header or a non-unsigned type yields
 * null. An out-of-range unit code, a negative count or too few bytes throw HusqiotException.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class IntHistogramV2
    extends OpaqueBase
    implements Opaque, IsOpaqueDeserializable
{
    private static final int OPAQUE_VERSION = 2;

    private String intervalDataType;
    private float intervalStart;
    private float intervalWidth;
    /**
     * Name looked up from the payload's unit code in HISTOGRAM_V2_INTERVAL_UNITS, separate from
     * intervalUnit, which is free text read from the payload.
     */
    private String intervalValueUnit;
    private long[] intervalValues;
    private String applicationType;
    private String intervalUnit;

    /**
     * Fields stay null; OpaqueParser holds one only to call createFromBytes.
     */
    public IntHistogramV2()
    {
    }

    public IntHistogramV2(
        String intervalDataType,
        float intervalStart,
        float intervalWidth,
        String intervalValueUnit,
        long[] intervalValues,
        String applicationType,
        String intervalUnit)
    {
        this.intervalDataType = intervalDataType;
        this.intervalStart = intervalStart;
        this.intervalWidth = intervalWidth;
        this.intervalValueUnit = intervalValueUnit;
        this.intervalValues = intervalValues;
        this.applicationType = applicationType;
        this.intervalUnit = intervalUnit;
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

    public String getIntervalValueUnit()
    {
        return intervalValueUnit;
    }

    public long[] getIntervalValues()
    {
        return intervalValues;
    }

    public String getApplicationType()
    {
        return applicationType;
    }

    public String getIntervalUnit()
    {
        return intervalUnit;
    }

    @Override
    public Opaque createFromBytes(byte[] bytes)
    {
        ByteBuffer bb = getByteBufferIfCorrectHeader(bytes, 20, OpaqueParser.OPAQUE_TYPE_HISTOGRAM, OPAQUE_VERSION);
        if (bb == null) {
            return null;
        }

        // Start at bytes 2–5, width 6–9, count 10–11, type 12–13.
        float intervalStart = bb.getFloat();
        float intervalWidth = bb.getFloat();
        short itemCount = bb.getShort();
        short itemDataType = bb.getShort();
        // Returning before the unit code is read means a non-unsigned type never reaches the unit
        // check.
        if (!OpaqueParser.isUnsignedIntDataType(itemDataType)) {
            return null;
        }
        // The unit code at bytes 14–15 and the divider at 16–19 still fall within the 20-byte
        // minimum, so these reads stay outside the try; bins start at byte 20.
        short intervalValueUnit = bb.getShort();
        // Codes 0–2 index the units table, so code 1 gives "percent"; this exception is not caught
        // in OpaqueParser.parseBytes, so it ends the search over deserializers.
        if (intervalValueUnit < 0 || intervalValueUnit >= OpaqueParser.HISTOGRAM_V2_INTERVAL_UNITS.length) {
            throw new HusqiotException("Malformed integer histogram, unknown interval value unit");
        }
        float unitDivider = bb.getFloat();
        // A zero factor leaves the values unscaled
        if (unitDivider == 0.0f) {
            unitDivider = 1.0f;
        }

        try {
            // A wire count above 32767 reads as a negative short and is rejected.
            if (itemCount < 0) {
                throw new HusqiotException("Malformed integer histogram, negative item count");
            }
            long[] itemValues = new long[itemCount];
            // The long is divided as a float and passed to Math.round(float), whose int result is
            // widened into the long array.
            for (int i = 0; i < itemCount; i++) {
                // Each raw value is divided by the factor and rounded; for example a raw 7 with
                // factor 2 gives 3.5, which rounds to 4.
                itemValues[i] = Math.round(getBufferValueAsLong(bb, itemDataType).longValue() / unitDivider);
            }
            // Strings start right after the last bin; each read consumes its zero byte, so the
            // unit text follows the application type directly.
            String applicationType = getNullTerminatedString(bb);
            String intervalUnit = getNullTerminatedString(bb);

            // The code is 1–4 after the earlier check, so this lookup stays in range.
            return new IntHistogramV2(
                OpaqueParser.HISTOGRAM_DATATYPES[itemDataType],
                intervalStart,
                intervalWidth,
                OpaqueParser.HISTOGRAM_V2_INTERVAL_UNITS[intervalValueUnit],
                itemValues,
                applicationType,
                intervalUnit
            );
        } catch (BufferUnderflowException e) {
            throw new HusqiotException("Malformed integer histogram, too few bytes");
        }
    }

    /**
     * Hidden from Jackson so the serialized form shows the name from getType.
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
