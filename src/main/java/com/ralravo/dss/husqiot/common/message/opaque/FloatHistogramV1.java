package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/** Parsing of floating-point histogram opaque version 1 */

public class FloatHistogramV1 extends OpaqueBase implements Opaque, IsOpaqueDeserializable {

    /**
     * Opaque version
     */
    private static final int OPAQUE_VERSION = 1;

    /**
     * intervalValues holds one value per interval. Interval i starts at intervalStart + i *
     * intervalWidth; for example, start 0.0 and width 2.5 put interval 3 at 7.5.
     */
    private String intervalDataType;
    private float intervalStart;
    private float intervalWidth;
    private double[] intervalValues;
    private String applicationType;
    private String intervalUnits;

    /**
     * Leaves all fields null or zero. createFromBytes builds populated instances.
     */
    public FloatHistogramV1(){
        super();
    }

    /**
     * Create an instance
     *
     * @param intervalDataType the data type reference
     * @param intervalStart    the start of the first interval
     * @param intervalWidth    the fixed width of all intervals
     * @param intervalValues   the vector of values
     * @param applicationType an interpretation of the meaning of the histogram
     * @param intervalUnits   a description of measurement units (e.g. "seconds")
     */
    public FloatHistogramV1(String intervalDataType, float intervalStart, float intervalWidth,
            double[] intervalValues, String applicationType, String intervalUnits) {
        super();
        this.intervalDataType = intervalDataType;
        this.intervalStart = intervalStart;
        this.intervalWidth = intervalWidth;
        this.intervalValues = intervalValues;
        this.applicationType = applicationType;
        this.intervalUnits = intervalUnits;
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
        return OpaqueParser.OPAQUE_TYPES[getOpaqueType()];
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
     * @return the intervalValues
     */
    public double[] getIntervalValues() {
        return intervalValues;
    }

    public String getApplicationType() {
        return applicationType;
    }

    /**
     * @return the intervalUnits
     */
    public String getIntervalUnits() {
        return intervalUnits;
    }
    /**
     * Create a floating-point histogram from the supplied opaque data.
     * 
     * @param data opaque data
     */
    @Override
    public Opaque createFromBytes(byte[] data) {
        // Null means the header does not match histogram type version 1.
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
        // A non-floating-point data type yields null rather than an exception, the same as a
        // header mismatch.
        if (!OpaqueParser.isFloatDataType(intervalDataTypeIndex)){
            return null;
        }

        try{
            // Read interval values into an array as double values
            double[] intervalValues = new double[intervalCount];
            for (int i = 0; i < intervalCount; i++) {
                intervalValues[i] = getBufferValueAsDouble(bb, intervalDataTypeIndex);
            }

            // Read application type
            String applicationType = getNullTerminatedString(bb);

            // Read interval units
            String intervalUnits = getNullTerminatedString(bb);

            // Set the values and return
            return new FloatHistogramV1(OpaqueParser.HISTOGRAM_DATATYPES[intervalDataTypeIndex], intervalStart,
                    intervalWidth, intervalValues, applicationType, intervalUnits);
        }catch( BufferUnderflowException bue){
            throw new HusqiotException("Malformed floating-point histogram, too few bytes");
        }
    }
}
