package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralravo.dss.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * A JSON:API error. It's a sealed and immutable wrapper over an {@code ObjectNode}.
 */
public class JsonApiError extends JsonApiContent {

    /**
     * Package-private so the builder writes the same field names that this class reads.
     */
    static final String CODE_FIELD = "code";
    static final String DETAIL_FIELD = "detail";
    static final String META_FIELD = "meta";
    static final String SOURCE_FIELD = "source";
    static final String STATUS_FIELD = "status";

    static final String TITLE_FIELD = "title";

    /**
     * Provides a builder that can be used to build a {@link JsonApiError}.
     * 
     * @return the builder instance
     */
    public static JsonApiErrorBuilder newBuilder() {
        return new JsonApiErrorBuilder();
    }

    JsonApiError(final ObjectNode node) {
        super(node);
    }

    /**
     * Obtain the status root level error attribute.
     * 
     * @return an {@link Optional} wrapping the status code if present
     */
    public Optional<Integer> getStatus() {

        final Optional<Integer> statusCode;

        // The status is kept as text in the JSON, matching how JsonApiErrorBuilder writes it; for
        // example, "404" parses to 404.
        Optional<String> statusValue = JsonUtils.findText(getContent(), STATUS_FIELD);
        if (!statusValue.isPresent()) {
            statusCode = Optional.empty();
        } else {

            try {
                statusCode = Optional.of(Integer.parseInt(statusValue.get()));
            } catch (final NumberFormatException e) {
                // A status present but not numeric, such as "abc", throws rather than returning
                // empty. The original NumberFormatException is not attached as the cause.
                throw new JsonApiException("Expected the status to be a numeric value in textual form");
            }
        }

        return statusCode;
    }

    /**
     * Retrieve the "title" root level attribute.
     * 
     * @return an {@link Optional} wrapping the retrieved title if present
     */
    public Optional<String> getTitle() {
        return JsonUtils.findText(getContent(), TITLE_FIELD);
    }

    /**
     * Retrieve the "detail" root level attribute.
     * 
     * @return an {@link Optional} wrapping the retrieved detail if present
     */
    public Optional<String> getDetail() {
        return JsonUtils.findText(getContent(), DETAIL_FIELD);
    }

    /**
     * Retrieve the "code" root level attribute.
     * 
     * @return an {@link Optional} wrapping the retrieved code if present
     */
    public Optional<String> getCode() {
        return JsonUtils.findText(getContent(), CODE_FIELD);
    }

    /**
     * Retrieve the pointer of the "source" root level attribute.
     * 
     * @return an {@link Optional} wrapping the retrieved source pointer if present
     */
    public Optional<String> getSource() {
        return JsonUtils.findText(getContent(), SOURCE_FIELD, "pointer");
    }

    /**
     * Tells if the document error has the metadata (attribute {@code meta}) attribute.
     * 
     * @return true if there is a {@code meta} attribute in the document
     */
    public boolean hasMetadata() {
        return getContent().has(META_FIELD);
    }

    /**
     * Returns all the metadata attribute names.
     * 
     * @return all the metadata attribute names
     */
    public List<String> getMetadataAttributeNames() {
        // Throws NullPointerException when there is no "meta" member; check hasMetadata() first.
        return asList(getContent().get(META_FIELD).fieldNames());
    }

    /**
     * Retrieve an attribute from the error metadata.
     * 
     * @param attributeName the name of the attribute that should be retrieved
     * @return the attribute wrapped in a {@link Optional}
     */
    public Optional<JsonNode> getMetadataAttribute(final String attributeName) {
        return JsonUtils.findJsonNode(getContent(), META_FIELD, attributeName);
    }

    private static List<String> asList(final Iterator<String> jsonIterator) {

        final List<String> result = new ArrayList<>();

        while (jsonIterator.hasNext()) {
            result.add(jsonIterator.next());
        }

        return result;
    }
}
