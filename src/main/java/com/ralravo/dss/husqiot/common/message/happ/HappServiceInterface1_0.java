/*
 * Decodes an LwM2M instance of object id 27013, version 1.0, into a payload. The payload pairs two
 * array fields (resources 0 and 1) with two scalar fields (resources 2 and 3). createInstance
 * fills everything from the resource map, and the getters return what was stored.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappServiceInterface1_0
    implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable
{

  public static final String MESSAGE_TYPE = "OBJ_SERVICE_INTERFACE/1.0";

  private String iprId;
  private String object;

  /**
   * Read from resource 0 with getLongArray, the only accessor in this file not named OrNull.
   */
  private Long[] serviceInterface;
  private String[] serviceInterfaceVersion;
  private Long serviceProtocol;
  private String serviceProtocolVersion;

  @Override
  public String getIprId() {
    return iprId;
  }

  @Override
  public String getObject() {
    return object;
  }

  public Long[] getServiceInterface() {
    return serviceInterface;
  }

  /**
   * Returns the stored array reference itself, so a caller writing into the array changes this
   * object's contents. The same holds for getServiceInterface.
   */
  public String[] getServiceInterfaceVersion() {
    return serviceInterfaceVersion;
  }

  public Long getServiceProtocol() {
    return serviceProtocol;
  }

  public String getServiceProtocolVersion() {
    return serviceProtocolVersion;
  }

  @Override
  public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
    // Only (27013, "1.0") is accepted, and a null version yields false.
    return (objectId == 27013) && "1.0".equals(version);
  }

  @Override
  public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
    HappServiceInterface1_0 lwm2mObject = new HappServiceInterface1_0();
    lwm2mObject.iprId = iprId;
    lwm2mObject.object = object;
    // Resource 0 and resource 1 are read into separate arrays. Nothing here checks that their
    // lengths agree or pairs their entries by index.
    lwm2mObject.serviceInterface = Lwm2mResourceMap.getLongArray(resources, 0);
    lwm2mObject.serviceInterfaceVersion = Lwm2mResourceMap.getStringArray(resources, 1);
    lwm2mObject.serviceProtocol = Lwm2mResourceMap.getLongOrNull(resources, 2);
    lwm2mObject.serviceProtocolVersion = Lwm2mResourceMap.getStringOrNull(resources, 3);
    return lwm2mObject;
  }
}
