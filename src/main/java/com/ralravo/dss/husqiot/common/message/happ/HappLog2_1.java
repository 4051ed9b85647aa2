/*
 * Decodes an object 27002 version 2.1 log instance into the same fields as the 2.0 form, plus a
 * motor running time taken from resource 9. The log item bytes from resource 1 go to an
 * OpaqueParser that accepts one more type/version pair than in 2.0. All other resources are copied
 * directly into typed fields of a new instance. The object argument is ignored, and the receiver
 * serves only as a factory.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.opaque.ExpectedTypeAndVersion;
import com.ralravo.dss.husqiot.common.message.opaque.OpaqueParser;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappLog2_1 implements HusqiotMessagePayload, IsLwm2mInstanceDeserializable {


   public static final String MESSAGE_TYPE = "OBJ_LOG/2.1";

   //Attributes
   private String iprId;
   private String logName;
   private Object logItems;
   private Long numberOfLogItems;
   private String lastItemTimestamp;
   private Long lastItemDeviceRunningTime;
   /**
    * Present in this version but not in 2.0; filled from resource 9.
    */
   private Long lastItemMotorRunningTime;
   private String lastItemValue;
   private Long logLevel;
   private Long maxLogLevel;


   //Getters

   public String getIprId() {
      return iprId;
   }

   public String getLogName() {
      return logName;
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

   // Factory

   @Override
   public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
      // Only the exact text 2.1 matches; 2.0 and 3.0 are handled by sibling classes.
      return 27002 == objectId && "2.1".equals(version);
   }

   @Override
   public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {

      // Keeps the same first two pairs as version 2.0 and appends (4,1). The parser is rebuilt on
      // every call.
      final OpaqueParser opaqueParser= new OpaqueParser(iprId, ExpectedTypeAndVersion.create(2,1), ExpectedTypeAndVersion.create(3,2), ExpectedTypeAndVersion.create(4,1));

      HappLog2_1 instance = new HappLog2_1();
      instance.iprId = iprId;
      instance.logName = Lwm2mResourceMap.getStringOrNull(resources, 0);
      // Nothing here catches exceptions, so a failure in parseBytes ends createInstance without
      // returning an instance.
      instance.logItems = opaqueParser.parseBytes(Lwm2mResourceMap.getByteArrayOrNull(resources, 1));
      instance.numberOfLogItems = Lwm2mResourceMap.getLongOrNull(resources, 2);
      instance.lastItemTimestamp = Lwm2mResourceMap.getTimeStringOrNull(resources, 4);
      instance.lastItemDeviceRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 5);
      // Reads resource 9 between resources 5 and 6; the order does not matter because each call
      // writes only its own field.
      instance.lastItemMotorRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 9);
      instance.lastItemValue = Lwm2mResourceMap.getStringOrNull(resources, 6);
      instance.logLevel = Lwm2mResourceMap.getLongOrNull(resources, 7);
      instance.maxLogLevel = Lwm2mResourceMap.getLongOrNull(resources, 8);

      return instance;
   }
}
