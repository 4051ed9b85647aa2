package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.opaque.ExpectedTypeAndVersion;
import com.ralravo.dss.husqiot.common.message.opaque.OpaqueParser;
import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * HappDeviceSession 2.0.
 */
public class HappDeviceSession2_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

	/**
	 * Message type label for version 2.0 of the device session object; it pairs with the object id
	 * and version checked in isRepresentedByObjectIdAndVersion.
	 */
	public static final String MESSAGE_TYPE = "OBJ_DEVICE_SESSION/2.0";

	/**
	 * Stored exactly as passed to createInstance; not read from the resource map.
	 */
	private String iprId;
	private String object;
	
	/**
	 * Trailing numbers on fields give the resource id each value is read from in createInstance.
	 */
	private String sessionStartTime;                // 0
	private String sessionEndTime;                  // 1
	private Long sessionStartRunningTime;
	private Long sessionEndRunningTime;
	private Long sessionChainId;
	private Long sessionSequenceNumber;
	private Boolean lastInSessionChain;
	
	private Long usageRunningTime;

	private Long engineRunningTime;                // 2
	private Long operationRunningTime;
	private Long numberOfEngineStarts;
	private Long numberOfFailedStartAttempts;
	private Long cutOutCycles;
	/**
	 * Decoded entries from resource 6, typed as Object because the opaque parser decides the
	 * element type.
	 */
	private Object[] histograms;                    // 6
	/**
	 * Kept as raw base64 strings; unlike histograms, these are never passed through the opaque
	 * parser.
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
		// Matches object 27004 only at version exactly "2.0"; "2" or "2.00" do not match, and a
		// null version returns false.
		return objectId == 27004 && "2.0".equals(version);
	}

	@Override
	public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceMap) {
		// The parser is built per call with the device id, and every histogram entry is checked
		// against expected type 0, version 2.
		OpaqueParser opaqueParser = new OpaqueParser(iprId, ExpectedTypeAndVersion.create(0, 2));
		HappDeviceSession2_0 instance = new HappDeviceSession2_0();
		instance.iprId = iprId;
		instance.object = object;
		// Each getter ends in OrNull, so a resource missing from the map leaves its field null
		// instead of failing the whole instance.
		instance.sessionStartTime = Lwm2mResourceMap.getTimeStringOrNull(resourceMap, 0);
		instance.sessionEndTime = Lwm2mResourceMap.getTimeStringOrNull(resourceMap, 1);
		// Resource ids are not read in field order: 8 to 12 and 15 come before 2 to 7; the order
		// of these independent reads does not matter.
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
		// Resource 6 is read as base64 strings first and then decoded, so a histogram entry that
		// fails parsing surfaces here.
		instance.histograms = opaqueParser.parseBase64Array(Lwm2mResourceMap.getBase64StringArray(resourceMap, 6));
		instance.optRssiData = Lwm2mResourceMap.getBase64StringArray(resourceMap, 13);
		instance.determinedOptId = Lwm2mResourceMap.getStringOrNull(resourceMap, 14);
		instance.consumedEnergy = Lwm2mResourceMap.getLongOrNull(resourceMap, 16);
		return instance;
	}

}
