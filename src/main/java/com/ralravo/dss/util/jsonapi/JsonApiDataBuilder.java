/*
 * Assembles one JSON API resource object in a mutable node. The constructor writes the type and an
 * empty attributes object, the with methods add an id, attributes and relationships, and build
 * wraps the node. Each attribute name, the id and each to-one relation may be set once, and a
 * to-many relation may not list the same identifier twice; a breach throws JsonApiException. build
 * does not copy the node, so calls made after build alter the data already returned.
 */
package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralravo.dss.util.json.JsonUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * A builder responsible for constructing a json api data element.
 * Validates that attributes and relationships are not added twice.
 */
public class JsonApiDataBuilder {
    private final ObjectNode dataNode;
    /**
     * Holds, per to-many relation, the identifiers already added; relies on
     * JsonApiResourceIdentifier equality and hashing to spot duplicates.
     */
    private final Map<String, Set<JsonApiResourceIdentifier>> relationships = new HashMap<>();

    private final ObjectNode attributesNode;

    public JsonApiDataBuilder(String type) {
        this.dataNode = JsonNodeFactory.instance.objectNode();
        this.dataNode.put(JsonApiContent.TYPE_FIELD, type);
        // Attributes is created up front, so a built element always has an attributes object, even
        // an empty one, while relationships appears only once a relation is added.
        this.attributesNode = this.dataNode.putObject(JsonApiData.ATTRIBUTES_FIELD);
    }

    public JsonApiDataBuilder withId(String id) {
        // has is true even for a null id, so withId(null) followed by withId("1") still throws.
        if (this.dataNode.has(JsonApiData.ID_FIELD)) {
            throw new JsonApiException("Already set id for this document");
        }
        this.dataNode.put(JsonApiData.ID_FIELD, id);
        return this;
    }

    public JsonApiDataBuilder withAttribute(String attributeName, String value) {
        validateAttributeNotExists(attributeName);

        this.attributesNode.put(attributeName, value);
        return this;
    }

    public JsonApiDataBuilder withAttribute(String attributeName, Double value) {
        validateAttributeNotExists(attributeName);

        // A null Double or Long is written as JSON null rather than skipped, and it still claims
        // the name.
        this.attributesNode.put(attributeName, value);
        return this;
    }

    public JsonApiDataBuilder withAttribute(String attributeName, Long value) {
        validateAttributeNotExists(attributeName);

        this.attributesNode.put(attributeName, value);
        return this;
    }

    public JsonApiDataBuilder withAttribute(String attributeName, boolean value) {
        validateAttributeNotExists(attributeName);

        this.attributesNode.put(attributeName, value);
        return this;
    }

    public JsonApiDataBuilder withAttribute(String attributeName, Collection<String> values) {
        validateAttributeNotExists(attributeName);

        ArrayNode arrayNode = attributesNode.putArray(attributeName);
        // A null collection still writes an empty array, so the attribute is present as [].
        if (Objects.nonNull(values)) {
            values.forEach(arrayNode::add);
        }
        return this;
    }

    public JsonApiDataBuilder withAttribute(String attributeName, JsonNode jsonNode) {
        Objects.requireNonNull(jsonNode);
        validateAttributeNotExists(attributeName);

        this.attributesNode.set(attributeName, jsonNode);
        return this;
    }

    public JsonApiDataBuilder withAttribute(String attributeName, Consumer<ArrayNode> arrayNodeConsumer) {
        validateAttributeNotExists(attributeName);

        ArrayNode nodeArray = attributesNode.putArray(attributeName);
        // The consumer fills the array in place after it is attached, so anything it adds ends up
        // in the element.
        arrayNodeConsumer.accept(nodeArray);
        return this;
    }

    /**
     * Use this method to append a new JSON object as an attribute value.
     *
     * @param attributeName the name of the JSON object to add.
     * @param objectNodeConsumer A function taking the ObjectNode as param.
     * @return builder
     */
    public JsonApiDataBuilder withObjectAttribute(String attributeName, Consumer<ObjectNode> objectNodeConsumer) {
        validateAttributeNotExists(attributeName);

        ObjectNode objectNode = attributesNode.putObject(attributeName);
        objectNodeConsumer.accept(objectNode);
        return this;
    }

    public JsonApiDataBuilder withRelationToOne(String relationshipName, JsonApiResourceIdentifier identifier) {
        ObjectNode relationshipsNode = getOrCreateRelationshipsNode();
        // Any existing entry with the same name blocks a to-one relation, including a to-many one.
        if (relationshipsNode.has(relationshipName)) {
            throw new JsonApiException(String.format("Already added relationship with name: %s", relationshipName));
        } else if (identifier == null) {
            // A null identifier records an empty to-one relation as data: null, which
            // JsonApiData.getRelationshipToOne reads back as Optional.empty.
            relationshipsNode.putObject(relationshipName).putNull(JsonApiContent.DATA_FIELD);
        } else {
            relationshipsNode.putObject(relationshipName).set(JsonApiContent.DATA_FIELD, identifier.getContent());
        }
        return this;
    }

    public JsonApiDataBuilder withRelationToOne(String relationshipName, JsonApiResource jsonApiResource) {
        return withRelationToOne(relationshipName, (jsonApiResource != null) ? jsonApiResource.getResourceId() : null);
    }

    public JsonApiDataBuilder withRelationToMany(String relationshipName, Collection<JsonApiResourceIdentifier> identifiers) {
        ObjectNode relationshipsNode = getOrCreateRelationshipsNode();

        ArrayNode arrayNode;
        // Repeated calls with the same name append to one array: absent data creates it, an
        // existing array is reused, and anything else means a to-one relation was already set.
        Optional<JsonNode> dataNode = JsonUtils.findJsonNode(relationshipsNode, relationshipName, JsonApiContent.DATA_FIELD);
        if (!dataNode.isPresent()) {
            arrayNode = relationshipsNode.putObject(relationshipName).putArray(JsonApiContent.DATA_FIELD);
        } else if (dataNode.get().isArray()) {
            arrayNode = (ArrayNode) dataNode.get();
        } else {
            throw new JsonApiException(String.format("Already added to-one relationship with name: %s", relationshipName));
        }

        // Each identifier is checked before it is appended, so a duplicate throws midway and
        // leaves the earlier ones in the array; e.g. [a, b, a] keeps a and b.
        for (JsonApiResourceIdentifier resourceIdentifier : identifiers) {
            validateAndTrackToManyRelationship(relationshipName, resourceIdentifier);
            arrayNode.add(resourceIdentifier.getContent());
        }
        return this;
    }

    public JsonApiDataBuilder withRelationToManyResources(String relationshipName, Collection<? extends JsonApiResource> jsonApiResources) {
        if (jsonApiResources == null) {
            // Null resources are treated as an empty list, which still creates an empty to-many
            // relation.
            jsonApiResources = Collections.emptyList();
        }

        List<JsonApiResourceIdentifier> identifiers = jsonApiResources
            .stream()
            .map(JsonApiResource::getResourceId)
            .collect(Collectors.toList());

        return withRelationToMany(relationshipName, identifiers);
    }

    public JsonApiDataBuilder withRelationToMany(String relationshipName, JsonApiResourceIdentifier identifier) {
        ObjectNode relationshipsNode = getOrCreateRelationshipsNode();

        ArrayNode arrayNode;
        Optional<JsonNode> dataNode = JsonUtils.findJsonNode(relationshipsNode, relationshipName, JsonApiContent.DATA_FIELD);
        if (!dataNode.isPresent()) {
            arrayNode = relationshipsNode.putObject(relationshipName).putArray(JsonApiContent.DATA_FIELD);
        } else if (dataNode.get().isArray()) {
            arrayNode = (ArrayNode) dataNode.get();
        } else {
            throw new JsonApiException(String.format("Already added to-one relationship with name: %s", relationshipName));
        }

        // Duplicates are tracked across both withRelationToMany overloads, because both share the
        // relationships map.
        validateAndTrackToManyRelationship(relationshipName, identifier);
        arrayNode.add(identifier.getContent());
        return this;
    }

    public JsonApiData build() {
        return new JsonApiData(dataNode);
    }

    private ObjectNode getOrCreateRelationshipsNode() {
        // Reuses the relationships object once it exists, so every relation lands in the same
        // node.
        JsonNode relationshipsNode = dataNode.get(JsonApiData.RELATIONSHIPS_FIELD);

        if (relationshipsNode == null) {
            return dataNode.putObject(JsonApiData.RELATIONSHIPS_FIELD);
        } else {
            return (ObjectNode) relationshipsNode;
        }
    }

    private void validateAndTrackToManyRelationship(String relationshipName, JsonApiResourceIdentifier identifier) {
        Set<JsonApiResourceIdentifier> relationshipSet;
        // The set for a name is created on first use and kept for the builder's lifetime.
        if (relationships.containsKey(relationshipName)) {
            relationshipSet = relationships.get(relationshipName);
        } else {
            relationshipSet = new HashSet<>();
            relationships.put(relationshipName, relationshipSet);
        }

        if (relationshipSet.contains(identifier)) {
            throw new JsonApiException(String.format("Duplicate reference in to-many relationship %s: %s", relationshipName, identifier));
        }

        relationshipSet.add(identifier);
    }

    private void validateAttributeNotExists(String attributeName) {
        // Covers names added by any withAttribute overload or by withObjectAttribute, since all of
        // them write into attributesNode.
        if (this.attributesNode.has(attributeName)) {
            throw new JsonApiException(String.format("Already added attribute with name: %s", attributeName));
        }
    }


}
