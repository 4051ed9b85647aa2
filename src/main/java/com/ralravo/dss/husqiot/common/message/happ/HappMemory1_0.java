/*
 * Builds an object 27005 version 1.0 payload of four numeric memory values, read as Longs from the
 * resource map. createInstance copies the identifier and object strings and fills a new instance.
 * isRepresentedByObjectIdAndVersion lets a caller pick this class before calling it.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappMemory1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

   //Attributes

   private String iprId;
   private String object;
   /**
    * Boxed Long, so a lookup that yields null leaves this field null.
    */
   private Long memoryType;
   private Long address;
   private Long contents;
   private Long status;

   //Constants
   public static final String MESSAGE_TYPE = "OBJ_MEMORY/1.0" ;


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

   public Long getMemoryType() {
      return memoryType;
   }

   public Long getAddress() {
      return address;
   }

   public Long getContents() {
      return contents;
   }

   public Long getStatus() {
      return status;
   }


   // -----------------------------------------------------
   //
   // Instance Creation
   //
   // -----------------------------------------------------

   @Override
   public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
      // Requires the exact pair 27005 and 1.0; a null version gives false.
      return 27005 == objectId && "1.0".equals(version);
   }

   @Override
   public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
      // A separate object is filled, so this receiver can be reused for every message.
      HappMemory1_0 instance = new HappMemory1_0();

      instance.iprId = iprId;
      instance.object = object;
      instance.memoryType = Lwm2mResourceMap.getLongOrNull(resources, 0);
      instance.address = Lwm2mResourceMap.getLongOrNull(resources, 1);
      // Resources 2 and 3 are not read; contents comes from 4 and status from 5.
      instance.contents = Lwm2mResourceMap.getLongOrNull(resources, 4);
      instance.status = Lwm2mResourceMap.getLongOrNull(resources, 5);

      return instance;
   }
}
