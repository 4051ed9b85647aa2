/*
 * Turns an LwM2M object 27014 version 1.0 instance into a payload with two timestamps and a list
 * of located devices. A default-constructed instance acts as the factory. A caller first checks
 * isRepresentedByObjectIdAndVersion, then passes the resource map to createInstance, which builds
 * and fills a separate object. Each device comes from one entry of multi-instance resource 10, and
 * that entry's instance id selects the matching instances of resources 11, 12 and 13.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappLocatedDevices1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

   //Attributes

   private String iprId;
   private String object;
   private String lastTimestamp;
   private String deleteToTimestamp;
   /**
    * Never null on objects built by createInstance; it is empty when resource 10 is absent.
    */
   private List<LocatedDevice1_0> devices;

   //Constants
   public static final String MESSAGE_TYPE = "OBJ_LOCATED_DEVICES/1.0" ;


   // -----------------------------------------------------
   //
   // Getters
   //
   // -----------------------------------------------------


   @Override
   public String getIprId() {
      return iprId;
   }

   @Override
   public String getObject() {
      return object;
   }

   public String getLastTimestamp() {
      return lastTimestamp;
   }

   public String getDeleteToTimestamp() {
      return deleteToTimestamp;
   }

   public List<LocatedDevice1_0> getDevices() {
      return devices;
   }


   // -----------------------------------------------------
   //
   // Instance Creation
   //
   // -----------------------------------------------------


   @Override
   public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
      // Putting the literal first means a null version gives false instead of throwing.
      return 27014 == objectId && "1.0".equals(version);
   }

   @Override
   public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
      HappLocatedDevices1_0 instance = new HappLocatedDevices1_0();
      instance.iprId = iprId;
      instance.object = object;
      instance.lastTimestamp = Lwm2mResourceMap.getTimeStringOrNull(resources, 0);
      instance.deleteToTimestamp = Lwm2mResourceMap.getTimeStringOrNull(resources, 1);

      //Read Multiple Resource
      instance.devices = new ArrayList<>();
      Lwm2mResourceMap.getLwM2mMultipleResource(resources, 10)
              .ifPresent(multiReource -> {
                 // Devices are added in the iteration order of the multi-resource's value map.
                 multiReource.getValues().entrySet().stream().forEach(entry -> instance.devices.add(createLocatedDevice(resources, entry)));
              });

      return instance;
   }

   private LocatedDevice1_0 createLocatedDevice(Map<Integer, LwM2mResource> resources, Map.Entry<Integer, ?> entry) {
      // Example: an entry with key 3 reads instance 3 of resources 11, 12 and 13, and all three
      // values belong to this one device.
      String timestamp = Lwm2mResourceMap.getTimeStringOrNull(resources, 11, entry.getKey());
      Double latitude = Lwm2mResourceMap.getDoubleOrNull(resources, 12, entry.getKey());
      Double longitude = Lwm2mResourceMap.getDoubleOrNull(resources, 13, entry.getKey());

      // The cast throws ClassCastException if resource 10 holds values that are not strings.
      return new LocatedDevice1_0((String)entry.getValue(), timestamp, latitude, longitude);
   }
}
