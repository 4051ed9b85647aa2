/*
 * Read view over one JSON API resource object: type, id, attributes and relationships are read
 * from fixed keys of the wrapped node through the inherited typed getters. Instances come from the
 * package-private constructor, or from newBuilder, which returns a builder that writes the same
 * keys. Relationship readers turn each data entry into a JsonApiResourceIdentifier. A to-one
 * relation's data is an object or null, while a to-many relation's data is an array.
 */
package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralravo.dss.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * A representation of a Json API data element.
 */
public class JsonApiData extends JsonApiContent {
    static final String ATTRIBUTES_FIELD = "attributes";
    static final String RELATIONSHIPS_FIELD = "relationships";

    JsonApiData(ObjectNode jsonContent) {
        super(jsonContent);
    }

    public static JsonApiDataBuilder newBuilder(String type) {
        return new JsonApiDataBuilder(type);
    }

    public String getType() {
        return getText(TYPE_FIELD);
    }

    /**
     * Checks only that the key exists; getId still fails if the value is not a string, e.g. a
     * numeric id.
     */
    public boolean hasId() {
        return getContent().has(ID_FIELD);
    }

    public String getId() {
        return getText(ID_FIELD);
    }

    public Iterator<String> attributeNames() {
        return getObjectNode(ATTRIBUTES_FIELD).fieldNames();
    }

    public boolean hasAttribute(String attributeName) {
        // Unlike getAttribute, this returns false instead of throwing; an attribute explicitly set
        // to JSON null still counts as present, since only a missing node is treated as absent.
        return JsonUtils.findJsonNode(getContent(), ATTRIBUTES_FIELD, attributeName).isPresent();
    }

    public String getAttribute(String attributeName) {
        return getText(ATTRIBUTES_FIELD, attributeName);
    }

    public double getDoubleAttribute(String attributeName) {
        return getDouble(ATTRIBUTES_FIELD, attributeName);
    }

    public long getLongAttribute(String attributeName) {
        return getLong(ATTRIBUTES_FIELD, attributeName);
    }

    public boolean getBooleanAttribute(String attributeName) {
        return getBoolean(ATTRIBUTES_FIELD, attributeName);
    }

    public JsonNode getJsonNodeAttribute(String attributeName) {
        return getJsonNode(ATTRIBUTES_FIELD, attributeName);
    }

    public Optional<JsonApiResourceIdentifier> getRelationshipToOne(String relationName) {
        // getJsonNode throws when the relation or its data key is absent, so only an explicit null
        // data yields an empty Optional.
        JsonNode dataNode = getJsonNode(RELATIONSHIPS_FIELD, relationName, DATA_FIELD);
        if (dataNode.isNull()) {
            return Optional.empty();
        } else if (dataNode.isObject()){
            return Optional.of(JsonApiResourceIdentifier.from(dataNode));
        } else {
            throw new JsonApiException("Expected data node in to-one relation to be null or an json object");
        }
    }

    public JsonApiResourceIdentifier getRequiredRelationshipToOne(String relationName) {
        return getRelationshipToOne(relationName).orElseThrow(() -> new JsonApiException(String.format("Missing required relationship: %s", relationName)));
    }

    public List<JsonApiResourceIdentifier> getRelationshipToMany(String relationName) {
        ArrayNode dataNode = getArrayNode(RELATIONSHIPS_FIELD, relationName, DATA_FIELD);
        List<JsonApiResourceIdentifier> identifiers = new ArrayList<>(dataNode.size());
        dataNode.forEach(jsonNode -> identifiers.add(JsonApiResourceIdentifier.from(jsonNode)));
        return identifiers;
    }

    public JsonApiResourceIdentifier toResourceIdentifier() {
        return new JsonApiResourceIdentifier(getText(TYPE_FIELD), getText(ID_FIELD));
    }
}
