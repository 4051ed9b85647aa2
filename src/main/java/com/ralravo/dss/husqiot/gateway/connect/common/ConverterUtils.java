/*
 * Converts between boxed byte lists and arrays, and maps the one-byte packet header to and from
 * the server type and transport security that GatewayAddress holds. Bit 0 of the header selects
 * remote (1) or local (0) and bit 1 selects DTLS (1) or unencrypted (0). toPacketHeader sets the
 * same bits that getServerType and getTransportSecurity read back, so the headers 0 to 3 accepted
 * by isPacketHeaderValid decode and re-encode to the same value.
 */
package com.ralravo.dss.husqiot.gateway.connect.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods shared by connections.
 */
public class ConverterUtils {
    public static final int HQV_LINKED_LAYER_MESSAGE_MIN_SIZE = 4;
    public static final int LWM2M_MESSAGE_MAX_SIZE = 1152;
    /**
     * 1152 + 4 = 1156: the largest LWM2M message plus the minimum linked-layer frame size.
     */
    public static final int HQV_LINKED_LAYER_MESSAGE_MAX_SIZE = LWM2M_MESSAGE_MAX_SIZE + HQV_LINKED_LAYER_MESSAGE_MIN_SIZE;
    public static final byte HQV_LINKED_LAYER_MESSAGE_TYPE = 0x01;

    public static byte[] toByteArray(List<Byte> byteList) {
        if (byteList == null) {
            // A null list gives null, not an empty array; toByteList mirrors this.
            return null;
        }

        byte[] bytes = new byte[byteList.size()];
        for (int i = 0; i < bytes.length; ++i) {
            // Auto-unboxing throws NullPointerException if the list holds a null element.
            bytes[i] = byteList.get(i);
        }

        return bytes;
    }

    public static List<Byte> toByteList(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final List<Byte> byteList = new ArrayList<>();
        for (byte aByte : bytes) {
            byteList.add(aByte);
        }

        return byteList;
    }

    public static GatewayAddress.ServerType getServerType(final byte packetHeader) {
        final GatewayAddress.ServerType serverType;
        //Determine server to use. Bit 0 indicates remote(1) or local(0) server
        final int serverTypeMask = 0x01;
        // Higher bits are ignored, so every byte maps to a type: 0x03 & 0x01 = 1 gives REMOTE, and
        // 0x02 & 0x01 = 0 gives LOCAL.
        if ((packetHeader & serverTypeMask) == serverTypeMask) {
            serverType = GatewayAddress.ServerType.REMOTE;
        } else {
            serverType = GatewayAddress.ServerType.LOCAL;
        }
        return serverType;
    }

    public static GatewayAddress.TransportSecurity getTransportSecurity(final byte packetHeader) {
        final GatewayAddress.TransportSecurity transportSecurity;
        //Determine transport security to use. Bit 1 indicates DTLS(1) or UDP(0)
        final int transportSecurityMask = 0x02;
        if ((packetHeader & transportSecurityMask) == transportSecurityMask) {
            transportSecurity = GatewayAddress.TransportSecurity.DTLS;
        } else {
            transportSecurity = GatewayAddress.TransportSecurity.UNENCRYPTED;
        }
        return transportSecurity;
    }

    public static byte toPacketHeader(final GatewayAddress.ServerType serverType,
                                      final GatewayAddress.TransportSecurity transportSecurity) {
        byte packetHeader = 0x00;
        // A null server type throws NullPointerException here; any security other than DTLS, null
        // included, leaves bit 1 clear.
        switch (serverType) {
            case REMOTE:
                packetHeader = (byte) 0x01; //00000001
                if (transportSecurity == GatewayAddress.TransportSecurity.DTLS) {
                    packetHeader = (byte) 0x03; //00000011
                }
                break;
            case LOCAL:
                packetHeader = (byte) 0x00; //00000000
                if (transportSecurity == GatewayAddress.TransportSecurity.DTLS) {
                    packetHeader = (byte) 0x02; //00000010
                }
                break;
            default:
                throw new UnsupportedOperationException("Unsupported server type");
        }
        return packetHeader;
    }

    public static boolean isPacketHeaderValid(int packetHeader) {
        // A byte passed in widens with its sign, so 0x80 arrives as -128 and fails the check.
        return (packetHeader >= 0x00 && packetHeader < 0x04);
    }

    public static int toUnsignedInt(byte data) {
        // Masking turns a negative byte such as 0xFF (-1) into 255.
        return data & 0xFF;
    }

}
