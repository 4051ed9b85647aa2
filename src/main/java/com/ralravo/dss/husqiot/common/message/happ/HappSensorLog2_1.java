/*
 * Decodes an LwM2M instance of object id 27006, version 2.1, into a log payload. Most fields are
 * scalar lookups in the resource map through Lwm2mResourceMap, with the accessor chosen per field
 * type: string, long, double or time string. Resource 0 is different: it is fetched as raw bytes
 * and handed to an OpaqueParser set up with the device identifier and three expected type and
 * version pairs. Whatever parseBytes returns is kept untyped in logItems. Unlike the other payload
 * classes here, object can be replaced after construction through setObject.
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
 * HappSensorLog2_1 lwm2m instance
 */
public class HappSensorLog2_1
    implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable
{
  public static final String MESSAGE_TYPE = "OBJ_SENSOR_LOG/2.1";

  private String iprId;
  /**
   * Declared as Object because it stores whatever OpaqueParser.parseBytes returns for resource 0.
   * Callers must cast it according to that parser's result type.
   */
  private Object logItems;
  private Long numberOfLogItems;
  private String lastItemTimestamp;
  private Long lastItemDeviceRunningTime;
  private String object;
  private String applicationType;
  private String sensorUnits;
  private Double upperThreshold;
  private Double lowerThreshold;
  private Long lastItemMotorRunningTime;
  private String lastItemValue;
  private Long logLevel;
  private Long maxLogLevel;

  @Override
  public String getIprId() {
    return this.iprId;
  }

  public Object getLogItems() {
    return logItems;
  }

  public Long getNumberOfLogItems() {
    return numberOfLogItems;
  }

  public String getLastItemTimestamp() {
    return lastItemTimestamp;
  }

  public Long getLastItemDeviceRunningTime() {
    return lastItemDeviceRunningTime;
  }

  @Override
  public String getObject() {
    return object;
  }

  /**
   * The only mutator in the class. It overwrites the object string that createInstance copied in,
   * and leaves every other field as decoded.
   */
  public void setObject(String object) {
    this.object = object;
  }

  public String getApplicationType() {
    return applicationType;
  }

  public String getSensorUnits() {
    return sensorUnits;
  }

  public Double getUpperThreshold() {
    return upperThreshold;
  }

  public Double getLowerThreshold() {
    return lowerThreshold;
  }

  public Long getLastItemMotorRunningTime() {
    return lastItemMotorRunningTime;
  }

  public String getLastItemValue() {
    return lastItemValue;
  }

  public Long getLogLevel() {
    return logLevel;
  }

  public Long getMaxLogLevel() {
    return maxLogLevel;
  }

  @Override
  public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
    // Matches only the pair (27006, "2.1"), so a device reporting this object at "2.0" does not
    // select this class.
    return (objectId == 27006) && "2.1".equals(version);
  }

  @Override
  public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
    // A new parser is built on every call, so no parser state carries over between decoded
    // instances. It receives the identifier plus the pairs (2,1), (3,2) and (4,1) it is
    // constructed to expect.
    OpaqueParser opaqueParser = new OpaqueParser(
        iprId,
        ExpectedTypeAndVersion.create(2, 1),
        ExpectedTypeAndVersion.create(3, 2),
        ExpectedTypeAndVersion.create(4, 1));
    HappSensorLog2_1 lwm2mObject = new HappSensorLog2_1();
    lwm2mObject.iprId = iprId;
    lwm2mObject.object = object;
    lwm2mObject.applicationType = Lwm2mResourceMap.getStringOrNull(resources, 5750);
    lwm2mObject.sensorUnits = Lwm2mResourceMap.getStringOrNull(resources, 5701);
    // The byte lookup for resource 0 runs first, and its result is passed straight into
    // parseBytes. Whatever that helper yields for an absent resource is therefore what the parser
    // sees.
    lwm2mObject.logItems = opaqueParser.parseBytes(Lwm2mResourceMap.getByteArrayOrNull(resources, 0));
    lwm2mObject.numberOfLogItems = Lwm2mResourceMap.getLongOrNull(resources, 1);
    lwm2mObject.upperThreshold = Lwm2mResourceMap.getDoubleOrNull(resources, 3);
    lwm2mObject.lowerThreshold = Lwm2mResourceMap.getDoubleOrNull(resources, 4);
    // Resource 5 is read through the time-string helper, so the timestamp is stored as text rather
    // than as a numeric value.
    lwm2mObject.lastItemTimestamp = Lwm2mResourceMap.getTimeStringOrNull(resources, 5);
    lwm2mObject.lastItemDeviceRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 6);
    // Resource 10 fills the motor running time. It is assigned before resource 7, and each
    // assignment reads a distinct id.
    lwm2mObject.lastItemMotorRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 10);
    lwm2mObject.lastItemValue = Lwm2mResourceMap.getStringOrNull(resources, 7);
    lwm2mObject.logLevel = Lwm2mResourceMap.getLongOrNull(resources, 8);
    lwm2mObject.maxLogLevel = Lwm2mResourceMap.getLongOrNull(resources, 9);
    return lwm2mObject;
  }
}
