/*
 * Turns one resource, or a collection of them, into a JSON API data document. Each resource's
 * toData result becomes the primary data. When includeRelation is true, every element of each
 * resource's getIncludes is also passed to the document builder. Null arguments fail fast with a
 * NullPointerException.
 */
package com.ralravo.dss.util.jsonapi;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class to transform a resource into a json-api data element.
 */
public final class JsonApiConverter {
    private static final Logger LOG = LoggerFactory.getLogger(JsonApiConverter.class);

    private JsonApiConverter() {
    }

    public static JsonApiDataDocument toDocument(JsonApiResource jsonApiResource, boolean includeRelation) {
        Objects.requireNonNull(jsonApiResource, "Resource can not be null.");
        LOG.debug("-- toDocument() converting {}", jsonApiResource);
        JsonApiDataDocumentBuilder builder = JsonApiDataDocument.newBuilder()
                                                                .withSingleData(jsonApiResource.toData());

        if (includeRelation) {
            jsonApiResource.getIncludes().forEach(builder::withInclude);
        }

        return builder.build();
    }

    public static JsonApiDataDocument toDocument(Collection<JsonApiResource> jsonApiResources, boolean includeRelation) {
        Objects.requireNonNull(jsonApiResources, "Resources can not be null.");
        LOG.debug("-- toDocument() converting {}", jsonApiResources);

        // Data entries keep the collection's iteration order; an empty collection still goes
        // through withDataCollection rather than withSingleData.
        List<JsonApiData> dataList = jsonApiResources.stream().map(JsonApiResource::toData).collect(Collectors.toList());
        JsonApiDataDocumentBuilder builder = JsonApiDataDocument.newBuilder()
                                                                .withDataCollection(dataList);

        if (includeRelation) {
            // Includes from all resources are added one resource after another, after the data
            // list has already been set.
            jsonApiResources.forEach(resource -> resource.getIncludes().forEach(builder::withInclude));
        }

        return builder.build();
    }
}
