package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.opaque.ExpectedTypeAndVersion;
import com.ralravo.dss.husqiot.common.message.opaque.OpaqueParser;
import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * HappDeviceSession 3.0.
 */
public class HappDeviceSession3_0  implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

	/**
	 * Message type label for version 3.0; the fields and the resource mapping are the same as in
	 * version 2.0, only the version string differs.
	 */
	public static final String MESSAGE_TYPE = "OBJ_DEVICE_SESSION/3.0";

	private String iprId;
	private String object;
	
	/**
	 * Trailing numbers give the resource id used in createInstance; the same ids are used across
	 * all device session versions.
	 */
	private String sessionStartTime;                // 0
	private String sessionEndTime;                  // 1
	private Long sessionStartRunningTime;
	private Long sessionEndRunningTime;
	private Long sessionChainId;
	private Long sessionSequenceNumber;
	private Boolean lastInSessionChain;
	
	private Long usageRunningTime;

	private Long engineRunningTime;                 // 2
	private Long operationRunningTime;
	private Long numberOfEngineStarts;
	private Long numberOfFailedStartAttempts;
	private Long cutOutCycles;
	/**
	 * Holds decoded histogram entries from resource 6; the element type depends on the opaque
	 * parser.
	 */
	private Object[] histograms;                    // 6
	/**
	 * Left as base64 text from resource 13 and not decoded.
	 */
	private String[] optRssiData;                      // 13
	private String determinedOptId;
	private Long consumedEnergy;

	
	/** Copy of createInstance parameters. */
	public String getIprId() {
		return iprId;
	}

	/** Copy of createInstance parameters. */
	public String getObject() {
		return object;
	}

	/** Session start time. */
	public String getSessionStartTime() {
		return sessionStartTime;
	}

	/** Session end time. */
	public String getSessionEndTime() {
		return sessionEndTime;
	}

	/** Start running time describing when the session started. */
	public Long getSessionStartRunningTime() {
		return sessionStartRunningTime;
	}

	/** End running time. */
	public Long getSessionEndRunningTime() {
		return sessionEndRunningTime;
	}

	/** Session chain id describing which session chain the session belongs to. */
	public Long getSessionChainId() {
		return sessionChainId;
	}

	/** Session sequence number within a session chain. */
	public Long getSessionSequenceNumber() {
		return sessionSequenceNumber;
	}

	/** Flag indicating that the session is the last one in a session chain. */
	public Boolean getLastInSessionChain() {
		return lastInSessionChain;
	}

	/** Usage running time of the session. */
	public Long getUsageRunningTime() {
		return usageRunningTime;
	}

	/** Engine running time of the session. */
	public Long getEngineRunningTime() {
		return engineRunningTime;
	}

	/** Operation running time of the session. */
	public Long getOperationRunningTime() {
		return operationRunningTime;
	}

	/** Number of engine starts within the session. */
	public Long getNumberOfEngineStarts() {
		return numberOfEngineStarts;
	}

	/** Number of failed start attempts within the session. */
	public Long getNumberOfFailedStartAttempts() {
		return numberOfFailedStartAttempts;
	}

	/** Number of cut-out cycles. */
	public Long getCutOutCycles() {
		return cutOutCycles;
	}

	/** Histogram data. */
	public Object[] getHistograms() {
		return histograms;
	}

	/** Opt Rssi data as base64 strings. */
	public String[] getOptRssiData() {
		return optRssiData;
	}

	/** Determined opt id. */
	public String getDeterminedOptId() {
		return determinedOptId;
	}

	/** Consumed energy. */
	public Long getConsumedEnergy() {
		return consumedEnergy;
	}

	@Override
	public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
		// Accepts object 27004 only at version "3.0"; a null version returns false because the
		// literal is the receiver of equals.
		return objectId == 27004 && "3.0".equals(version);
	}

	@Override
	public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceMap) {
		// Histograms still expect opaque type 0, version 2 even though this object version is 3.0;
		// the two versions are independent.
		OpaqueParser opaqueParser = new OpaqueParser(iprId, ExpectedTypeAndVersion.create(0, 2));
		HappDeviceSession3_0 instance = new HappDeviceSession3_0();
		instance.iprId = iprId;
		instance.object = object;
		// Missing resources produce null fields through the OrNull helpers rather than an
		// exception.
		instance.sessionStartTime = Lwm2mResourceMap.getTimeStringOrNull(resourceMap, 0);
		instance.sessionEndTime = Lwm2mResourceMap.getTimeStringOrNull(resourceMap, 1);
		instance.sessionStartRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 8);
		instance.sessionEndRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 9);
		instance.sessionChainId = Lwm2mResourceMap.getLongOrNull(resourceMap, 10);
		instance.sessionSequenceNumber = Lwm2mResourceMap.getLongOrNull(resourceMap, 11);
		instance.lastInSessionChain = Lwm2mResourceMap.getBooleanOrNull(resourceMap, 12);
		instance.usageRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 15);
		instance.engineRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 2);
		instance.operationRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 7);
		instance.numberOfEngineStarts = Lwm2mResourceMap.getLongOrNull(resourceMap, 3);
		instance.numberOfFailedStartAttempts = Lwm2mResourceMap.getLongOrNull(resourceMap, 4);
		instance.cutOutCycles = Lwm2mResourceMap.getLongOrNull(resourceMap, 5);
		// Resource 6 is converted from base64 strings and then parsed, so a malformed histogram
		// entry is reported at this call.
		instance.histograms = opaqueParser.parseBase64Array(Lwm2mResourceMap.getBase64StringArray(resourceMap, 6));
		instance.optRssiData = Lwm2mResourceMap.getBase64StringArray(resourceMap, 13);
		instance.determinedOptId = Lwm2mResourceMap.getStringOrNull(resourceMap, 14);
		instance.consumedEnergy = Lwm2mResourceMap.getLongOrNull(resourceMap, 16);
		return instance;
	}

}
