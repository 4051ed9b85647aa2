package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collection;

/**
 * An interface annotated with Jackson annotations designed to bind REST resources to JSON:API documents.
 */
public interface JsonApiResource {

    /**
     * Each accessor is excluded from Jackson binding, so it is not serialized as a JSON property.
     */
    @JsonIgnore
    Collection<JsonApiData> getIncludes();

    @JsonIgnore
    JsonApiResourceIdentifier getResourceId();

    @JsonIgnore
    JsonApiData toData();
}
