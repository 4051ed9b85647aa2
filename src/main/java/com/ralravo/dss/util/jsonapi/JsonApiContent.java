/*
 * Wraps a JSON API object node and reads typed values from it by path. Lookup is delegated to
 * JsonUtils, and any IllegalArgumentException from a missing or mistyped value is rethrown as a
 * JsonApiException with one shared message. The field name constants are package-visible, so the
 * data and builder classes write and read the same keys. getContent hands out the same node
 * instance that was passed in, not a copy.
 */
package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralravo.dss.util.json.JsonUtils;

/**
 * A base class representing a wrapper around Json API content.
 */
public class JsonApiContent {
    static final String DATA_FIELD = "data";
    static final String TYPE_FIELD = "type";
    static final String ID_FIELD = "id";
    static final String ERRORS_FIELD = "errors";
    static final String META_FIELD = "meta";
    static final String INCLUDED_FIELD = "included";

    private static final String UNEXPECTED_CONTENT = "Unexpected json content";

    /**
     * Held by reference as given, so edits made through getContent, or by a builder that still
     * holds this node, show up in every later read.
     */
    private final ObjectNode content;

    public JsonApiContent(ObjectNode content) {
        this.content = content;
    }

    public ObjectNode getContent() {
        return this.content;
    }

    public String getText(Object... path) {
        try {
            // Path elements that are Numbers index arrays and all others are field names; e.g.
            // getText("attributes", "name") reads content.attributes.name and fails if it is
            // absent or not a string.
            return JsonUtils.getText(content, path);
        } catch (IllegalArgumentException e) {
            throw new JsonApiException(UNEXPECTED_CONTENT, e);
        }
    }

    public double getDouble(Object... path) {
        try {
            return JsonUtils.getDouble(content, path);
        } catch (IllegalArgumentException e) {
            throw new JsonApiException(UNEXPECTED_CONTENT, e);
        }
    }

    /**
     * Accepts any node whose value fits a long, while getDouble needs a node stored as a double,
     * so an integer value like 3 fails getDouble.
     */
    public long getLong(Object... path) {
        try {
            return JsonUtils.getLong(content, path);
        } catch (IllegalArgumentException e) {
            throw new JsonApiException(UNEXPECTED_CONTENT, e);
        }
    }

    public boolean getBoolean(Object... path) {
        try {
            return JsonUtils.getBoolean(content, path);
        } catch (IllegalArgumentException e) {
            throw new JsonApiException(UNEXPECTED_CONTENT, e);
        }
    }

    public ArrayNode getArrayNode(Object... path) {
        try {
            return JsonUtils.getArrayNode(content, path);
        } catch (IllegalArgumentException e) {
            throw new JsonApiException(UNEXPECTED_CONTENT, e);
        }
    }

    public ObjectNode getObjectNode(Object... path) {
        try {
            return JsonUtils.getObjectNode(content, path);
        } catch (IllegalArgumentException e) {
            throw new JsonApiException(UNEXPECTED_CONTENT, e);
        }
    }

    public JsonNode getJsonNode(Object... path) {
        try {
            return JsonUtils.getJsonNode(content, path);
        } catch (IllegalArgumentException e) {
            throw new JsonApiException(UNEXPECTED_CONTENT, e);
        }
    }
}
