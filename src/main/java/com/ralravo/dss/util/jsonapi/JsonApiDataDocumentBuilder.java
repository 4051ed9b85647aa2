package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides a fluent API to construct JSON documents.
 */
public class JsonApiDataDocumentBuilder {

    /**
     * Created lazily on the first metadata attribute, so a document with no metadata has no "meta"
     * member at all.
     */
    private ObjectNode metadataNode;

    /**
     * Holds the type/id pairs already added to "included", so that the same resource added twice
     * appears only once.
     */
    private final Set<JsonApiResourceIdentifier> includedResources;

    private final ObjectNode rootNode;

    public JsonApiDataDocumentBuilder() {
        this.includedResources = new HashSet<>();
        this.rootNode = JsonNodeFactory.instance.objectNode();
    }

    /**
     * Initializes the top-level data member with null.
     * 
     * @return the builder
     * @throws IllegalStateException if a top-level data has already been initialised
     */
    public JsonApiDataDocumentBuilder withEmptySingleData() {

        validateNoDataNode();

        // An explicit JSON null, which still counts as a single-data document, unlike a missing
        // data member.
        this.rootNode.putNull("data");

        return this;
    }

    /**
     * Initializes the top-level data member with {@code data}.
     * 
     * @param data a not-null JSON:API data instance
     * @return the builder
     * @throws IllegalStateException if a top-level data has already been initialised
     */
    public JsonApiDataDocumentBuilder withSingleData(final JsonApiData data) {

        validateNoDataNode();

        // Stores the data's own node, not a copy, so later changes to that node show through the
        // built document.
        this.rootNode.set("data", data.getContent());

        return this;
    }

    /**
     * Initializes the top-level data member with an empty data collection.
     * 
     * @return the builder
     * @throws IllegalStateException if a top-level data has already been initialised
     */
    public JsonApiDataDocumentBuilder withEmptyDataCollection() {

        validateNoDataNode();

        this.rootNode.putArray("data");

        return this;
    }

    /**
     * Initializes the top-level data member with {@code collection} as an array.
     * 
     * @param collection a not-null collection of data
     * @return the builder
     * @throws IllegalStateException if a top-level data has already been initialised
     */
    public JsonApiDataDocumentBuilder withDataCollection(final Collection<JsonApiData> collection) {

        validateNoDataNode();

        final ArrayNode dataArray = this.rootNode.putArray("data");

        // Array order follows the collection's iteration order. A null collection throws
        // NullPointerException here, after the "data" array has already been added, so the builder
        // is then left holding an empty data array.
        collection.forEach((data) -> {
            dataArray.add(data.getContent());
        });

        return this;
    }

    /**
     * Adds a resource to the "included" section. No checks are performed on the referenced ids by the resource.
     * 
     * @param data the resource to be added
     * @return the builder
     * @throws IllegalArgumentException if the provided resource has no id
     */
    public JsonApiDataDocumentBuilder withInclude(final JsonApiData data) {

        // An id is required because deduplication goes through the type/id identifier.
        if (!data.hasId()) {
            throw new IllegalArgumentException("An included resource must have an id");
        }

        final JsonApiResourceIdentifier resourceIdentifier = data.toResourceIdentifier();

        // Duplicates are ignored without error: the first content added for a given type/id pair
        // is kept and later ones are dropped.
        if (this.includedResources.contains(resourceIdentifier)) {
            // The resource is already present
            return this;
        }

        this.includedResources.add(resourceIdentifier);

        // Reuses the array made by an earlier call so that every include ends up in one "included"
        // array.
        final ArrayNode arrayNode = this.rootNode.has(
                "included") ? (ArrayNode) this.rootNode.get("included")
                        : this.rootNode.putArray("included");

        arrayNode.add(data.getContent());

        return this;
    }

    /**
     * Adds a JSON:API metadata object to a document.
     * 
     * @param attributeName the name of the document meta attribute
     * @param attributeContent the content of the document meta attribute
     * @return the builder
     */
    public JsonApiDataDocumentBuilder withMetadataAttribute(final String attributeName, final JsonNode attributeContent) {

        if (this.metadataNode == null) {
            this.metadataNode = this.rootNode.putObject("meta");
        }

        this.metadataNode.set(attributeName, attributeContent);

        return this;
    }

    /**
     * Assemble and returns a new {@link JsonApiDataDocument}.
     * 
     * @return a JSON:API document
     */
    public JsonApiDataDocument build() {
        // No check that data was set; without any with...Data call the result has no "data" member
        // and is not a data document. The root node is shared, so building twice gives two
        // documents over the same node, and further builder calls change both.
        return new JsonApiDataDocument(this.rootNode);
    }

    private void validateNoDataNode() {

        // Only one data initialiser may be used per builder; a second call, of any kind, throws.
        if (this.rootNode.has("data")) {
            throw new IllegalStateException("Data has already been added");
        }
    }
}
