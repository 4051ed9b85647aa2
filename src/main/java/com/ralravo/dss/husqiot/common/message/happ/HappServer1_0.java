/*
 * Maps an LwM2M instance of object id 1, version 1.0, to a payload with four Long settings.
 * createInstance reads resource ids 1, 2, 3 and 5 via getLongOrNull, and
 * isRepresentedByObjectIdAndVersion gates which incoming objects it is used for. The fields are
 * set only inside createInstance.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappServer1_0
    implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable
{

  public static final String MESSAGE_TYPE = "OBJ_SERVER/1.0";

  private String iprId;
  private String object;

  private Long lifetime;
  private Long defaultMinimumPeriod;
  private Long defaultMaximumPeriod;
  private Long disableTimeout;

  @Override
  public String getIprId() {
    return iprId;
  }

  @Override
  public String getObject() {
    return object;
  }


  public Long getLifetime() {
    return lifetime;
  }

  public Long getDefaultMinimumPeriod() {
    return defaultMinimumPeriod;
  }

  public Long getDefaultMaximumPeriod() {
    return defaultMaximumPeriod;
  }

  public Long getDisableTimeout() {
    return disableTimeout;
  }

  @Override
  public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
    // Requires id 1 and version "1.0" together. For example, (1, "1.1") and (2, "1.0") both give
    // false.
    return (objectId == 1) && "1.0".equals(version);
  }

  @Override
  public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
    // Builds and returns a separate object, leaving the receiver unchanged. Resource 4 is not
    // looked up, so only four of the ids contribute.
    HappServer1_0 lwm2mObject = new HappServer1_0();
    lwm2mObject.iprId = iprId;
    lwm2mObject.object = object;
    lwm2mObject.lifetime = Lwm2mResourceMap.getLongOrNull(resources, 1);
    lwm2mObject.defaultMinimumPeriod = Lwm2mResourceMap.getLongOrNull(resources, 2);
    lwm2mObject.defaultMaximumPeriod = Lwm2mResourceMap.getLongOrNull(resources, 3);
    lwm2mObject.disableTimeout = Lwm2mResourceMap.getLongOrNull(resources, 5);
    return lwm2mObject;
  }
}
