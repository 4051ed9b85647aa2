package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Parser for device running time item log in version 2
 * 
 *
 */
public class FloatDeviceRunningTimeItemsV2 extends OpaqueBase implements Opaque, IsOpaqueDeserializable, HasItemLogCount{


    /**
     * Opaque version
     */
    private static final int OPAQUE_VERSION = 2;
    /**
     * After parsing, itemDeviceRunningTimes and itemValues are parallel arrays of equal length,
     * one entry per item.
     */
    private String itemDataType;
    private long[] itemDeviceRunningTimes;
    private double[] itemValues;


    public FloatDeviceRunningTimeItemsV2(){
        super();
    }

    /**
     * Create instance
     * @param itemDataType:
     * @param itemDeviceRunningTimes:
     * @param itemValues:
     */
    protected FloatDeviceRunningTimeItemsV2(String itemDataType, long[] itemDeviceRunningTimes,
            double[] itemValues) {
        super();
        this.itemDataType = itemDataType;
        this.itemDeviceRunningTimes = itemDeviceRunningTimes;
        this.itemValues = itemValues;
    }

    /**
     * Opaque Type 3: Floating-point device running times
     */
    @Override
    @JsonIgnore
    public int getOpaqueType() {
        return OpaqueParser.OPAQUE_TYPE_DEVICE_RUNNING_TIME_ITEMS;
    }

    @Override
    public int getVersion() {
        return OPAQUE_VERSION;
    }

    public String getType() {
        return OpaqueParser.OPAQUE_TYPES[getOpaqueType()];
    }

    public String getItemDataType() {
        return itemDataType;
    }

    public long[] getItemDeviceRunningTimes() {
        return itemDeviceRunningTimes;
    }

    public double[]  getItemValues() {
        return itemValues;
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

    @Override
    public Opaque createFromBytes(byte[] data) {
        // Null means the header does not match this type and version.
        ByteBuffer bb = getByteBufferIfCorrectHeader(data, 20, OpaqueParser.OPAQUE_TYPE_DEVICE_RUNNING_TIME_ITEMS, OPAQUE_VERSION);
        if (bb == null){
            return null;
        }
        // Read count of items referenced in remaining part of the bytebuffer
        int itemCount = bb.getShort() & 0xFFFF;
        // Read reference to item data type and make sure it references to a floating-point data type
        short itemDataTypeIndex = bb.getShort();
        // A non-floating-point data type yields null rather than an exception, the same as a
        // header mismatch.
        if (!OpaqueParser.isFloatDataType(itemDataTypeIndex)){
            return null;
        }

        try{
            // Read item running times into an array
            long[] itemTimestamps = new long[itemCount];
            // All running times come before all values, so the two loops must stay in this order.
            for (int i = 0; i < itemCount; i++) {
                itemTimestamps[i] = getBufferValueAsLong(bb, OpaqueParser.DATATYPE_UINT32);
            }

            // Read item values into an array as double values
            double[] itemValues = new double[itemCount];
            for (int i = 0; i < itemCount; i++) {
                itemValues[i] = getBufferValueAsDouble(bb, itemDataTypeIndex);
            }

            // Set the values and return
            return new FloatDeviceRunningTimeItemsV2(OpaqueParser.HISTOGRAM_DATATYPES[itemDataTypeIndex],
                    itemTimestamps, itemValues);
        }catch( BufferUnderflowException bue){
            throw new HusqiotException("Malformed float device running times opaque, too few bytes");
        }
    }

}
