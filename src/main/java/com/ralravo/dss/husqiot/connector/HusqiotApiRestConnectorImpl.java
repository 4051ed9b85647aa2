/*
 * Issues HTTP requests against one base WebTarget, adding the JSON accept type, the x-api-key
 * header and a User-Agent header to each request through getResponse. Read calls are GETs on
 * /lwm2m/servers or /thingstate paths with query parameters, while updateThingState wraps the data
 * in a JSON:API document and sends it as PATCH. Responses are returned unread for the caller to
 * interpret and close.
 */
package com.ralravo.dss.husqiot.connector;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralravo.dss.util.jsonapi.JsonApiData;
import com.ralravo.dss.util.jsonapi.JsonApiDataDocument;

import java.util.List;
import java.util.function.Function;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.Validate;

/**
 * Connector for REST API at husqiot
 */
public class HusqiotApiRestConnectorImpl implements HusqiotApiRestConnector {

    private static final String API_KEY_HEADER = "x-api-key";

    private final WebTarget target;
    private final String apiKey;

    private final String userAgent;

    private final ObjectMapper mapper;

    HusqiotApiRestConnectorImpl(WebTarget target, String apiKey, String userAgent) {
        // A null user agent fails construction with a NullPointerException from Validate.notNull;
        // the API key is not checked.
        Validate.notNull(userAgent, "You must provide a user agent! Use a sensible name and make sure to " +
                "include the current version, e.g. 'HusqiotSystemMonitor/1.0'");

        this.target = target;
        this.apiKey = apiKey;
        this.userAgent = userAgent;
        mapper = new ObjectMapper();
    }

    private Response getResponse(WebTarget target) {
        return getResponse(target, null);
    }

    /**
     * Without fn the request is a GET; fn lets a caller choose another method on the builder that
     * already carries the headers, as updateThingState does with PATCH.
     */
    private Response getResponse(WebTarget target, Function<Invocation.Builder, Response> fn) {
        Invocation.Builder builder = target.request(APPLICATION_JSON)
                .header(API_KEY_HEADER, apiKey)
                .header("User-Agent", userAgent);
        if (fn == null) {
            return builder.get();
        }

        return fn.apply(builder);
    }

    @Override
    public Response getAllServerInfos() {
        return getResponse(target.path("/lwm2m/servers"));
    }

    @Override
    public Response getServerInfoForClient(String clientId) {
        return getResponse(target.path("/lwm2m/servers")
                .queryParam("clientId", clientId));
    }

    @Override
    public String getBaseUrl() {
        return target.getUri().toString();
    }

    @Override
    public Response getThingStatesByTopProductId(String topProductId, List<String> fields) {
        // Fields are joined with commas, so the list name, state becomes
        // fields[thingstate]=name,state, and an empty list sends an empty value.
        return getResponse(target.path("/thingstate").queryParam("filter[thingstate][topProductIprId]", topProductId)
                .queryParam("fields[thingstate]", String.join(",", fields)));
    }

    @Override
    public Response updateThingState(JsonApiData input) throws JsonProcessingException {
        if (!"thingstate".equals(input.getType())) {
            throw new IllegalArgumentException(String.format("Supplied jsonApiData must have type " +
                    "thingstate. Got: %s", input.getType()));
        }

        // The single data item is wrapped as a JSON:API document and serialised by Jackson; a
        // serialisation failure propagates as JsonProcessingException.
        String payload = wrapInJsonApiDocument(input);
        Entity jsonEntity = Entity.entity(payload, APPLICATION_JSON);
        // PATCH relies on the Jersey method workaround that the builder sets when it creates the
        // client.
        return getResponse(target.path("/thingstate/" + input.getId()),
                b -> b.method("PATCH", jsonEntity));
    }

    private String wrapInJsonApiDocument(JsonApiData input) throws JsonProcessingException {
        return mapper.writeValueAsString(JsonApiDataDocument.newBuilder().withSingleData(input).build().getContent());
    }

    @Override
    public Response getThingState(String thingId, List<String> fields) {
        // Fields are joined with commas, as in getThingStatesByTopProductId.
        return getResponse(target.path("/thingstate/" + thingId)
                .queryParam("fields[thingstate]", String.join(",", fields)));
    }

}
