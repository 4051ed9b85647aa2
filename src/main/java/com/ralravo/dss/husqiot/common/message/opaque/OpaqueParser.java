/*
 * Turns Base64 or raw opaque property values into typed Opaque objects. It offers the bytes to a
 * fixed list of deserializers and keeps the first result whose type and version the caller
 * declared as expected. The code constants and name tables here are shared with the payload
 * classes, which use them to check headers, choose field widths and label results. Each instance
 * holds an id that appears only in log messages, plus its accepted type/version pairs; the
 * deserializer list is static and shared by all instances.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpaqueParser
{
    /**
     * These match header byte 0 and index OPAQUE_TYPES, so each constant must equal its name's
     * position in that table.
     */
    public static final byte OPAQUE_TYPE_HISTOGRAM = 0;
    public static final byte OPAQUE_TYPE_OPERATOR_TAG_RSSI = 1;
    public static final byte OPAQUE_TYPE_TIMESTAMPED_ITEMS = 2;
    public static final byte OPAQUE_TYPE_DEVICE_RUNNING_TIME_ITEMS = 3;
    public static final byte OPAQUE_TYPE_MOTOR_RUNNING_TIME_ITEMS = 4;
    public static final byte OPAQUE_TYPE_CAN_DATA_ITEMS = 5;

    /**
     * These index HISTOGRAM_DATATYPES and form the ranges the is…DataType checks below rely on:
     * 1–4 unsigned, 5–8 signed, 9–10 floating point.
     */
    public static final short DATATYPE_UINT8 = 1;
    public static final short DATATYPE_UINT16 = 2;
    public static final short DATATYPE_UINT32 = 3;
    public static final short DATATYPE_UINT64 = 4;
    public static final short DATATYPE_INT8 = 5;
    public static final short DATATYPE_INT16 = 6;
    public static final short DATATYPE_INT32 = 7;
    public static final short DATATYPE_INT64 = 8;
    public static final short DATATYPE_BINARY32 = 9;
    public static final short DATATYPE_BINARY64 = 10;

    private static final Logger LOG = LoggerFactory.getLogger(OpaqueParser.class);

    protected static final String[] OPAQUE_TYPES = new String[] {
        "histogram",
        "operatorTagRssi",
        "timestampedItems",
        "deviceRunningTimeItems",
        "motorRunningTimeItems",
        "canDataItems"
    };

    /**
     * Indexed by the unit code in a version-2 histogram payload; the decoder rejects codes outside
     * 0–2.
     */
    protected static final String[] HISTOGRAM_V2_INTERVAL_UNITS = new String[] {
        "seconds",
        "percent",
        "occurrences"
    };

    /**
     * Index 0 and the entries after "binary64" have no constant here; the integer decoders only
     * look up codes 1–8.
     */
    protected static final String[] HISTOGRAM_DATATYPES = new String[] {
        "n/a",
        "uint8",
        "uint16",
        "uint32",
        "uint64",
        "int8",
        "int16",
        "int32",
        "int64",
        "binary32",
        "binary64",
        "string",
        "timestamp"
    };

    /**
     * Order matters: parseBytes returns the first accepted result, and each integer class returns
     * null for types it does not handle, so a later class sharing the same header can try. These
     * instances serve only to call createFromBytes, which returns new objects.
     */
    private static final IsOpaqueDeserializable[] deserializers = new IsOpaqueDeserializable[] {
        new IntHistogramV1(),
        new FloatHistogramV1(),
        new IntHistogramV2(),
        new FloatHistogramV2(),
        new IntTimestampedItemsV1(),
        new FloatTimestampedItemsV1(),
        new IntDeviceRunningTimeItemsV2(),
        new FloatDeviceRunningTimeItemsV2(),
        new IntMotorRunningTimeItemsV1(),
        new FloatMotorRunningTimeItemsV1(),
        new CANDataItemsV1()
    };

    private final String iprId;
    private final ExpectedTypeAndVersion[] expectedTypeAndVersions;

    public OpaqueParser(String iprId, ExpectedTypeAndVersion... expectedTypeAndVersions)
    {
        this.iprId = iprId;
        this.expectedTypeAndVersions = expectedTypeAndVersions;
    }

    /**
     * Logs an error for each rejected result; with no expected pairs given, every result is
     * rejected.
     */
    private boolean isOfExpectedTypeAndVersion(Opaque opaque) {
        for (ExpectedTypeAndVersion typeAndVersion : expectedTypeAndVersions) {
            if ((typeAndVersion.getType() == opaque.getOpaqueType()) && (typeAndVersion.getVersion() == opaque.getVersion())) {
                return true;
            }
        }
        LOG.error("Opaque type/version mismatch! (thingid: {})", iprId);
        return false;
    }

    public Opaque parseBase64(String valueBase64)
    {
        // Invalid Base64 makes the decoder throw IllegalArgumentException, which this method does
        // not catch.
        return parseBytes(Base64.getDecoder().decode(valueBase64.getBytes()));
    }

    public Opaque[] parseBase64Array(String[] valuesBase64)
    {
        final List<Opaque> opaques = new ArrayList<>();
        for (String valueBase64 : valuesBase64) {
            Opaque opaque = parseBytes(Base64.getDecoder().decode(valueBase64.getBytes()));
            // parseBytes already returns only results that passed this same check, so in effect
            // this drops nulls.
            if ((opaque != null) && isOfExpectedTypeAndVersion(opaque)) {
                opaques.add(opaque);
            }
        }
        // Null instead of an empty array when nothing parsed, including for an empty input array.
        return opaques.isEmpty()
            ? null
            : opaques.toArray(new Opaque[opaques.size()]);
    }

    public Opaque parseBytes(byte[] inputBytes)
    {
        if (inputBytes == null) {
            LOG.warn("Cannot parse opaque, input = null (thingid: {})", iprId);
            return null;
        }

        // Guarded so the Base64 copy is built only when debug logging is on.
        if (LOG.isDebugEnabled()) {
            LOG.debug("About to parse opaque (thingid: {}, base64: {})", iprId, Base64.getEncoder().encodeToString(inputBytes));
        }

        // A HusqiotException from a deserializer is not caught, so a matching header with a
        // malformed body ends the loop and reaches the caller.
        for (IsOpaqueDeserializable deserializer : deserializers) {
            Opaque result = deserializer.createFromBytes(inputBytes);
            if ((result != null) && isOfExpectedTypeAndVersion(result)) {
                return result;
            }
        }

        if (LOG.isWarnEnabled()) {
            LOG.warn("Could not parse opaque (thingid: {}, base64: {})", iprId, Base64.getEncoder().encodeToString(inputBytes));
        }

        return null;
    }

    /**
     * True only for codes 9 and 10.
     */
    public static boolean isFloatDataType(short dataType)
    {
        return (dataType >= DATATYPE_BINARY32 && dataType <= DATATYPE_BINARY64);
    }

    public static boolean isSignedIntDataType(short dataType)
    {
        return (dataType >= DATATYPE_INT8 && dataType <= DATATYPE_INT64);
    }

    public static boolean isUnsignedIntDataType(short dataType)
    {
        return (dataType >= DATATYPE_UINT8 && dataType <= DATATYPE_UINT64);
    }
}
