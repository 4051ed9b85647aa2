/*
 * Builds HusqiotApi instances. Each call creates a new REST connector with the caller's user agent
 * and the class's fixed API key. The target is chosen either by environment type and version or by
 * an explicit URL.
 */
package com.ralravo.dss.husqiot.gateway.husqiotapi;

import com.ralravo.dss.husqiot.connector.HusqiotApiConnectorBuilder;
import com.ralravo.dss.husqiot.connector.HusqiotApiRestConnector;

public class HusqiotApiFactory {

  /**
   * Both factory methods send this same key.
   */
  private static final String API_KEY = "YOUR_API_KEY";

  public HusqiotApiFactory() {
  }

  public HusqiotApi getHusqiotApi(String envType, String version, String userAgent) {

    HusqiotApiRestConnector restConnector = new HusqiotApiConnectorBuilder()
        .withUserAgent(userAgent)
        .withEnvType(envType)
        .withVersion(version)
        .withApiKey(API_KEY)
        .buildRest();

    return new HusqiotApi(restConnector);
  }

  public HusqiotApi getHusqiotApi(String url, String userAgent) {

    HusqiotApiRestConnector restConnector = new HusqiotApiConnectorBuilder()
        .withUserAgent(userAgent)
        .withUrl(url)
        .withApiKey(API_KEY)
        .buildRest();

    return new HusqiotApi(restConnector);
  }
}
