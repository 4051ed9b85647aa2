/*
 * Turns one LwM2M object instance, object id 27004 at version "4.1", into a device session
 * payload. isRepresentedByObjectIdAndVersion says whether this class handles a given object id and
 * version. createInstance builds a fresh instance from an ipr id, an object string and a map from
 * resource id to resource, filling each field from a fixed resource id. The fields are assigned
 * only inside createInstance and are read back through plain getters, as there are no setters.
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
 * DeviceSession 4.1
 */
public class HappDeviceSession4_1  implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

	/**
	 * The "/4.1" suffix matches the version string that isRepresentedByObjectIdAndVersion accepts.
	 */
	public static final String MESSAGE_TYPE = "OBJ_DEVICE_SESSION/4.1";

	/**
	 * iprId is stored as given and is also handed to the OpaqueParser that decodes the histograms.
	 */
	private String iprId;
	private String object;

	/**
	 * Each trailing number is the resource id that createInstance reads the field from. The ids do
	 * not follow field order (usageRunningTime is 15, motorRunningTime is 2), so keep these
	 * numbers in step with the assignments when adding resources.
	 */
	private String sessionStartTime;                // 0
	private String sessionEndTime;                  // 1
	private Long sessionStartRunningTime;           // 8
	private Long sessionEndRunningTime;             // 9
	private Long sessionChainId;                    // 10
	private Long sessionSequenceNumber;             // 11
	private Boolean lastInSessionChain;             // 12

	private Long usageRunningTime;                  // 15

	private Long motorRunningTime;                  // 2
	private Long operationRunningTime;              // 7
	private Long numberOfMotorStarts;               // 3
	private Long numberOfFailedStartAttempts;       // 4
	private Long cutOutCycles;                      // 5
	/**
	 * Only resource 6 is decoded through OpaqueParser, so its elements are whatever
	 * parseBase64Array returns. Resource 13 is kept as base64 strings.
	 */
	private Object[] histograms;                    // 6
	private String[] optRssiData;                   // 13
	private String determinedOptId;                 // 14
	private Long consumedEnergy;                    // 16
	/**
	 * counterType and counterValue are read from separate resources, 17 and 18, so pairing their
	 * elements by index depends on the two arrays the device sends.
	 */
	private Long[] counterType;                     // 17
	private Long[] counterValue;                    // 18

	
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

	/** Motor running time of the session. */
	public Long getMotorRunningTime() {
		return motorRunningTime;
	}

	/** Operation running time of the session. */
	public Long getOperationRunningTime() {
		return operationRunningTime;
	}

	/** Number of motor starts within the session. */
	public Long getNumberOfMotorStarts() {
		return numberOfMotorStarts;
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
		// Returns the internal array itself, so any change a caller makes to its elements shows up
		// in this payload.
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

	/** Counter type(s). */
	public Long[] getCounterType() {
		return counterType;
	}

	/** Counter value(s). */
	public Long[] getCounterValue() {
		return counterValue;
	}

	@Override
	public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
		// Both parts must match. For example, 27004 with "4.0" gives false, and a null version
		// also gives false because equals is called on the literal.
		return objectId == 27004 && "4.1".equals(version);
	}

	@Override
	public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceMap) {
		// A new parser is built on each call, bound to this ipr id, and is used only for resource
		// 6.
		OpaqueParser opaqueParser = new OpaqueParser(iprId, ExpectedTypeAndVersion.create(0, 2));
		// The receiver serves only as a factory: its own fields stay unchanged and the result is a
		// separate object.
		HappDeviceSession4_1 instance = new HappDeviceSession4_1();
		instance.iprId = iprId;
		instance.object = object;
		// Resources 0 and 1 go through the time-string helper; each other scalar resource uses the
		// long, boolean or string helper that fits its field type.
		instance.sessionStartTime = Lwm2mResourceMap.getTimeStringOrNull(resourceMap, 0);
		instance.sessionEndTime = Lwm2mResourceMap.getTimeStringOrNull(resourceMap, 1);
		instance.sessionStartRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 8);
		instance.sessionEndRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 9);
		instance.sessionChainId = Lwm2mResourceMap.getLongOrNull(resourceMap, 10);
		instance.sessionSequenceNumber = Lwm2mResourceMap.getLongOrNull(resourceMap, 11);
		instance.lastInSessionChain = Lwm2mResourceMap.getBooleanOrNull(resourceMap, 12);
		instance.usageRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 15);
		instance.motorRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 2);
		instance.operationRunningTime = Lwm2mResourceMap.getLongOrNull(resourceMap, 7);
		instance.numberOfMotorStarts = Lwm2mResourceMap.getLongOrNull(resourceMap, 3);
		instance.numberOfFailedStartAttempts = Lwm2mResourceMap.getLongOrNull(resourceMap, 4);
		instance.cutOutCycles = Lwm2mResourceMap.getLongOrNull(resourceMap, 5);
		// Resource 6 is first read as an array of base64 strings and then decoded by the parser
		// built above.
		instance.histograms = opaqueParser.parseBase64Array(Lwm2mResourceMap.getBase64StringArray(resourceMap, 6));
		instance.optRssiData = Lwm2mResourceMap.getBase64StringArray(resourceMap, 13);
		instance.determinedOptId = Lwm2mResourceMap.getStringOrNull(resourceMap, 14);
		instance.consumedEnergy = Lwm2mResourceMap.getLongOrNull(resourceMap, 16);
		// These two arrays are read with getLongArray instead of an OrNull helper, unlike the
		// scalar fields.
		instance.counterType = Lwm2mResourceMap.getLongArray(resourceMap, 17);
		instance.counterValue = Lwm2mResourceMap.getLongArray(resourceMap, 18);
		// The result is typed as HusqiotMessagePayload, so callers that need the session fields
		// must cast it to this class.
		return instance;
	}

}
