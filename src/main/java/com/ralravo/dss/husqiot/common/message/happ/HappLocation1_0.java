/*
 * Maps an LwM2M object 3336 version 1.0 instance onto a flat payload of position fields, each read
 * from its own resource id in the supplied map. isRepresentedByObjectIdAndVersion tells the caller
 * whether this mapping applies. createInstance then returns a new filled object and leaves the
 * receiver untouched. Coordinates, uncertainty and application type stay strings, compass
 * direction is read as a Double, velocity goes through the Base64 reader and the timestamp goes
 * through the time reader.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappLocation1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {


   //Attributes

   private String iprId;
   private String object;
   private String latitude;
   private String longitude;
   private String uncertainty;
   /**
    * The only numeric measurement field; the other position values are kept as strings.
    */
   private Double compassDirection;
   /**
    * Filled by getBase64String rather than getStringOrNull, so its text form differs from the
    * other string fields.
    */
   private String velocity;
   private String timestamp;
   private String applicationType;

   //Constants
   public static final String MESSAGE_TYPE = "OBJ_LOCATION/1.0" ;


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

   public String getLatitude() {
      return latitude;
   }

   public String getLongitude() {
      return longitude;
   }

   public String getUncertainty() {
      return uncertainty;
   }

   public Double getCompassDirection() {
      return compassDirection;
   }

   public String getVelocity() {
      return velocity;
   }

   public String getTimestamp() {
      return timestamp;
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
      // Both parts must match exactly, so a version of "1.1" or null gives false.
      return 3336 == objectId && "1.0".equals(version);
   }

   @Override
   public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
      // A fresh object is filled on each call so the receiver can be reused as a factory.
      HappLocation1_0 instance = new HappLocation1_0();
      instance.iprId = iprId;
      instance.object = object;
      instance.latitude = Lwm2mResourceMap.getStringOrNull(resources, 5514);
      instance.longitude = Lwm2mResourceMap.getStringOrNull(resources, 5515);
      instance.uncertainty = Lwm2mResourceMap.getStringOrNull(resources, 5516);
      instance.compassDirection = Lwm2mResourceMap.getDoubleOrNull(resources, 5705);
      // Resource 5517 is the only one here read as Base64.
      instance.velocity = Lwm2mResourceMap.getBase64String(resources, 5517);
      instance.timestamp = Lwm2mResourceMap.getTimeStringOrNull(resources, 5518);
      instance.applicationType = Lwm2mResourceMap.getStringOrNull(resources, 5750);

      return instance;
   }
}
