/*
 * Caches LwM2M models under an integer key derived from a registration's LwM2M version and the
 * version attribute of each object it lists. get computes the key and looks it up, returning both
 * the key and any model found. A caller can then store a model under that same key through put.
 */
package com.ralravo.dss.husqiot.common.lwm2m;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.leshan.Link;
import org.eclipse.leshan.core.model.LwM2mModel;
import org.eclipse.leshan.server.registration.Registration;

public class Lwm2mModelCache {

  /**
   * The plain HashMap is only read and written while holding modelMapLockObject, and both get and
   * put take that lock.
   */
  private final Map<Integer, LwM2mModel> modelMap = new HashMap<>();
  private final Object modelMapLockObject = new Object();

  /**
   * The returned entry always carries the computed key. Its model is null when nothing has been
   * stored under that key yet.
   */
  public Lwm2mModelCacheEntry get(Registration registration) {
    Map<Integer, Boolean> seenObjectIds = new HashMap<>();

    String lwM2mVersion = registration.getLwM2mVersion();
    if (lwM2mVersion == null) {
      lwM2mVersion =  "1.0";
    }

    // The LwM2M version seeds the key, so the same set of objects registered under two different
    // LwM2M versions gives two different keys.
    int hash = lwM2mVersion.hashCode();

    Link[] objectLinks = registration.getSortedObjectLinks();
    for (Link objectLink : objectLinks) {
      int objectId = Lwm2mLink.objectId(objectLink);
      if (objectId < 0) {
        continue;
      }

      // Only the first link of each object ID counts. Instance links that repeat the same object
      // ID add nothing more to the key.
      if (seenObjectIds.containsKey(objectId)) {
        continue;
      }

      seenObjectIds.put(objectId, true);

      String version = String.valueOf(objectLink.getAttributes().get(Lwm2mConstants.Attributes.VERSION));
      if (StringUtils.isEmpty(version)) {
        version = "1.0";
      }

      // Each object ID is folded in together with its own version, in sorted link order.
      hash = 31 * hash + objectId * 997;
      // The arithmetic wraps on int overflow, which is defined in Java. Because links are folded
      // in sorted order, the same objects and versions always produce the same key.
      hash = 31 * hash + version.hashCode() * 991;
    }

    LwM2mModel model;
    synchronized (modelMapLockObject) {
      model = modelMap.get(hash);
    }

    return new Lwm2mModelCacheEntry(hash, model);
  }

  /**
   * Overwrites any model already stored under the key.
   */
  public void put(int hash, LwM2mModel model) {
    synchronized (modelMapLockObject) {
      modelMap.put(hash, model);
    }
  }
}
