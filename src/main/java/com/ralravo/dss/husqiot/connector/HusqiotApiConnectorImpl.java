/*
 * Turns raw REST responses into domain results. Each call asks the REST connector for a Response,
 * checks the expected status, parses the body with one shared Jackson ObjectMapper and maps it to
 * ServerInfo or JSON:API data. Unexpected statuses become HusqiotApiConnectorException carrying
 * the status and a reason derived from known codes or from the first error's detail. Each Response
 * is closed in a finally block, and JSON or read failures are reported with status 400.
 */
package com.ralravo.dss.husqiot.connector;

import static javax.ws.rs.core.Response.Status.BAD_REQUEST;
import static javax.ws.rs.core.Response.Status.NO_CONTENT;
import static javax.ws.rs.core.Response.Status.OK;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralravo.dss.husqiot.connector.entity.EntityMapper;
import com.ralravo.dss.husqiot.connector.entity.ServerInfo;
import com.ralravo.dss.util.jsonapi.JsonApiData;
import com.ralravo.dss.util.jsonapi.JsonApiDataDocument;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of the connector to the husqiot service platform
 */
public class HusqiotApiConnectorImpl implements HusqiotApiConnector {

    private static final String COULD_NOT_CONVERT_RESPONSE_TO_JSON = "Could not convert response to JSON";
    private static final String NETWORK_ERROR_READING_RESPONSE = "Network error occoured when reading response from server";

    private static final Logger LOG = LoggerFactory.getLogger(HusqiotApiConnectorImpl.class);

    private final HusqiotApiRestConnector husqiotApiRestConnector;
    private final ObjectMapper mapper;

    HusqiotApiConnectorImpl(HusqiotApiRestConnector husqiotApiRestConnector) {
        this.husqiotApiRestConnector = husqiotApiRestConnector;
        this.mapper = new ObjectMapper();
    }

    /**
     * Used when the body has already been read, because a response entity stream can be consumed
     * only once.
     */
    private HusqiotApiConnectorException exception(int status, String input) {
        return new HusqiotApiConnectorException(toReason(status, input), status);
    }

    private HusqiotApiConnectorException exception(Response response) {
        String body = response.readEntity(String.class);
        return new HusqiotApiConnectorException(toReason(response.getStatus(), body), response.getStatus());

    }

    /**
     * 500, 502 and 401 get fixed texts without looking at the body; otherwise the reason is
     * errors[0].detail. Example: a 404 with {"errors":[{"detail":"Not found"}]} gives Not found,
     * and a non-JSON body or JSON without errors gives Response received: plus the body. An errors
     * array lacking a first detail throws inside the lambdas, which is caught and yields Could not
     * parse error response.
     */
    private String toReason(int responseStatus, String body) {
        if (responseStatus == 500) {
            return "Internal server error";
        }

        if (responseStatus == 502) {
            return "Bad gateway";
        }

        if (responseStatus == 401) {
            return "Invalid API key";
        }

        try {
            return toJsonNode(body)
                    .map(bodyJson -> bodyJson.get("errors"))
                    .map(errors -> errors.get(0).get("detail").asText())
                    .orElse("Response received: " + body);
        } catch (Exception e) {
            LOG.debug("-- toReason() Could not convert input JSON to string.", e);
        }
        return "Could not parse error response";
    }

    /**
     * Any parse failure becomes an empty Optional, so callers fall back to defaults instead of
     * throwing.
     */
    private Optional<JsonNode> toJsonNode(String inputString) {
        try {
            return Optional.of(mapper.readTree(inputString));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The null check covers failures thrown before the REST call returned a Response.
     */
    private static void close(Response response) {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public ServerInfo[] getAllServerInfos() {
        Response response = null;
        try {
            response = husqiotApiRestConnector.getAllServerInfos();
            // Only 200 counts as success; exception(response) reads the error body before finally
            // closes the response.
            if (response.getStatus() != OK.getStatusCode()) {
                throw exception(response);
            }

            String responseBody = response.readEntity(String.class);
            JsonNode result = mapper.readTree(responseBody);
            return EntityMapper.toServerInfos(result);
        } catch (JsonProcessingException e) {
            throw new HusqiotApiConnectorException(COULD_NOT_CONVERT_RESPONSE_TO_JSON, 400);
        } catch (IOException e) {
            throw new HusqiotApiConnectorException(NETWORK_ERROR_READING_RESPONSE, 400);
        } finally {
            close(response);
        }
    }

    @Override
    public ServerInfo getServerInfoForClient(String clientId) {
        Response response = null;
        try {
            response = husqiotApiRestConnector.getServerInfoForClient(clientId);
            if (response.getStatus() != OK.getStatusCode()) {
                throw exception(response);
            }

            String responseBody = response.readEntity(String.class);
            JsonNode result = mapper.readTree(responseBody);
            return EntityMapper.toServerInfo(result);
        } catch (JsonProcessingException e) {
            throw new HusqiotApiConnectorException(COULD_NOT_CONVERT_RESPONSE_TO_JSON, 400);
        } catch (IOException e) {
            throw new HusqiotApiConnectorException(NETWORK_ERROR_READING_RESPONSE, 400);
        } finally {
            close(response);
        }
    }

    @Override
    public List<JsonApiData> getThingStatesByTopProductId(String topProductId, List<String> fields) {
        Response response = null;
        try {
            response = husqiotApiRestConnector.getThingStatesByTopProductId(topProductId, fields);
            if (response.getStatus() != OK.getStatusCode()) {
                throw exception(response);
            }

            String responseBody = response.readEntity(String.class);
            JsonNode result = mapper.readTree(responseBody);
            return JsonApiDataDocument.from(result).getDataCollection();
        } catch (JsonProcessingException e) {
            throw new HusqiotApiConnectorException(COULD_NOT_CONVERT_RESPONSE_TO_JSON, 400);
        } catch (IOException e) {
            throw new HusqiotApiConnectorException(NETWORK_ERROR_READING_RESPONSE, 400);
        } finally {
            close(response);
        }
    }

    @Override
    public void updateThingState(JsonApiData input) {
        // Checked before any request is made, so a wrong type never reaches the REST layer.
        if (!"thingstate".equals(input.getType())) {
            throw new IllegalArgumentException(String.format("Supplied jsonApiData must have type " +
                    "thingstate. Got: %s", input.getType()));
        }

        Response response = null;
        try {
            response = husqiotApiRestConnector.updateThingState(input);
            // The update expects 204 No Content, so even a 200 is turned into an exception.
            if (response.getStatus() != NO_CONTENT.getStatusCode()) {
                throw exception(response);
            }
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Could not convert request to JSON");
        } finally {
            close(response);
        }
    }

    @Override
    public Optional<JsonApiData> getThingState(String thingId, List<String> fields) {
        Response response = null;
        try {
            response = husqiotApiRestConnector.getThingState(thingId, fields);
            if (response.getStatus() == OK.getStatusCode()) {
                String responseBody = response.readEntity(String.class);
                JsonNode result = mapper.readTree(responseBody);
                // Only the first entry of the data collection is returned, so the document must
                // contain at least one.
                return Optional.of(JsonApiDataDocument.from(result).getDataCollection().get(0));
            } else {
                // The body is read once here and reused for both the 10100 check and the
                // exception, because it cannot be read again.
                String body = response.readEntity(String.class);
                // A 400 whose first error status is 10100 yields an empty Optional instead of an
                // exception; any other non-200 status throws with the body already read.
                if (response.getStatus() == BAD_REQUEST.getStatusCode() && getErrorStatus(body) == 10100) {
                    return Optional.empty();
                }

                throw exception(response.getStatus(), body);
            }
        } catch (JsonProcessingException e) {
            throw new HusqiotApiConnectorException(COULD_NOT_CONVERT_RESPONSE_TO_JSON, 400);
        } catch (IOException e) {
            throw new HusqiotApiConnectorException(NETWORK_ERROR_READING_RESPONSE, 400);
        } finally {
            close(response);
        }
    }

    /**
     * Returns errors[0].status as an int, or 0 when the body is not JSON or has no errors field,
     * so the 10100 check then fails.
     */
    private int getErrorStatus(String body) {
        return toJsonNode(body)
                .map(bodyJson -> bodyJson.get("errors"))
                .map(errors -> errors.get(0).get("status").asInt())
                .orElse(0);
    }

    @Override
    public String getBaseUrl() {
        return husqiotApiRestConnector.getBaseUrl();
    }


}
