package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A builder class to provide a fluent API to assemble {@code JsonApiError} objects.
 */
public class JsonApiErrorBuilder {

    private final ObjectNode node;

    /**
     * Created on the first metadata attribute only, so errors without metadata carry no "meta"
     * member.
     */
    private ObjectNode metadataNode = null;

    /**
     * Package-private; callers obtain a builder through JsonApiError.newBuilder().
     */
    JsonApiErrorBuilder() {
        this.node = JsonNodeFactory.instance.objectNode();
    }

    /**
     * Creates a new {@code JsonApiErrorBuilder} instance.
     * 
     * @return a new {@code JsonApiErrorBuilder} instance
     * @deprecated Use the factory method {@link JsonApiError#newBuilder()}.
     */
    @Deprecated
    public static JsonApiErrorBuilder newBuilder() {
        return new JsonApiErrorBuilder();
    }

    /**
     * Defines the contents of the {@code status} attribute.
     * 
     * @param httpStatusCode the HTTP status code applicable to the specific problem
     * @return the {@code JsonApiErrorBuilder} instance
     */
    public JsonApiErrorBuilder withStatus(final int httpStatusCode) {
        // Written as a string, for example 404 becomes "404", because getStatus() reads it back as
        // text and parses it.
        this.node.put(JsonApiError.STATUS_FIELD, Integer.toString(httpStatusCode));
        return this;
    }

    /**
     * Defines the contents of the {@code title} attribute.
     * 
     * @param title short, human-readable summary of the problem that SHOULD NOT change from occurrence to occurrence of the
     *        problem, except for purposes of localization
     * @return the {@code JsonApiErrorBuilder} instance
     */
    public JsonApiErrorBuilder withTitle(final String title) {
        // Calling any with... method again replaces the earlier value of that field.
        this.node.put(JsonApiError.TITLE_FIELD, title);
        return this;
    }

    /**
     * Defines the {@code detail} attribute of a JSON:API error object.
     * 
     * @param detail human-readable explanation specific to this occurrence of the problem. Like title, this field's value can
     *        be localized
     * @return the {@code JsonApiErrorBuilder} instance
     */
    public JsonApiErrorBuilder withDetail(final String detail) {
        this.node.put(JsonApiError.DETAIL_FIELD, detail);
        return this;
    }

    /**
     * Defines the {@code code} attribute of a JSON:API error object.
     *
     * @param code application-specific error code
     * @return the {@code JsonApiErrorBuilder} instance
     */
    public JsonApiErrorBuilder withCode(final String code) {
        this.node.put(JsonApiError.CODE_FIELD, code);
        return this;
    }

    /**
     * Defines the {@code source} attribute of a JSON:API error object.
     *
     * @param pointer a JSON Pointer [RFC6901] to the associated entity in the request document [e.g. "/data" for a primary
     *        data object, or "/data/attributes/title" for a specific attribute] or an URI query parameters that caused the
     *        error; only one of the two possibilities can be used
     * @return the {@code JsonApiErrorBuilder} instance
     */
    public JsonApiErrorBuilder withSource(final String pointer) {
        // Stored as an object holding the pointer under "source".
        this.node.putObject(JsonApiError.SOURCE_FIELD).put("pointer", pointer);
        return this;
    }

    /**
     * Adds a JSON:API metadata object to an error document.
     *
     * @param attributeName the name of the document meta attribute
     * @param attributeContent the content of the metadata attribute
     * @return the builder
     */
    public JsonApiErrorBuilder withMetadataAttribute(final String attributeName, final JsonNode attributeContent) {

        if (this.metadataNode == null) {
            this.metadataNode = this.node.putObject(JsonApiError.META_FIELD);
        }

        // Setting the same attribute name again replaces the earlier content.
        this.metadataNode.set(attributeName, attributeContent);

        return this;
    }

    /**
     * Assembles the {@link JsonApiError}.
     * 
     * @return the assembled {@link JsonApiError}
     */
    public JsonApiError build() {
        // The built error wraps this builder's node, so later builder calls also change errors
        // already built.
        return new JsonApiError(this.node);
    }
}
