package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/** Parses histogram data */

public class FloatHistogramV2 extends OpaqueBase implements Opaque, IsOpaqueDeserializable{

    /**
     * Opaque version
     */
    private static final int OPAQUE_VERSION = 2;

    /**
     * intervalValues holds one value per interval, already multiplied by the unit scale read from
     * the data. intervalValueUnit is looked up by reference, while intervalUnit is a free-text
     * string.
     */
    private String intervalDataType;
    private float intervalStart;
    private float intervalWidth;
    private String intervalValueUnit;
    private double[] intervalValues;
    private String applicationType;
    private String intervalUnit;

    public FloatHistogramV2(){
        super();
    }

    /**
     * Construct a version 2 histogram instance
     * @param intervalDataType the interval  data type value
     * @param intervalStart the start of the first interval
     * @param intervalWidth the fixed width of all intervals
     * @param intervalValueUnit name of the interval value unit
     * @param intervalValues the vector of values (multiplied by the interval unit scale)
     * @param applicationType the histogram application type value
     * @param intervalUnit the custom interval unit
     */
    public FloatHistogramV2(String intervalDataType, float intervalStart, float intervalWidth,
            String intervalValueUnit, double[] intervalValues, String applicationType,
            String intervalUnit) {
        super();
        this.intervalDataType = intervalDataType;
        this.intervalStart = intervalStart;
        this.intervalWidth = intervalWidth;
        this.intervalValueUnit = intervalValueUnit;
        this.intervalValues = intervalValues;
        this.applicationType = applicationType;
        this.intervalUnit = intervalUnit;
    }

    /**
     * Opaque Type 0: floating-point histogram
     */
    @Override
    @JsonIgnore
    public int getOpaqueType() {
        return OpaqueParser.OPAQUE_TYPE_HISTOGRAM;
    }

    @Override
    public int getVersion() {
        return OPAQUE_VERSION;
    }

    public String getType() {
        return OpaqueParser.OPAQUE_TYPES[this.getOpaqueType()];
    }

    /**
     * @return the intervalDataType
     */
    public String getIntervalDataType() {
        return intervalDataType;
    }

    /**
     * @return the intervalStart
     */
    public float getIntervalStart() {
        return intervalStart;
    }

    /**
     * @return the intervalWidth
     */
    public float getIntervalWidth() {
        return intervalWidth;
    }

    /**
     * @return the intervalValueUnit
     */
    public String getIntervalValueUnit() {
        return intervalValueUnit;
    }

    /**
     * @return the intervalValues
     */
    public double[] getIntervalValues() {
        return intervalValues;
    }

    /**
     * @return the application type
     */
    public String getApplicationType() {
        return applicationType;
    }

    /**
     * @return the intervalUnit
     */
    public String getIntervalUnit() {
        return intervalUnit;
    }

    @Override
    public Opaque createFromBytes(byte[] data) {
        // Null means the header does not match histogram type version 2. Version 1 data is
        // rejected here.
        ByteBuffer bb = getByteBufferIfCorrectHeader(data, 20, OpaqueParser.OPAQUE_TYPE_HISTOGRAM, OPAQUE_VERSION);
        if (bb == null){
            return null;
        }

        // Read first interval value, interval width and interval count from buffer
        float intervalStart = bb.getFloat();
        float intervalWidth = bb.getFloat();
        // The count is an unsigned 16-bit value, 0 to 65535. The mask stops 0xFFFF from being read
        // as -1.
        int intervalCount = bb.getShort() & 0xFFFF;

        // Read data type and make sure it is a floating-point data type
        short intervalDataTypeIndex = bb.getShort();
        // A non-floating-point data type yields null before the unit fields are read.
        if (!OpaqueParser.isFloatDataType(intervalDataTypeIndex)){
            return null;
        }

        // Read interval unit value reference and scale
        short intervalUnitRef = bb.getShort();
        float intervalUnitScale = bb.getFloat();

        try{
            // Read interval value into an array
            double[] intervalValues = new double[intervalCount];
            for (int i = 0; i < intervalCount; i++) {
                // Multiply value with a scale value to change interval value
                intervalValues[i] = (getBufferValueAsDouble(bb, intervalDataTypeIndex)) * intervalUnitScale;
            }

            // Read application type
            String applicationType = getNullTerminatedString(bb);

            // Read custom interval unit string, i.e. user unit or context unit
            String userUnit = getNullTerminatedString(bb);

            // Set the values and return
            return new FloatHistogramV2(OpaqueParser.HISTOGRAM_DATATYPES[intervalDataTypeIndex], intervalStart,
                    intervalWidth, OpaqueParser.HISTOGRAM_V2_INTERVAL_UNITS[intervalUnitRef], intervalValues,
                    applicationType, userUnit);
        }catch( BufferUnderflowException bue){
            // Too few bytes for the values or strings is reported as a malformed histogram.
            throw new HusqiotException("Malformed floating-point histogram, too few bytes");
        }

    }

}
