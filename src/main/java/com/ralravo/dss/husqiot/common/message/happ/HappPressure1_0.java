/*
 * Decodes an LwM2M instance of object id 3323, version 1.0, into a payload whose fields are
 * written only by createInstance. Besides the identifier and the object string, it carries eight
 * resource-backed fields. A caller checks fit with isRepresentedByObjectIdAndVersion and, on a
 * match, calls createInstance on any instance to get a new filled one. It reads the same resource
 * ids and types as the power, rate and voltage classes, and differs only in the accepted object id
 * and the label.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappPressure1_0
    implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable
{

  public static final String MESSAGE_TYPE = "OBJ_PRESSURE/1.0";

  private String iprId;
  private String object;

  private Double sensorValue;
  private String sensorUnits;
  private Double minMeasuredValue;
  private Double maxMeasuredValue;
  private Double minRangeValue;
  private Double maxRangeValue;
  private Double currentCalibration;
  private String applicationType;

  @Override
  public String getIprId() {
    return iprId;
  }

  @Override
  public String getObject() {
    return object;
  }

  @Override
  public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
    // The comparison is exact string equality, so (3323, "1.0") is accepted while (3323, "1.00")
    // is rejected.
    return (objectId == 3323) && "1.0".equals(version);
  }

  @Override
  public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
    // A fresh object is filled and returned, and the receiver's own fields are neither read nor
    // written, so one shared instance can act as the factory.
    HappPressure1_0 lwm2mObject = new HappPressure1_0();
    lwm2mObject.iprId = iprId;
    lwm2mObject.object = object;
    // Numeric readings come from resources 5700 and 5601 to 5604, and calibration comes from 5821.
    // Units (5701) and application type (5750) are read as strings.
    lwm2mObject.sensorValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5700);
    lwm2mObject.sensorUnits = Lwm2mResourceMap.getStringOrNull(resources, 5701);
    lwm2mObject.minMeasuredValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5601);
    lwm2mObject.maxMeasuredValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5602);
    lwm2mObject.minRangeValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5603);
    lwm2mObject.maxRangeValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5604);
    lwm2mObject.currentCalibration = Lwm2mResourceMap.getDoubleOrNull(resources, 5821);
    lwm2mObject.applicationType = Lwm2mResourceMap.getStringOrNull(resources, 5750);
    return lwm2mObject;
  }

  public Double getSensorValue() {
    return sensorValue;
  }

  public String getSensorUnits() {
    return sensorUnits;
  }

  public Double getMinMeasuredValue() {
    return minMeasuredValue;
  }

  public Double getMaxMeasuredValue() {
    return maxMeasuredValue;
  }

  public Double getMinRangeValue() {
    return minRangeValue;
  }

  public Double getMaxRangeValue() {
    return maxRangeValue;
  }

  public Double getCurrentCalibration() {
    return currentCalibration;
  }

  public String getApplicationType() {
    return applicationType;
  }
}
