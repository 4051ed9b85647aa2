package com.ralravo.dss.util.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;

import org.apache.commons.lang3.Validate;

/**
 * Utilities to help work with Jackson JsonNodes
 */
public final class JsonUtils {
    private JsonUtils() {}

    /**
     * Same as JsonNode#asText, except returns null instead of throwing NPE if passed null node
     * @param jsonNode A json node
     * @return jsonNode.asText or null if jsonNode is null
     */
    public static String asText(JsonNode jsonNode) {
        if (jsonNode == null) {
            return null;
        } else {
            return jsonNode.asText();
        }
    }

    /**
     * Map enum name (variable name) to json value
     */
    public static String enumToValue(Enum<?> theEnum) {
        // Lower-cases the constant name, e.g. STRING1 gives "string1"; enumNameFromValue reverses
        // this.
        return theEnum.name().toLowerCase();
    }

    /**
     * Convert string to Enum name (Variable name)
     */
    public static String enumNameFromValue(String text) {
        // Validate input and convert it to something sensible.
        // ie. value = string1 would map to STRING1
        Validate.notNull(text);
        // Surrounding whitespace is trimmed first, so "  " fails the empty check below and " a "
        // gives "A".
        text = text.trim();
        Validate.notEmpty(text);

        return text.toUpperCase();
    }

    public static List<String> getSupportedEnumValues(Enum<?>[] theEnums)
    {
        // Yields the lower-case forms in array order, e.g. for listing accepted values.
        return Arrays.asList(theEnums).stream()
                     .map(JsonUtils::enumToValue)
                     .collect(Collectors.toList());
    }

    /**
     * Sets some default behaviour on an existing object mapper
     *
     * Settings to ignore null values in output and for using snake case names as json keys.
     * Also applies module for java 8 types (Optional etc)
     * @param objectMapper the objectMapper to alter
     * @deprecated Use {@link #configure} instead.
     */
    @Deprecated
    public static void configureObjectMapper(ObjectMapper objectMapper) {
        // Unlike configure, this mapper writes snake_case keys and supports Java 8 types as well
        // as dropping nulls.
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        objectMapper.registerModule(new Java8JacksonModule());
    }

    /**
     * How Object mapper objects should be configured.
     * @param objectMapper the objectMapper to alter
     */
    public static ObjectMapper configure(ObjectMapper objectMapper) {
        // Only null exclusion is set; keys keep their Java names, which differs from
        // configureObjectMapper.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return objectMapper;
    }

    /**
     * Creates a Jackson Object Mapper with custom configuration and a java 8 module
     * @see JsonUtils#configureObjectMapper
     */
    @Deprecated
    public static ObjectMapper createObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        configureObjectMapper(objectMapper);
        return objectMapper;
    }

    /**
     * Creates a Jackson Object Mapper that ignores null values in output
     * @see JsonUtils#configure
     */
    public static ObjectMapper newObjectMapper() {
        return configure(new ObjectMapper());
    }

    public static String treeToString(JsonNode jsonNode, ObjectMapper objectMapper) {
        StringWriter sw = new StringWriter();
        try {
            // The generator writes into the StringWriter; its IOException is rethrown as
            // unchecked.
            objectMapper.writeTree(objectMapper.getFactory().createGenerator(sw), jsonNode);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not convert this tree to a string", e);
        }
        return sw.toString();
    }

    /**
     * Converts an object to a json String
     * @param object The object to convert to a String
     * @param objectMapper the object mapper to use to convert object to a string
     * @return json String
     */
    public static String valueToString(Object object, ObjectMapper objectMapper) {
        // Goes through a tree first, so output follows the mapper's settings for both steps.
        return treeToString(objectMapper.valueToTree(object), objectMapper);
    }

    /**
     * Converts an xml list of jaxb elements to a json object where each child name and value mimics the jaxb structure.
     * @param objectMapper mapper used to convert jaxb objects to json
     * @param jaxbElements the jaxb elements to represent in json
     * @return a json object
     */
    public static ObjectNode jaxbContentToJson(ObjectMapper objectMapper, List<Object> jaxbElements) {

        ObjectNode content = JsonNodeFactory.instance.objectNode();
        for (Object e : jaxbElements) {

            // One non-JAXBElement fails the whole call; nothing partial is returned.
            if (!(e instanceof JAXBElement)) {
                throw new IllegalArgumentException("An instance in the list is not a JAXBElement: " + e.getClass().getCanonicalName());
            }

            JAXBElement genericElement = (JAXBElement) e;
            // Keys are local names without namespace, so two elements with the same local name
            // leave only the last one.
            content.set(genericElement.getName().getLocalPart(),
                    objectMapper.valueToTree(genericElement.getValue()));
        }

        return content;
    }

    public static Properties asProperties(Map<String, String> envVariables) {
        Properties p = new Properties();
        // Properties is a Hashtable, so a null key or value throws NullPointerException.
        envVariables.entrySet().forEach(e -> p.put(e.getKey(), e.getValue()));
        return p;
    }

    /**
     * Similar to JsonNode.findPath but returns an optional contained text value that never can be null
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the textual value, or empty if missing or not textual
     */
    public static Optional<String> findText(JsonNode node, Object... path) {
        Optional<JsonNode> jsonNode = findJsonNode(node, path);
        // Present but non-text nodes, such as numbers or JSON null, give empty rather than their
        // text form.
        return (jsonNode.isPresent() && jsonNode.get().isTextual()) ? Optional.of(jsonNode.get().asText()) : Optional.empty();
    }

    /**
     * Get a text value from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the textual value if found
     * @throws IllegalArgumentException with a fail-fast exception if not found
     */
    public static String getText(JsonNode node, Object... path) {
        final JsonNode selectedNode = getJsonNode(node, path);
        if (!selectedNode.isTextual()) {
            // A JSON null or a number here throws instead of being turned into text.
            throw new IllegalArgumentException(String.format("Expected field to be textual: %s", Arrays.toString(path)));
        }
        return selectedNode.asText();
    }

    /**
     * Get a double value from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the double value if found
     * @throws IllegalArgumentException with a fail-fast exception if not found
     */
    public static double getDouble(JsonNode node, Object... path) {
        final JsonNode selectedNode = getJsonNode(node, path);
        // Only floating-point nodes pass; an integer such as 5 is rejected, unlike getLong.
        if (!selectedNode.isDouble()) {
            throw new IllegalArgumentException(String.format("Expected field to a double: %s", Arrays.toString(path)));
        }
        return selectedNode.asDouble();
    }

    /**
     * Get a long value from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the long value if found
     * @throws IllegalArgumentException with a fail-fast exception if not found
     */
    public static long getLong(JsonNode node, Object... path) {
        final JsonNode selectedNode = getJsonNode(node, path);
        // Accepts any number that fits in a long, so 5.7 passes and asLong truncates it to 5.
        if (!selectedNode.canConvertToLong()) {
            throw new IllegalArgumentException(String.format("Expected field to be a long: %s", Arrays.toString(path)));
        }
        return selectedNode.asLong();
    }

    /**
     * Get a boolean value from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the boolean value if found
     * @throws IllegalArgumentException with a fail-fast exception if not found
     */
    public static boolean getBoolean(JsonNode node, Object... path) {
        final JsonNode selectedNode = getJsonNode(node, path);
        if (!selectedNode.isBoolean()) {
            throw new IllegalArgumentException(String.format("Expected field to be a boolean: %s", Arrays.toString(path)));
        }
        return selectedNode.asBoolean();
    }

    /**
     * Get an object node from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the object node if found
     * @throws IllegalArgumentException with a fail-fast exception if not found
     */
    public static ObjectNode getObjectNode(JsonNode node, Object... path) {
        final JsonNode selectedNode = getJsonNode(node, path);
        if (!selectedNode.isObject()) {
            throw new IllegalArgumentException(String.format("Expected field to be an object: %s", Arrays.toString(path)));
        }
        return (ObjectNode) selectedNode;
    }

    /**
     * Get an array node from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the array node if found
     * @throws IllegalArgumentException with a fail-fast exception if not found
     */
    public static ArrayNode getArrayNode(JsonNode node, Object... path) {
        final JsonNode selectedNode = getJsonNode(node, path);
        if (!selectedNode.isArray()) {
            throw new IllegalArgumentException(String.format("Expected field to be an array: %s", Arrays.toString(path)));
        }
        return (ArrayNode) selectedNode;
    }

    /**
     * Get a json node from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the json node if found
     * @throws IllegalArgumentException with a fail-fast exception if not found
     */
    public static JsonNode getJsonNode(JsonNode node, Object... path) {
        Optional<JsonNode> child = findJsonNode(node, path);
        if (!child.isPresent()) {
            throw new IllegalArgumentException(String.format("No node match the path %s", Arrays.toString(path)));
        }

        return child.get();
    }

    /**
     * Get a json node from the node and path
     * @param node the root node
     * @param path ints will traverse arrays instead of objects
     * @return the json node if found
     */
    public static Optional<JsonNode> findJsonNode(JsonNode node, Object... path) {
        // An empty path would return the root itself, so it is rejected.
        if (path.length == 0) {
            throw new IllegalArgumentException("Expected at least a single string in the path");
        }

        JsonNode child = node;
        for (Object path1 : path) {
            if (path1 instanceof Number) {
                // Number elements index arrays and others are object keys; e.g. ("data", 0, "id")
                // reads data[0].id. Path never returns null, so a missing step carries through as
                // a missing node.
                child = child.path(((Number) path1).intValue());
            } else {
                child = child.path(String.valueOf(path1));
            }
        }

        // An explicit JSON null is a node, not a missing one, so it comes back present.
        if (child.isMissingNode()) {
            return Optional.empty();
        } else {
            return Optional.of(child);
        }
    }
}
