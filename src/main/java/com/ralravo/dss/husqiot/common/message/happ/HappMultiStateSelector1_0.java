/*
 * Builds an object 3348 version 1.0 payload holding one numeric input value and an application
 * type string. createInstance copies the identifier and object strings and reads resources 5547
 * and 5750 into a new instance.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappMultiStateSelector1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {


   //Attributes

   private String iprId;
   private String object;
   /**
    * Boxed Long, so it can hold a null from the lookup.
    */
   private Long multiStateInput;
   private String applicationType;

   //Constants
   public static final String MESSAGE_TYPE = "OBJ_MUTLI_STATE_SELECTOR/1.0" ;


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

   public Long getMultiStateInput() {
      return multiStateInput;
   }

   public String getApplicationType() {
      return applicationType;
   }


   // -----------------------------------------------------
   //
   // Instance Creation
   //
   // -----------------------------------------------------


   @Override
   public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
      // Matches only object id 3348 with the exact version text 1.0.
      return 3348 == objectId && "1.0".equals(version);
   }

   @Override
   public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
      // The receiver is not modified; all values go into this new object.
      HappMultiStateSelector1_0 instance = new HappMultiStateSelector1_0();
      instance.iprId = iprId;
      instance.object = object;
      // Resource 5547 is read as a Long and 5750 as a string.
      instance.multiStateInput = Lwm2mResourceMap.getLongOrNull(resources, 5547);
      instance.applicationType = Lwm2mResourceMap.getStringOrNull(resources, 5750);

      return instance;
   }
}
