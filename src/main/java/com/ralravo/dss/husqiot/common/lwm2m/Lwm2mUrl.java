/*
 * Builds LwM2M path strings by appending "/n" segments, so object, instance and resource give
 * "/3", "/3/0" and "/3/0/1".
 */
package com.ralravo.dss.husqiot.common.lwm2m;

public final class Lwm2mUrl {

  private Lwm2mUrl() {

  }

  public static String object(int objectInstanceId) {
    return String.format("/%d", objectInstanceId);
  }

  public static String instance(int objectId, int instanceId) {
    return object(objectId).concat(String.format("/%d", instanceId));
  }

  public static String resource(int objectId, int instanceId, int resourceId) {
    return instance(objectId, instanceId).concat(String.format("/%d", resourceId));
  }

  /**
   * Appends to whatever path it is given, with no check on that path.
   */
  public static String resource(String link, int resourceId) {
    return String.format("%s/%d", link, resourceId);
  }
}
