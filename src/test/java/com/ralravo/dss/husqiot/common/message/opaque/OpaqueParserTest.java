/*
 * Tests the decoder for base64 opaque blobs, each starting with a type byte and a version byte
 * before a type-specific body. A parser expects one type and version. Both single blobs and arrays
 * are decoded, non-matching entries of an array are dropped, and bad input is rejected.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class OpaqueParserTest {

    private final OpaqueParser parser = new OpaqueParser("ipr-1",
            ExpectedTypeAndVersion.create(OpaqueParser.OPAQUE_TYPE_HISTOGRAM, 1));

    // uint16 histogram: start 0, width 10, values 5, 7, 40000 (above the signed range), application "rpm", units "seconds"
    private static String histogram() {
        // 32 bytes exactly: 2 header bytes, two 4-byte floats, a 2-byte count, a 2-byte data type,
        // three 2-byte values and the 12 bytes of "rpm\0seconds\0".
        ByteBuffer bb = ByteBuffer.allocate(32);
        bb.put(OpaqueParser.OPAQUE_TYPE_HISTOGRAM).put((byte) 1).putFloat(0f).putFloat(10f)
                .putShort((short) 3).putShort(OpaqueParser.DATATYPE_UINT16)
                .putShort((short) 5).putShort((short) 7).putShort((short) 40000)
                .put("rpm\0seconds\0".getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(bb.array());
    }

    // int32 timestamped items: (1000, -3) and (2000, 4)
    private static String timestampedItems() {
        // 22 bytes: 2 header bytes, a 2-byte count and a 2-byte data type, then both timestamps
        // followed by both values as 4-byte ints, not as interleaved pairs.
        ByteBuffer bb = ByteBuffer.allocate(22);
        bb.put(OpaqueParser.OPAQUE_TYPE_TIMESTAMPED_ITEMS).put((byte) 1)
                .putShort((short) 2).putShort(OpaqueParser.DATATYPE_INT32)
                .putInt(1000).putInt(2000).putInt(-3).putInt(4);
        return Base64.getEncoder().encodeToString(bb.array());
    }

    @Test
    public void histogramIsDecoded() {
        IntHistogramV1 histogram = (IntHistogramV1) parser.parseBase64(histogram());

        assertEquals("uint16", histogram.getIntervalDataType());
        assertEquals(10f, histogram.getIntervalWidth(), 0f);
        // 40000 is stored as a short whose signed value is -25536, so the uint16 data type must
        // make the parser read it back unsigned.
        assertArrayEquals(new long[] {5, 7, 40000}, histogram.getIntervalValues());
        assertEquals("rpm", histogram.getApplicationType());
        assertEquals("seconds", histogram.getIntervalUnits());
    }

    @Test
    public void arrayKeepsOnlyExpectedTypes() {
        // The timestamped-items blob does not match this parser's expected type, so it is dropped
        // instead of failing the whole array.
        Opaque[] opaques = parser.parseBase64Array(new String[] {timestampedItems(), histogram()});
        assertEquals(1, opaques.length);
        assertEquals(OpaqueParser.OPAQUE_TYPE_HISTOGRAM, opaques[0].getOpaqueType());

        OpaqueParser itemsParser = new OpaqueParser("ipr-1",
                ExpectedTypeAndVersion.create(OpaqueParser.OPAQUE_TYPE_TIMESTAMPED_ITEMS, 1));
        IntTimestampedItemsV1 items = (IntTimestampedItemsV1) itemsParser.parseBase64Array(new String[] {timestampedItems()})[0];
        assertArrayEquals(new long[] {1000, 2000}, items.getItemTimestamps());
        assertArrayEquals(new long[] {-3, 4}, items.getItemValues());
    }

    @Test
    public void badInputIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> parser.parseBase64("not base64!"));

        byte[] truncated = Base64.getDecoder().decode(histogram());
        // Byte 11 is the low byte of the count that follows type, version and the two floats. A
        // count of 100 needs 200 value bytes, but the blob holds only 32 bytes in all.
        truncated[11] = 100; // item count 3 -> 100, more than the bytes hold
        assertThrows(HusqiotException.class, () -> parser.parseBytes(truncated));
    }
}
