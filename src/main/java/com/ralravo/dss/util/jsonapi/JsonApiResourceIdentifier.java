package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;

/**
 * Class used for encoding a JSON:API resources ids. The class overrides the {@code equals} method and can be safely used in
 * {@code Map} and {@code Set} collections.
 */
public class JsonApiResourceIdentifier {

    private final String type;
    private final String id;

    public JsonApiResourceIdentifier(final String type, final String id) {

        Objects.requireNonNull(type, "Type can not be null.");
        this.type = type;

        Objects.requireNonNull(id, "Id can not be null.");
        this.id = id;
    }

    /**
     * Reads an identifier from a JSON node and returns the {@code JsonApiResourceIdentifier}.
     *
     * @param node an object node
     * @return a new {@code JsonApiResourceIdentifier} instance
     */
    public static JsonApiResourceIdentifier from(final JsonNode node) {

        // Both members must be JSON strings; numeric ids such as 5 are rejected rather than
        // converted to text.
        if (!node.has("type") || !node.get("type").isTextual()) {
            throw new JsonApiException("Expected textual type field");
        }

        if (!node.has("id") || !node.get("id").isTextual()) {
            throw new JsonApiException("Expected textual id field");
        }

        return new JsonApiResourceIdentifier(node.get("type").asText(), node.get("id")
                .asText());
    }

    /**
     * Returns the contents of the "type" attribute
     *
     * @return the "type" attribute
     */
    public String getType() {
        return this.type;
    }

    /**
     * Returns the contents of the "id" attribute
     *
     * @return the "id" attribute
     */
    public String getId() {
        return this.id;
    }

    /**
     * Returns the contents wrapped by this object into a JSON object node.
     *
     * @return the JSON node
     */
    public ObjectNode getContent() {

        final ObjectNode node = JsonNodeFactory.instance.objectNode();
        putTypeAndId(node);
        return node;
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        JsonApiResourceIdentifier that = (JsonApiResourceIdentifier) o;
        // Equal only when both type and id match; this must stay consistent with hashCode.
        return !(!Objects.equals(this.id, that.id) || !Objects.equals(this.type, that.type));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(this.id, this.type);
    }

    /**
     * Adds the {@code type} and {@code id} attributes to a JSON {@code ObjectNode}.
     *
     * @param node a JSON object node
     */
    private void putTypeAndId(final ObjectNode node) {

        Objects.requireNonNull(node, "Node can not be null.");

        node.put("type", this.type);
        node.put("id", this.id);
    }

    @Override
    public String toString() {
        // Produces the compact JSON form, for example {"type":"t","id":"1"}.
        return getContent().toString();
    }
}
