/*
 * Decodes a big-endian payload tagged as timestamped items, version 1, into parallel arrays of
 * timestamps and integer values. createFromBytes checks the header via OpaqueBase, reads a signed
 * count and data-type code, then all timestamps as uint32 followed by all values in the coded
 * type. Null comes back for a wrong header or a non-integer type. HusqiotException is thrown for a
 * negative count or when the bytes run short.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class IntTimestampedItemsV1
    extends OpaqueBase
    implements Opaque, IsOpaqueDeserializable, HasItemLogCount
{
    private static final int OPAQUE_VERSION = 1;

    private String itemDataType;
    private long[] itemTimestamps;
    private long[] itemValues;

    /**
     * Fields stay null; OpaqueParser keeps one only to call createFromBytes.
     */
    public IntTimestampedItemsV1()
    {
    }

    protected IntTimestampedItemsV1(String itemDataType, long[] itemTimestamps, long[] itemValues)
    {
        this.itemDataType = itemDataType;
        this.itemTimestamps = itemTimestamps;
        this.itemValues = itemValues;
    }

    /**
     * Uses the value array's length, or 0 when no arrays were set.
     */
    @Override
    public int getItemLogCount()
    {
        if (getItemValues() != null) {
            return getItemValues().length;
        }
        return 0;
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
     * Returns the stored array itself, so edits by a caller affect this object.
     */
    public long[] getItemTimestamps()
    {
        return itemTimestamps;
    }

    public long[] getItemValues()
    {
        return itemValues;
    }

    @Override
    public Opaque createFromBytes(byte[] bytes)
    {
        // Payloads under 20 bytes return null even when they hold zero items.
        ByteBuffer bb = getByteBufferIfCorrectHeader(bytes, 20, OpaqueParser.OPAQUE_TYPE_TIMESTAMPED_ITEMS, OPAQUE_VERSION);
        if (bb == null) {
            return null;
        }

        short itemCount = bb.getShort();
        short itemDataType = bb.getShort();
        // Codes 1–8 pass; float codes return null for the next deserializer.
        if (OpaqueParser.isUnsignedIntDataType(itemDataType) || OpaqueParser.isSignedIntDataType(itemDataType)) {
            try {
                // A negative count here comes from a wire value above 32767 read as a signed
                // short.
                if (itemCount < 0) {
                    throw new HusqiotException("Malformed integer timestamped items, negative item count");
                }
                long[] itemTimestamps = new long[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    // Timestamps always take four unsigned bytes and widen without sign, so a
                    // stored -1 becomes 4294967295.
                    itemTimestamps[i] = getBufferValueAsLong(bb, OpaqueParser.DATATYPE_UINT32);
                }
                long[] itemValues = new long[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    itemValues[i] = getBufferValueAsLong(bb, itemDataType);
                }
                return new IntTimestampedItemsV1(
                    OpaqueParser.HISTOGRAM_DATATYPES[itemDataType],
                    itemTimestamps,
                    itemValues
                );
            } catch (BufferUnderflowException e) {
                throw new HusqiotException("Malformed integer timestamped items, too few bytes");
            }
        }

        return null;
    }

    @Override
    @JsonIgnore
    public int getOpaqueType()
    {
        return OpaqueParser.OPAQUE_TYPE_TIMESTAMPED_ITEMS;
    }

    @Override
    public int getVersion()
    {
        return OPAQUE_VERSION;
    }
}
