/*
 * Holds one engine session instance (object id 27004, version 1.0) as a message payload that
 * offers getters and no setters. isRepresentedByObjectIdAndVersion matches an incoming object id
 * and version against this class. createInstance works as a factory: it builds a fresh object and
 * fills it from an LwM2M resource map keyed by resource id. Resources 0 and 1 go through the
 * time-string helper and the counters through the Long helper. Resource 6 is read as a Base64
 * string array and decoded by an OpaqueParser built for this device. The receiver instance itself
 * is never modified.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.opaque.ExpectedTypeAndVersion;
import com.ralravo.dss.husqiot.common.message.opaque.OpaqueParser;
import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * <p>
 * Engine session. HVA sessions, engine cycles and histograms
 * </p>
 * <p>
 * Ver. 1.0 of the engine session object (id 27004)
 * </p>
 */
public class HappEngineSession1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    /**
     * Pairs the object name with version 1.0, the same version that
     * isRepresentedByObjectIdAndVersion accepts.
     */
    public static final String MESSAGE_TYPE = "OBJ_ENGINE_SESSION/1.0";
    private String iprId;
    private String object;
    private String sessionStartTime;
    private String sessionEndTime;
    private Long sessionStartRunningTime;
    private Long sessionEndRunningTime;
    private Long engineRunningTime;
    private Long operationRunningTime;
    private Long numberOfEngineStarts;
    private Long numberOfFailedStartAttempts;
    private Long cutOutCycles;
    /**
     * Holds the result of OpaqueParser.parseBase64Array on resource 6, so the element types come
     * from that parser.
     */
    private Object[] histograms;

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public Long getSessionStartRunningTime() {
        return sessionStartRunningTime;
    }

    public Long getSessionEndRunningTime() {
        return sessionEndRunningTime;
    }

    public Long getEngineRunningTime() {
        return engineRunningTime;
    }

    public Long getOperationRunningTime() {
        return operationRunningTime;
    }

    public Long getNumberOfEngineStarts() {
        return numberOfEngineStarts;
    }

    public Long getNumberOfFailedStartAttempts() {
        return numberOfFailedStartAttempts;
    }

    public Long getCutOutCycles() {
        return cutOutCycles;
    }

    /**
     * Returns the field's array itself, so changes a caller makes to its elements are visible
     * through this payload.
     */
    public Object[] getHistograms() {
        return histograms;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
        // Matches only id 27004 with exactly "1.0". The literal is on the left, so a null version
        // returns false instead of throwing.
        return (objectId == 27004) && "1.0".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
        // A new parser is created on each call from this device's iprId and the expected type and
        // version given to create. It is used only for resource 6.
        final OpaqueParser opaqueParser = new OpaqueParser(iprId, ExpectedTypeAndVersion.create(0,1));
        // Fills a fresh instance rather than this one, so the receiver can be reused as a factory
        // for many messages.
        final HappEngineSession1_0 happEngineSession = new HappEngineSession1_0();
        happEngineSession.iprId = iprId;
        happEngineSession.object = object;

        // Resource ids do not follow field order: 0 and 1 are times, 8 and 9 are the running-time
        // bounds, and 2 to 5 and 7 are counters. A changed id mapping has to be edited here.
        happEngineSession.sessionStartTime = Lwm2mResourceMap.getTimeStringOrNull(resources, 0);
        happEngineSession.sessionEndTime = Lwm2mResourceMap.getTimeStringOrNull(resources, 1);
        happEngineSession.sessionStartRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 8);
        happEngineSession.sessionEndRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 9);
        happEngineSession.engineRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 2);
        happEngineSession.operationRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 7);
        happEngineSession.numberOfEngineStarts = Lwm2mResourceMap.getLongOrNull(resources, 3);
        happEngineSession.numberOfFailedStartAttempts = Lwm2mResourceMap.getLongOrNull(resources, 4);
        happEngineSession.cutOutCycles = Lwm2mResourceMap.getLongOrNull(resources, 5);
        // Resource 6 is read as a Base64 string array and then decoded. An exception from either
        // call propagates out of createInstance, and no payload is returned.
        final Object[] histogramChunks = opaqueParser.parseBase64Array(Lwm2mResourceMap.getBase64StringArray(resources, 6));

        happEngineSession.histograms = histogramChunks;
        return happEngineSession;
    }

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

}
