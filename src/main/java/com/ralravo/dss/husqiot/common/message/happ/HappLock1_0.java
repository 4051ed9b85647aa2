/*
 * Builds an object 27012 version 1.0 payload that holds three numeric lock values. createInstance
 * copies the identifier and object strings and then reads resources 0, 1 and 2 as Longs into a new
 * instance.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappLock1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {
   //Attributes

   private String iprId;
   private String object;
   /**
    * Boxed Long, so it can hold a null from the lookup.
    */
   private Long state;
   private Long changeState;
   private Long result;

   //Constants
   public static final String MESSAGE_TYPE = "OBJ_LOCK/1.0" ;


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

   public Long getState() {
      return state;
   }

   public Long getChangeState() {
      return changeState;
   }

   public Long getResult() {
      return result;
   }

   // -----------------------------------------------------
   //
   // Instance Creation
   //
   // -----------------------------------------------------


   @Override
   public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
      // Matches only object id 27012 together with the exact version text 1.0.
      return 27012 == objectId && "1.0".equals(version);
   }

   @Override
   public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
      // A new object is returned, so the receiver keeps no state between calls.
      HappLock1_0 instance = new HappLock1_0();

      instance.iprId = iprId;
      instance.object = object;
      // Resources 0, 1 and 2 fill state, changeState and result in that order. Swapping an id
      // would silently cross two fields, because all three have the same type.
      instance.state = Lwm2mResourceMap.getLongOrNull(resources, 0);
      instance.changeState = Lwm2mResourceMap.getLongOrNull(resources, 1);
      instance.result = Lwm2mResourceMap.getLongOrNull(resources, 2);

      return instance;
   }
}
