package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Parser for floating point timestamped items.
 * 
 *
 */
public class FloatTimestampedItemsV1 extends OpaqueBase implements Opaque, IsOpaqueDeserializable, HasItemLogCount{
    /** 
     * Opaque version
     */
    private static final int OPAQUE_VERSION = 1;


    /**
     * After parsing, itemTimestamps and itemValues are parallel arrays of equal length, with
     * timestamp i belonging to value i.
     */
    private String itemDataType;
    private long[] itemTimestamps;
    private double[] itemValues;


    public FloatTimestampedItemsV1() {
        super();
    }

    /**
     * Create instance
     * @param itemDataType
     * @param itemTimestamps
     * @param itemValues
     */
    protected FloatTimestampedItemsV1(String itemDataType, long[] itemTimestamps, double[] itemValues) {
        super();
        this.itemDataType = itemDataType;
        this.itemTimestamps = itemTimestamps;
        this.itemValues = itemValues;
    }



    /**
     * Opaque Type 2: floating-point timestamped items
     */
    @Override
    @JsonIgnore
    public int getOpaqueType() {
        return OpaqueParser.OPAQUE_TYPE_TIMESTAMPED_ITEMS;
    }

    @Override
    public int getVersion() {
        return OPAQUE_VERSION;
    }

    @Override
    public int getItemLogCount() {
        // A default-constructed instance has null arrays and reports zero items.
        if (this.getItemValues() != null) {
            return this.getItemValues().length;
        }else{
            return 0;
        }
    }

    public String getType() {
        return OpaqueParser.OPAQUE_TYPES[getOpaqueType()];
    }

    /**
     * Get the floating-point data type 
     * @return the item data type
     */
    public  String getItemDataType() {
        return itemDataType;
    }

    /**
     * @return the itemTimestamps
     */
    public long[] getItemTimestamps() {
        return itemTimestamps;
    }

    /**
     * @return the itemValues
     */
    public double[] getItemValues() {
        return itemValues;
    }

    @Override
    public Opaque createFromBytes(byte[] data) {
        // Null means the header does not match this type and version.
        ByteBuffer bb = getByteBufferIfCorrectHeader(data, 20, OpaqueParser.OPAQUE_TYPE_TIMESTAMPED_ITEMS, OPAQUE_VERSION);
        if (bb == null){
            return null;
        }
        // Read count of items referenced in remaining part of the bytebuffer
        int itemCount = bb.getShort() & 0xFFFF;
        // Read reference to item data_type and make sure it references to a floating-point data type
        short itemDataTypeIndex = bb.getShort();
        // A non-floating-point data type yields null rather than an exception, the same as a
        // header mismatch.
        if (!OpaqueParser.isFloatDataType(itemDataTypeIndex)){
            return null;
        }

        try{
            // Read item timestamps into an array
            long[] itemTimestamps = new long[itemCount];
            // All timestamps come before all values, so the two loops must stay in this order.
            for (int i = 0; i < itemCount; i++) {
                itemTimestamps[i] = getBufferValueAsLong(bb, OpaqueParser.DATATYPE_UINT32);
            }

            // Read item values into an array as double values
            double[] itemValues = new double[itemCount];
            for (int i = 0; i < itemCount; i++) {
                itemValues[i] = getBufferValueAsDouble(bb, itemDataTypeIndex);
            }

            // Set the values and return
            return new FloatTimestampedItemsV1(OpaqueParser.HISTOGRAM_DATATYPES[itemDataTypeIndex],
                    itemTimestamps, itemValues);
        }catch( BufferUnderflowException bue){
            throw new HusqiotException("Malformed float timestamped items, too few bytes");
        }
    }
}
