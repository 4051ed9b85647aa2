package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;

import org.apache.commons.lang3.Validate;

/**
 * A JSON:API document builder to assemble {@link JsonApiErrorDocument}.
 */
public class JsonApiErrorDocumentBuilder {

    private final ObjectNode rootNode;
    private final ArrayNode errorsNode;

    JsonApiErrorDocumentBuilder() {

        this.rootNode = JsonNodeFactory.instance.objectNode();
        // The errors array is created up front, so a builder with no errors added still builds a
        // valid error document with an empty array.
        this.errorsNode = JsonNodeFactory.instance.arrayNode();
        this.rootNode.set("errors", errorsNode);
    }

    /**
     * Add errors to the "errors" collection attribute.
     * 
     * @param errors a not-null array of errors
     * @return the builder instance
     */
    public JsonApiErrorDocumentBuilder withErrors(final JsonApiError... errors) {

        Validate.notNull(errors, "Error must be provided");

        // A null element in the varargs array throws NullPointerException.
        for (JsonApiError error : errors) {
            errorsNode.add(error.getContent());
        }

        return this;
    }

    /**
     * Add all errors from a collection to the errors collection attribute.
     * 
     * @param collection a not-null collection of JSON:API errors
     * @return the builder instance
     * @throws NullPointerException if {@code collection} is null
     */
    public JsonApiErrorDocumentBuilder withErrors(final Collection<JsonApiError> collection) {

        Validate.notNull(collection, "Error must be provided");

        // Each error's node is added directly, not copied; order follows the collection's
        // iteration order.
        collection.forEach((error) -> errorsNode.add(error.getContent()));

        return this;
    }

    public JsonApiErrorDocument build() {
        return new JsonApiErrorDocument(this.rootNode);
    }
}
