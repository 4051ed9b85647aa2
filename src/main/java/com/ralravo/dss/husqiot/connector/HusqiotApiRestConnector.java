/*
 * Declares the raw HTTP calls that the connector layer wraps; each returns an unread JAX-RS
 * Response, which the caller checks and closes, and updateThingState can fail while serialising
 * its body.
 */
package com.ralravo.dss.husqiot.connector;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralravo.dss.util.jsonapi.JsonApiData;

import java.util.List;

import javax.ws.rs.core.Response;

public interface HusqiotApiRestConnector {

    Response getAllServerInfos();

    Response getServerInfoForClient(String clientId);

    Response getThingStatesByTopProductId(String topProductId, List<String> fields);

    Response updateThingState(JsonApiData jsonApiData) throws JsonProcessingException;

    Response getThingState(String thingId, List<String> fields);

    /**
     * Provides the base URL
     */
    String getBaseUrl();
}
