/*
 * Collects connection settings and turns them into a JAX-RS WebTarget on a base URL, wrapped
 * either in the full connector or only in the REST layer. The base URL comes either from an
 * explicit url or from an environment type filled into a template. build(configuration) overwrites
 * the key, environment, url and user agent from the configuration before building, while the
 * version keeps whatever was set here.
 */
package com.ralravo.dss.husqiot.connector;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.apache.commons.lang3.StringUtils;

/**
 * Connector builder for connecting to the service platform
 */
public class HusqiotApiConnectorBuilder {

    private static final String URL_TEMPLATE = "https://{apiPrefix}.iot-platform.example/{version}";

    private static final String DEFAULT_VERSION = "v1";

    private static final String ENV_LIVE = "live";

    private static final String DEFAULT_ENV_TYPE = "dev";

    private String url;

    private String envType;

    private String version = DEFAULT_VERSION;

    private String apiKey;

    private String userAgent;

    String buildBaseUrl() {
        if (StringUtils.isEmpty(url) && StringUtils.isEmpty(envType)) {
            // Use dev as default
            envType = DEFAULT_ENV_TYPE;
        }

        if (!(StringUtils.isEmpty(url) || StringUtils.isEmpty(envType))) {
            throw new IllegalArgumentException(
                    "Both url and envType has been given. You must only provided one of them, either envType or url.");
        }

        if (!StringUtils.isEmpty(url)) {
            return url;
        }

        String apiPrefix = String.format("api-%s", envType);
        if (ENV_LIVE.equals(envType)) {
            apiPrefix = "api";
        }

        // A soldatix.iot.url system property overrides the template, but it must carry the same
        // placeholders to receive the prefix and version.
        return System.getProperty("soldatix.iot.url", URL_TEMPLATE).replace("{apiPrefix}", apiPrefix).replace("{version}", version);
    }

    public HusqiotApiConnectorBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public HusqiotApiConnectorBuilder withApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public HusqiotApiConnectorBuilder withEnvType(String envType) {
        this.envType = envType;
        return this;
    }

    public HusqiotApiConnectorBuilder withVersion(String version) {
        this.version = version;
        return this;
    }

    public HusqiotApiConnectorBuilder withUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * Values from the configuration replace any set through the with methods, nulls included; the
     * version is not taken from it.
     */
    public HusqiotApiConnector build(HusqiotApiConnectorConfiguration configuration) {
        this.apiKey = configuration.getApiKey();
        this.envType = configuration.getEnvType();
        this.url = configuration.getUrl();
        this.userAgent = configuration.getUserAgent();

        return build();
    }

    public HusqiotApiConnector build() {
        String url = buildBaseUrl();
        // The Jersey property lets HttpURLConnection send methods it does not support natively,
        // which the PATCH in updateThingState needs.
        WebTarget target = ClientBuilder.newClient().property("jersey.config.client.httpUrlConnection.setMethodWorkaround", true).target(url);
        HusqiotApiRestConnector husqiotApiRestConnector = new HusqiotApiRestConnectorImpl(target, apiKey, userAgent);
        return new HusqiotApiConnectorImpl(husqiotApiRestConnector);
    }


    /**
     * Same target setup as build(), but it returns the REST layer, whose calls yield raw
     * Responses.
     */
    public HusqiotApiRestConnector buildRest() {
        String url = buildBaseUrl();
        WebTarget target = ClientBuilder.newClient().property("jersey.config.client.httpUrlConnection.setMethodWorkaround", true).target(url);
        return new HusqiotApiRestConnectorImpl(target, apiKey, userAgent);
    }
}
