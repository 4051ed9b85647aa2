/*
 * Turns raw payload bytes into an Opaque, or null if not this kind.
 */
package com.ralravo.dss.husqiot.common.message.opaque;

public interface IsOpaqueDeserializable
{
    Opaque createFromBytes(byte[] bytes);
}
