package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A JSON:API document. It's a sealed and immutable wrapper over an {@code ObjectNode}.
 */
public abstract class JsonApiDocument extends JsonApiContent {

    protected JsonApiDocument(final ObjectNode node) {
        super(node);
    }

    /**
     * Dispatches on "errors" first, so a root that has both errors and data is parsed as an error
     * document. A null node throws NullPointerException at has().
     */
    public static JsonApiDocument from(final JsonNode node) {

        if (node.has("errors")) {
            return JsonApiErrorDocument.from(node);
        }

        return JsonApiDataDocument.from(node);
    }

    /**
     * Returns true if the document contains one or more error objects, false otherwise.
     *
     * @return {@code true} is the document contains one or more error objects
     */
    public boolean isErrorDocument() {
        // Only tests whether the member is present; the member may be empty or not an array.
        return getContent().has("errors");
    }

    /**
     * Returns true if the document has top-level data.
     *
     * @return {@code true} if the document has top-level data
     */
    public boolean isDataDocument() {
        return isSingleDataDocument() || isDataCollectionDocument();
    }

    /**
     * True if the top level data field contains a single resource object (even if it's {@code null}), false otherwise.
     *
     * @return {@code true} if the document contains single data
     */
    public boolean isSingleDataDocument() {
        // A missing data member is neither single nor collection; a JSON null counts as single
        // data.
        return getContent().has("data")
                && (getContent().get("data").isNull() || getContent().get("data")
                        .isObject());
    }

    /**
     * Returns true if the top level data field contains an array of resource objects, false otherwise.
     *
     * @return {@code true} if the document contains data collection
     */
    public boolean isDataCollectionDocument() {
        return getContent().has("data") && getContent().get("data").isArray();
    }

    /**
     * Returns {@code true} if the document contains an array of resource objects under the top level field "included",
     * {@code false} otherwise.
     *
     * @return {@code true} if the document contains an array of resource objects under the top level field "included"
     */
    public boolean hasIncludedResources() {
        JsonNode included = getContent().get("included");
        // get() returns null when the member is absent, so both checks are needed.
        return included != null && included.isArray();
    }
}
