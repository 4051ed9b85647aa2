/*
 * Pairs a cache key computed by Lwm2mModelCache.get with the model found under it, which may be
 * null, so the key can be passed to put.
 */
package com.ralravo.dss.husqiot.common.lwm2m;

import org.eclipse.leshan.core.model.LwM2mModel;

public class Lwm2mModelCacheEntry {

  private final int hashCode;
  private final LwM2mModel model;

  public Lwm2mModelCacheEntry(int hashCode, LwM2mModel model) {
    this.hashCode = hashCode;
    this.model = model;
  }

  public int getHashCode() {
    return hashCode;
  }

  public LwM2mModel getModel() {
    return model;
  }

}
