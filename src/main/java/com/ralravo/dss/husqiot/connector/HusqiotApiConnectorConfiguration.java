/*
 * Holds the environment type, URL, API key and user agent that the builder's build(configuration)
 * copies in; it declares getters only.
 */
package com.ralravo.dss.husqiot.connector;

public class HusqiotApiConnectorConfiguration {
    private String envType;

    private String url;

    private String apiKey;

    private String userAgent;

    public String getEnvType() {
        return envType;
    }

    public String getUrl() {
        return url;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
