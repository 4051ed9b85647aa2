/*
 * Reads an on/off switch instance into a payload of the input state, a counter, on and off times,
 * and an application type, each taken from its own resource id. createInstance builds a new object
 * from the identifier, the object string and the resource map. isRepresentedByObjectIdAndVersion
 * lets a caller choose this class before calling it.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * Payload for LwM2M object 3342, version 1.0.
 */
public class HappOnOffSwitch1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

   //Attributes
   private String iprId;
   private String object;
   /**
    * Boxed Boolean, so it can be null as well as true or false.
    */
   private Boolean digitalInputState;
   private Long digitalInputCounter;
   private Long onTime;
   private Long offTime;
   private String applicationType;

   //Constants
   public static final String MESSAGE_TYPE = "OBJ_ON_OFF_SWITCH/1.0" ;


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

   public Boolean getDigitalInputState() {
      return digitalInputState;
   }

   public Long getDigitalInputCounter() {
      return digitalInputCounter;
   }

   public Long getOnTime() {
      return onTime;
   }

   public Long getOffTime() {
      return offTime;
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
      // Requires object id 3342 and the exact version 1.0; a null version gives false.
      return 3342 == objectId && "1.0".equals(version);
   }

   @Override
   public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
      // Filling a new object leaves the receiver free to act as a factory.
      HappOnOffSwitch1_0 instance = new HappOnOffSwitch1_0();
      instance.iprId = iprId;
      instance.object = object;
      // Resource 5500 is the only one here read through getBooleanOrNull.
      instance.digitalInputState = Lwm2mResourceMap.getBooleanOrNull(resources, 5500);
      instance.digitalInputCounter = Lwm2mResourceMap.getLongOrNull(resources, 5501);
      // Resources 5852 and 5854 fill onTime and offTime; 5853 is not read.
      instance.onTime = Lwm2mResourceMap.getLongOrNull(resources, 5852);
      instance.offTime = Lwm2mResourceMap.getLongOrNull(resources, 5854);
      instance.applicationType = Lwm2mResourceMap.getStringOrNull(resources, 5750);

      return instance;
   }
}
