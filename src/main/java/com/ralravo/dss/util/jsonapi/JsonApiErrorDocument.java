package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A JSON:API document containing errors. It's a sealed and immutable wrapper over an {@code ObjectNode}.
 */
public class JsonApiErrorDocument extends JsonApiDocument {

    /**
     * Provides a builder helper to construct a {@link JsonApiErrorDocument}.
     * 
     * @return a {@link JsonApiErrorDocumentBuilder} instance
     */
    public static JsonApiErrorDocumentBuilder newBuilder() {
        return new JsonApiErrorDocumentBuilder();
    }

    JsonApiErrorDocument(final ObjectNode content) {
        super(content);
    }

    /**
     * Parses the root node a JSON:API error document.
     *
     * @param rootNode the JSON document root node
     * @return the parsed document
     * @throws JsonApiException if the root node is null or not representing a valid document
     */
    public static JsonApiErrorDocument from(final JsonNode rootNode) {

        // Unlike JsonApiDataDocument.from, a null root here throws JsonApiException, not
        // NullPointerException.
        if (rootNode == null) {
            throw new JsonApiException("Root node cannot be null");
        }

        if (!rootNode.isObject()) {
            throw new JsonApiException("Expected root node to be an object node");
        }

        if (!rootNode.has("errors")) {
            throw new JsonApiException("Expected root node to contain an errors field");
        }

        if (!rootNode.get("errors").isArray()) {
            throw new JsonApiException("Expected errors field to be an array node");
        }

        return new JsonApiErrorDocument((ObjectNode) rootNode);
    }

    /**
     * Number of entries in the errors array; it is valid only because from() and the builder
     * ensure "errors" is an array.
     */
    public int size() {
        return getContent().get("errors").size();
    }

    /**
     * Retrieve the error object for a specific index.
     * 
     * @param index the index of the error object
     * @return the retrieved {@link JsonApiError}
     * @throws ArrayIndexOutOfBoundsException if {@code index} is not smaller than the number of errors
     * @throws JsonApiException if the error object is not an {@link ObjectNode}
     */
    public JsonApiError get(final int index) {

        final ArrayNode arrayNode = getArrayNode("errors");

        // Only the upper bound is checked; a negative index makes get() return null, and the
        // following isObject() then throws NullPointerException.
        if (index >= arrayNode.size()) {
            throw new ArrayIndexOutOfBoundsException(index);
        }

        JsonNode node = arrayNode.get(index);

        // The errors array is not checked element by element at parse time, so a non-object entry
        // is reported only when it is read.
        if (!node.isObject()) {
            throw new JsonApiException("Expected error to be an object node");
        }

        return new JsonApiError((ObjectNode) node);
    }
}
