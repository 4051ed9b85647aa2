package com.ralravo.dss.husqiot.connector;

import com.ralravo.dss.husqiot.connector.entity.ServerInfo;
import com.ralravo.dss.util.jsonapi.JsonApiData;

import java.util.List;
import java.util.Optional;

/**
 * Service-level access to the platform; failing HTTP responses surface as
 * HusqiotApiConnectorException.
 */
public interface HusqiotApiConnector {

    /**
     * Return details for all servers
     */
    ServerInfo[] getAllServerInfos();

    /**
     * Returns details for the server of a single client
     *
     * @param clientId of the client
     */
    ServerInfo getServerInfoForClient(String clientId);

    /**
     * Returns the thing states belonging to a top product
     *
     * @param topProductId for which the thing states are requested
     * @param fields       that should be retrieved
     * @return a list with the data for the relevant product
     */
    List<JsonApiData> getThingStatesByTopProductId(String topProductId, List<String> fields);

    /**
     * Invoke a REST service to update the thing state at the cloud
     *
     * @param jsonApiData holds the headers and payload
     */
    void updateThingState(JsonApiData jsonApiData);

    /**
     * Invoke a REST service to retrieve the thing state from the cloud
     *
     * @param thingId to get the state for
     * @param fields  that should be retrieved
     */
    Optional<JsonApiData> getThingState(String thingId, List<String> fields);

    /**
     * Currently used base URL
     *
     * @return configured URL
     */
    String getBaseUrl();
}
