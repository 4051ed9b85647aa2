package com.ralravo.dss.husqiot.common.message.opaque;

/*
 * Opaque IPR property value
 */
public interface Opaque
{
    int getOpaqueType();
    int getVersion();
}
