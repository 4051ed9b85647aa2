/*
 * Decodes a big-endian payload tagged as motor-running-time items, version 1, into a stamp array
 * and an integer value array of equal length. After the OpaqueBase header check, createFromBytes
 * reads a signed item count and a data-type code. It then reads every stamp as uint32 and after
 * them every value in the coded type, so index i of each array describes one item. A mismatched
 * header or a non-integer type gives null. A negative count or short payload throws
 * HusqiotException.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class IntMotorRunningTimeItemsV1
    extends OpaqueBase
    implements Opaque, IsOpaqueDeserializable, HasItemLogCount
{
    private static final int OPAQUE_VERSION = 1;

    private String itemDataType;
    private long[] itemMotorRunningTimes;
    private long[] itemValues;

    /**
     * Leaves fields null; this is the form OpaqueParser stores as a prototype.
     */
    public IntMotorRunningTimeItemsV1()
    {
    }

    protected IntMotorRunningTimeItemsV1(String itemDataType, long[] itemMotorRunningTimes, long[] itemValues)
    {
        this.itemDataType = itemDataType;
        this.itemMotorRunningTimes = itemMotorRunningTimes;
        this.itemValues = itemValues;
    }

    public String getType()
    {
        return OpaqueParser.OPAQUE_TYPES[getOpaqueType()];
    }

    public String getItemDataType()
    {
        return itemDataType;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public long[] getItemMotorRunningTimes()
    {
        return itemMotorRunningTimes;
    }

    public long[] getItemValues()
    {
        return itemValues;
    }

    /**
     * Based on the value array; 0 for an instance whose arrays were never set.
     */
    @Override
    public int getItemLogCount()
    {
        if (getItemValues() != null) {
            return getItemValues().length;
        }
        return 0;
    }

    @Override
    public Opaque createFromBytes(byte[] bytes)
    {
        // The 20-byte minimum guarantees the count and type reads below succeed.
        ByteBuffer bb = getByteBufferIfCorrectHeader(bytes, 20, OpaqueParser.OPAQUE_TYPE_MOTOR_RUNNING_TIME_ITEMS, OPAQUE_VERSION);
        if (bb == null) {
            return null;
        }

        short itemCount = bb.getShort();
        short itemDataType = bb.getShort();
        // Integer codes 1–8 only; other codes give null so later deserializers can try.
        if (OpaqueParser.isUnsignedIntDataType(itemDataType) || OpaqueParser.isSignedIntDataType(itemDataType)) {
            try {
                // A wire count above 32767 arrives negative, e.g. 40000 reads as -25536, and is
                // rejected.
                if (itemCount < 0) {
                    throw new HusqiotException("Malformed integer motor running times opaque, negative item count");
                }
                long[] itemMotorRunningTimes = new long[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    // Stamps are fixed at four unsigned bytes; with count 3 and int8 values the
                    // body after byte 6 is 12 bytes of stamps then 3 bytes of values.
                    itemMotorRunningTimes[i] = getBufferValueAsLong(bb, OpaqueParser.DATATYPE_UINT32);
                }
                long[] itemValues = new long[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    itemValues[i] = getBufferValueAsLong(bb, itemDataType);
                }
                // Code 1 maps to "uint8"; every accepted code 1–8 is within the table.
                return new IntMotorRunningTimeItemsV1(
                    OpaqueParser.HISTOGRAM_DATATYPES[itemDataType],
                    itemMotorRunningTimes,
                    itemValues
                );
            } catch (BufferUnderflowException e) {
                throw new HusqiotException("Malformed integer motor running times opaque, too few bytes");
            }
        }
        return null;
    }

    @Override
    @JsonIgnore
    public int getOpaqueType()
    {
        return OpaqueParser.OPAQUE_TYPE_MOTOR_RUNNING_TIME_ITEMS;
    }

    @Override
    public int getVersion()
    {
        return OPAQUE_VERSION;
    }
}
