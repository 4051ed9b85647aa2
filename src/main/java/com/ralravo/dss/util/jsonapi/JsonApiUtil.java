package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralravo.dss.util.json.JsonUtils;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collector;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * A utility class for helpers used to create {@code Response} objects from JSON:API objects.
 */
public final class JsonApiUtil {

    private JsonApiUtil() {}

    /**
     * Builds a JAX-RS {@link Response} based on a {@link JsonApiResource} instance. This method will use 200 (OK) as status
     * code.
     * 
     * @param resource the JSON:API resource
     * @param mapper an {@link ObjectMapper} instance used to convert JSON nodes to JSON strings
     * @return a Jax-RS response instance
     */
    public static Response okWithIncludes(final JsonApiResource resource, final ObjectMapper mapper) {
        return ok(JsonApiConverter.toDocument(resource, true).getContent(), mapper);
    }

    /**
     * Builds a JAX-RS {@link Response} based on a {@link JsonApiResource} instance.
     * 
     * @param status the status code that should be used
     * @param resource the JSON:API resource
     * @param mapper an {@link ObjectMapper} instance used to convert JSON nodes to JSON strings
     * @return a Jax-RS response instance
     */
    public static Response responseWithIncludes(final Status status, final JsonApiResource resource, final ObjectMapper mapper) {
        return response(status, JsonApiConverter.toDocument(resource, true).getContent(), mapper);
    }

    /**
     * Builds a JAX-RS {@link Response} based on a collection of {@link JsonApiResource} instances.
     * 
     * @param status the status code that should be used
     * @param resources a collection of JSON:API resources
     * @param mapper an {@link ObjectMapper} instance used to convert JSON nodes to JSON strings
     * @return a Jax-RS response instance
     */
    public static Response responseWithIncludes(final Status status, final Collection<JsonApiResource> resources, final ObjectMapper mapper) {
        return response(status, JsonApiConverter.toDocument(resources, true).getContent(), mapper);
    }

    /**
     * Builds a JAX-RS {@link Response} based on a collection of {@link JsonApiResource} instances. This method will use
     * 200 (OK) as status code.
     * 
     * @param resources a collection of JSON:API resources
     * @param mapper an {@link ObjectMapper} instance used to convert JSON nodes to JSON strings
     * @return a Jax-RS response instance
     */
    public static Response okWithIncludes(final Collection<JsonApiResource> resources, final ObjectMapper mapper) {
        return ok(JsonApiConverter.toDocument(resources, true).getContent(), mapper);
    }

    /**
     * Returns a {@link Response} built from a JSON:API error document and an HTTP status code.
     *
     * @param document a JSON:API error document
     * @param status the status code that should be used
     * @param mapper the {@link ObjectMapper} used to process the error document
     * @return the created {@link Response}
     */
    public static Response error(final JsonApiErrorDocument document, final Status status, final ObjectMapper mapper) {
        // The body is the serialised document string; the status is set by the caller and does not
        // have to match the status fields inside the errors.
        return Response.status(status).entity(JsonUtils.treeToString(document.getContent(), mapper)).build();
    }

    /**
     * Builds a {@link Response} similar to {@link #error(JsonApiErrorDocument, Status, ObjectMapper)} but the response is
     * created from {@link JsonApiError}s instead of {@link JsonApiErrorDocument}.
     * 
     * @param mapper the {@link ObjectMapper} used to process the error
     * @param status the status code that should be used
     * @param errors a not-null array of {@link JsonApiError}
     * @return the newly created {@link Response}
     * @see #error(JsonApiErrorDocument, javax.ws.rs.core.Response.Status, ObjectMapper)
     */
    public static Response error(final ObjectMapper mapper, final Status status, final JsonApiError... errors) {
        // With no errors passed, this still sends a document with an empty errors array.
        return error(JsonApiErrorDocument.newBuilder().withErrors(errors).build(), status, mapper);
    }

    /**
     * Returns a collector producing a JSON:API document from the list of {@link JsonApiResource}.
     * 
     * @param mapper an {@link ObjectMapper} instance used to convert JSON nodes to JSON strings
     * @return a {@link Collector} that produces a JSON:API document
     */
    public static Collector<JsonApiResource, List<JsonApiResource>, Response> okWithIncludes(final ObjectMapper mapper) {
        return new JsonApiResourceCollector(mapper);
    }

    /**
     * Returns a {@link Response} with a {@code 200 OK} status corresponding to a document root node.
     * 
     * @param root the document root node
     * @param mapper a JSON mapper instance
     * @return a {@link Response} instance
     */
    static Response ok(final ObjectNode root, final ObjectMapper mapper) {
        return response(Status.OK, root, mapper);
    }

    private static Response response(final Status status, final ObjectNode root, final ObjectMapper mapper) {
        // The entity is the serialised JSON string, not the node, so the client receives the exact
        // JSON text.
        return Response.status(status).entity(JsonUtils.treeToString(root, mapper)).build();
    }
}
