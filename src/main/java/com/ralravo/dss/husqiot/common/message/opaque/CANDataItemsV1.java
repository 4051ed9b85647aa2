package com.ralravo.dss.husqiot.common.message.opaque;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.HusqiotException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parser for CAN data items.
 * 
 *
 */
public class CANDataItemsV1 extends OpaqueBase implements Opaque, IsOpaqueDeserializable, HasItemLogCount{

    /**
     * Opaque version
     */
    private static final int OPAQUE_VERSION = 1;
    
    /**
     * After parsing, the four item arrays are parallel with length itemCount: index i describes
     * the same item in each. Inner payload i has length itemDataLengths[i].
     */
    private long baseTime;
    private long[] itemTimeOffsets;
    private long[] itemCANIds;
    private byte[] itemDataLengths;
    private byte[][] itemDatas;



    public CANDataItemsV1(){
        super();
    }

    /**
     * Create an instance
     * @param baseTime base Time
     * @param itemTimeOffsets item TimeOffsets
     * @param itemCANIds item CANIds
     * @param itemDataLengths item DataLengths
     * @param itemDatas item Datas
     */
    protected CANDataItemsV1(long baseTime, long[] itemTimeOffsets, long[] itemCANIds, byte[] itemDataLengths,
            byte[][] itemDatas) {
        super();
        this.baseTime = baseTime;
        this.itemTimeOffsets = itemTimeOffsets;
        this.itemCANIds = itemCANIds;
        this.itemDataLengths = itemDataLengths;
        this.itemDatas = itemDatas;
    }

    /**
     * Opaque Type 5: CAN data items
     */
    @Override
    @JsonIgnore
    public int getOpaqueType() {
        return OpaqueParser.OPAQUE_TYPE_CAN_DATA_ITEMS;

    }

    @Override
    public int getVersion() {
        return OPAQUE_VERSION;
    }

    /**
     * @return baseTime
     */
    public long getBaseTime() {
        return baseTime;
    }

    /**
     * @return itemTimeOffsets Offsets of item time stamp from the base time stamp
     */
    public long[] getItemTimeOffsets() {
        return itemTimeOffsets;
    }

    /**
     * @return itemCANIds Item CANIds
     */
    public long[] getItemCANIds() {
        return itemCANIds;
    }

    /**
     * @return itemDataLengths
     */
    public byte[] getItemDataLengths() {
        return itemDataLengths;
    }

    /**
     * @return itemDatas
     */
    public byte[][] getItemDatas() {
        return itemDatas;
    }

    public String getType() {
        return OpaqueParser.OPAQUE_TYPES[getOpaqueType()];
    }

    @Override
    public int getItemLogCount() {
        // A default-constructed instance has null arrays and reports zero items.
        if (this.getItemDatas() != null) {
            return this.getItemDatas().length;
        }else{
            return 0;
        }
    }

    @Override
    public Opaque createFromBytes(byte[] data) {
        // Null means the header does not match this type and version. Malformed content after a
        // matching header throws instead.
        ByteBuffer bb = getByteBufferIfCorrectHeader(data, 20, OpaqueParser.OPAQUE_TYPE_CAN_DATA_ITEMS, OPAQUE_VERSION);
        if (bb == null){
            return null;
        }

        // Read amount of items referenced in remaining part of the bytebuffer
        int itemCount = bb.getInt();
        // Rejects negative counts, and counts larger than the bytes left, before any array is
        // sized from them. This is only a coarse bound, since each item takes several bytes; a
        // shortfall is still caught as an underflow below.
        if (itemCount < 0 || itemCount > bb.remaining()) {
            throw new HusqiotException("Malformed CAN data items opaque, too few bytes");
        }

        // ---------- Base time
        long baseTime = getBufferValueAsLong(bb, OpaqueParser.DATATYPE_UINT32);

        // ---------- Item time offsets from base time
        try {
            // The sections follow one another, each covering every item: time offsets, then CAN
            // ids, then lengths, then payloads. The loops must keep this order.
            long[] itemTimeOffsets = new long[itemCount];
            for (int i = 0; i < itemCount; i++) {
                itemTimeOffsets[i] = getBufferValueAsLong(bb, OpaqueParser.DATATYPE_UINT32);
            }

            // ---------- Item CAN Ids: value: 2 or 4 bytes
            long[] itemCANIds = new long[itemCount];
            for (int i = 0; i < itemCount; i++) {
                byte first = bb.get();

                // if the highest bit of the first byte is set the format is extended CAN frame format,
                // otherwise it is basic CAN frame format
                if( ((byte)(first & ~0x7F)) == ((byte)(0x80)) ){
                    itemCANIds[i]= getItemCanIdForExtendedCANFormat( bb, first );
                }else{
                    itemCANIds[i]= getItemCanIdForBasicFormat( bb, first );
                }

            }

            // ---------- Item Data lengths: value: 1 byte
            byte[] itemDataLengths = new byte[itemCount];
            for (int i = 0; i < itemCount; i++) {
                itemDataLengths[i] = bb.get();
            }

            // ---------- Item Datas: length given by the item data length
            byte[][] itemDatas = new byte[itemCount][];
            // Each payload starts right after the previous one. Its size is the length byte read
            // above for the same index.
            for (int i = 0; i < itemCount; i++) {
                itemDatas[i] = new byte[itemDataLengths[i]];
                for (int j = 0; j < itemDataLengths[i]; j++) {
                    itemDatas[i][j] = bb.get();
                }
            }
            return new CANDataItemsV1(baseTime, itemTimeOffsets, itemCANIds, itemDataLengths, itemDatas);
        }catch( BufferUnderflowException bue){
            throw new HusqiotException("Malformed CAN data items opaque, too few bytes");
        }
    }


    /**
     * Two bytes, big-endian: the first byte is the high byte and the next buffer byte is the low
     * byte. For example, 0x01 0x23 gives 0x0123. The top bit is clear, so the signed 16-bit read
     * is never negative.
     */
    private long getItemCanIdForBasicFormat(ByteBuffer bb, byte first) {
        // Basic CAN id: first byte followed by the next byte from the buffer
        byte[] basicCanbytes = new byte[2];
        basicCanbytes[0]= first;
        // get next byte value from buffer
        basicCanbytes[1]=bb.get();
        ByteBuffer basicCanBB = ByteBuffer.wrap(basicCanbytes);
        basicCanBB.order(ByteOrder.BIG_ENDIAN);
        return getBufferValueAsLong(basicCanBB,OpaqueParser.DATATYPE_INT16);
    }

    /**
     * Four bytes, big-endian: the first byte keeps only its low 5 bits, then three buffer bytes
     * follow, so the result fits in 29 bits. For example, 0x9A 0x00 0x00 0x01 gives 0x1A000001.
     */
    private long getItemCanIdForExtendedCANFormat(ByteBuffer bb, byte first) {
        byte[] canExtendedbytes = new byte[4];

        // keep lowest 5 bits of first byte
        canExtendedbytes[0]= (byte) (first & 0x1F);

        // take remaining next bytes from buffer
        canExtendedbytes[1]=bb.get();
        canExtendedbytes[2]=bb.get();
        canExtendedbytes[3]=bb.get();

        ByteBuffer canExtendedBB = ByteBuffer.wrap(canExtendedbytes);
        canExtendedBB.order(ByteOrder.BIG_ENDIAN);
        return getBufferValueAsLong(canExtendedBB,OpaqueParser.DATATYPE_UINT32);
    }

}
