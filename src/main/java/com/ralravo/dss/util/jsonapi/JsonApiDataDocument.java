package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralravo.dss.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.commons.lang3.Validate;

/**
 * A JSON:API document that contains data as top-level member (can be null in some cases).
 */
public class JsonApiDataDocument extends JsonApiDocument {

    /**
     * Package-private so that instances come only from from(...), which validates the root, or
     * from the builder, which controls the data member.
     */
    JsonApiDataDocument(final ObjectNode node) {
        super(node);
    }

    /**
     * Factory method to obtain builder instance for the data document. Data document is a JSON:API document that contains
     * data as a top level member.
     *
     * @return a document builder instance
     */
    public static JsonApiDataDocumentBuilder newBuilder() {
        return new JsonApiDataDocumentBuilder();
    }

    /**
     * Parses the root node into a JsonApiDataDocument.
     *
     * @param rootNode the root node
     * @return the parsed root node
     * @throws JsonApiException if the root node is not representing a valid document
     * @throws NullPointerException if the root node is null
     */
    public static JsonApiDataDocument from(final JsonNode rootNode) {

        // Checks run in this order so that each later check can rely on the earlier ones: has() is
        // only called on an object node, and get("data") is non-null here.
        Objects.requireNonNull(rootNode, "Root node can not be null");

        if (!rootNode.isObject()) {
            throw new JsonApiException("Expected root node to be an object node");
        }

        if (!rootNode.has("data")) {
            throw new JsonApiException("Expected root node to contain a data field");
        }

        if (!rootNode.get("data").isNull() && !rootNode.get("data").isObject() && !rootNode.get("data").isArray()) {
            throw new JsonApiException("Expected data field to be null, object node or array node");
        }

        // The node is wrapped, not copied, so later changes to rootNode by the caller show through
        // this document.
        return new JsonApiDataDocument((ObjectNode) rootNode);
    }

    /**
     * Helper method to extract single data from a document. It can throw an exception if the document is not a single data
     * document.
     *
     * @return a {@code JsonApiData} if a single data is available, otherwise {@code Optional.empty}
     * @throws JsonApiException if the document is not a single data document
     */
    public Optional<JsonApiData> getSingleData() {

        if (!isSingleDataDocument()) {
            throw new JsonApiException("This is not a single data document");
        }

        final JsonNode node = getContent().get("data");

        // A single-data document has a null or object data member, so the cast holds whenever the
        // node is not JSON null.
        return !node.isNull() ? Optional.of(new JsonApiData((ObjectNode) node)) : Optional.empty();
    }

    /**
     * Retrieve the JSON-API object in the "data" top-level field throwing an exception otherwise.
     *
     * @return the non-null data field
     * @throws JsonApiException if the document is not a single data document or the data is null.
     */
    public JsonApiData getExistingSingleData() {
        return getSingleData().orElseThrow(() -> new JsonApiException("The data should exists, but it is null"));
    }

    /**
     * Helper method to extract a collections of data from a document. It can throw an exception if the document is not a
     * data collection document.
     *
     * @return a {@code List} of data objects
     * @throws JsonApiException if the document is not a data collection document
     */
    public List<JsonApiData> getDataCollection() {

        if (!isDataCollectionDocument()) {
            throw new JsonApiException("This is not a data collection document");
        }

        // The elements are cast to ObjectNode lazily; a non-object array element fails with
        // ClassCastException when it is reached.
        return asJsonApiDataList(getArrayNode("data"));
    }

    /**
     * Finds an included resource identified by {@code resourceIdentifier}.
     *
     * @param resourceIdentifier not null {@code JsonApiResourceIdentifier}
     * @return a not-null {@code JsonApiData} if resource exists otherwise an empty {@code Optional}
     * @throws NullPointerException if {@code resourceIdentifier} is null
     */
    public Optional<JsonApiData> getIncluded(final JsonApiResourceIdentifier resourceIdentifier) {

        Validate.notNull(resourceIdentifier, "Resource identifier must be provided");

        // A missing "included" member, or one that is not an array, is treated the same as having
        // no included resources.
        if (!hasIncludedResources()) {
            return Optional.empty();
        }

        // Returns the first match only; with duplicate type/id pairs the later entries are never
        // returned. Each element is wrapped and converted to an identifier, so a scan costs one
        // allocation per element.
        return stream(getArrayNode("included"))
                .filter((d) -> d.toResourceIdentifier().equals(resourceIdentifier))
                .findFirst();
    }

    /**
     * Utility method to access includes from a {@link JsonApiDataDocument}.
     *
     * @return the collection of included resources or an empty collection
     */
    public List<JsonApiData> getIncludes() {
        return hasIncludedResources() ? asJsonApiDataList(getArrayNode("included")) : Collections.emptyList();
    }

    /**
     * Tells if the document has a top-level metadata section.
     * 
     * @return true if there is a {@code meta} field in the document
     */
    public boolean hasMetadata() {
        return getContent().has("meta");
    }

    /**
     * Returns all the attribute names available in the document metadata section.
     * 
     * @return a list of attribute names
     */
    public List<String> getMetadataAttributeNames() {
        // Requires a "meta" member; without one, get() returns null and this throws
        // NullPointerException, so call hasMetadata() first.
        return asList(getContent().get("meta").fieldNames());
    }

    /**
     * Retrieve a metadata attribute if present.
     * 
     * @param attributeName the name of the metadata attribute to retrieve
     * @return the attribute wrapped in {@link Optional}
     */
    public Optional<JsonNode> getMetadataAttribute(final String attributeName) {
        return JsonUtils.findJsonNode(getContent(), "meta", attributeName);
    }

    List<JsonApiData> asJsonApiDataList(final ArrayNode arrayNode) {
        return stream(arrayNode).collect(Collectors.toList());
    }

    /**
     * Sequential stream (parallel=false). Each element is cast to ObjectNode, so an array of
     * non-objects throws ClassCastException.
     */
    Stream<JsonApiData> stream(final ArrayNode arrayNode) {
        return StreamSupport.stream(arrayNode.spliterator(), false)
                .map((node) -> (ObjectNode) node)
                .map(JsonApiData::new);
    }

    /**
     * Copies the field names into a new mutable list, in the iterator's order.
     */
    private static List<String> asList(final Iterator<String> jsonIterator) {

        final List<String> result = new ArrayList<>();
        while (jsonIterator.hasNext()) {
            result.add(jsonIterator.next());
        }
        return result;
    }
}
