/*
 * Decodes a big-endian payload tagged as device-running-time items, version 2, into two
 * index-aligned arrays: running-time stamps and integer values. createFromBytes checks the
 * two-byte header through OpaqueBase and reads an item count and a data-type code. It then reads
 * all stamps as uint32, followed by all values in the coded type. It returns null when the header
 * or data type does not fit, so OpaqueParser can try another deserializer. It throws
 * HusqiotException when the count is negative or the bytes run out.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class IntDeviceRunningTimeItemsV2
    extends OpaqueBase
    implements Opaque, IsOpaqueDeserializable, HasItemLogCount
{
    private static final int OPAQUE_VERSION = 2;

    private String itemDataType;
    private long[] itemDeviceRunningTimes;
    private long[] itemValues;

    /**
     * Leaves every field null; OpaqueParser keeps one such instance only to call createFromBytes,
     * which returns a new object instead of filling this one.
     */
    public IntDeviceRunningTimeItemsV2()
    {
    }

    protected IntDeviceRunningTimeItemsV2(String itemDataType, long[] itemDeviceRunningTimes, long[] itemValues)
    {
        this.itemDataType = itemDataType;
        this.itemDeviceRunningTimes = itemDeviceRunningTimes;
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
     * Returns the stored array itself, so a caller that changes it changes this object.
     */
    public long[] getItemDeviceRunningTimes()
    {
        return itemDeviceRunningTimes;
    }

    public long[] getItemValues()
    {
        return itemValues;
    }

    /**
     * Counts values rather than stamps; an instance made with the no-arg constructor reports 0.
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
        // At least 20 bytes are required even for a count of 0; that minimum also covers the count
        // and type reads below, so they cannot underflow outside the try.
        ByteBuffer bb = getByteBufferIfCorrectHeader(bytes, 20, OpaqueParser.OPAQUE_TYPE_DEVICE_RUNNING_TIME_ITEMS, OPAQUE_VERSION);
        if (bb == null) {
            return null;
        }

        // Count sits at bytes 2–3 and the type code at 4–5; stamps start at byte 6.
        short itemCount = bb.getShort();
        short itemDataType = bb.getShort();
        // Accepts codes 1 to 8; a float or unknown code returns null so the next deserializer gets
        // the bytes.
        if (OpaqueParser.isUnsignedIntDataType(itemDataType) || OpaqueParser.isSignedIntDataType(itemDataType)) {
            try {
                // The count is read as a signed short, so a wire count of 40000 arrives as -25536
                // and is rejected here instead of failing in the array allocation.
                if (itemCount < 0) {
                    throw new HusqiotException("Malformed integer device running times opaque, negative item count");
                }
                long[] itemDeviceRunningTimes = new long[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    // Stamps are always four-byte unsigned whatever the value type; with count 2
                    // and int16 values, 8 bytes of stamps follow byte 6, then 4 bytes of values.
                    itemDeviceRunningTimes[i] = getBufferValueAsLong(bb, OpaqueParser.DATATYPE_UINT32);
                }
                long[] itemValues = new long[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    itemValues[i] = getBufferValueAsLong(bb, itemDataType);
                }
                // After the check above the code is 1–8, so the lookup is in range; code 6, for
                // example, gives "int16".
                return new IntDeviceRunningTimeItemsV2(
                    OpaqueParser.HISTOGRAM_DATATYPES[itemDataType],
                    itemDeviceRunningTimes,
                    itemValues
                );
            } catch (BufferUnderflowException e) {
                throw new HusqiotException("Malformed integer device running times opaque, too few bytes");
            }
        }
        return null;
    }

    @Override
    @JsonIgnore
    public int getOpaqueType()
    {
        return OpaqueParser.OPAQUE_TYPE_DEVICE_RUNNING_TIME_ITEMS;
    }

    @Override
    public int getVersion()
    {
        return OPAQUE_VERSION;
    }
}
