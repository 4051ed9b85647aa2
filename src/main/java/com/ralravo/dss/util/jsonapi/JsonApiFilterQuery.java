package com.ralravo.dss.util.jsonapi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class for handling filter query parameters.
 */
public final class JsonApiFilterQuery {

    /**
     * The lazy group takes the text up to the first ']'; for example, "filter[name]" gives key
     * "name". find() matches anywhere in the parameter name, so "xfilter[a]" also gives key "a".
     */
    private static final Pattern FILTER_PATTERN = Pattern.compile("filter\\[(.+?)\\]");

    private final Map<String, List<String>> map;

    private JsonApiFilterQuery(final Map<String, List<String>> map) {
        this.map = map;
    }

    /**
     * Returns all the filters associated to a key (field/relationship).
     * 
     * @param key the key of the filter
     * @return all the filters associated to {@code key} if present, or a empty {@link List}
     */
    public List<String> get(final String key) {

        if (StringUtils.isEmpty(key)) {
            return Collections.emptyList();
        }

        // The returned list is the JAX-RS value list itself, not a copy.
        return map.getOrDefault(key, Collections.emptyList());
    }

    /**
     * Returns the first filter value associated to a key (field/relationship).
     * 
     * @param key the key of the filter
     * @return returns an optional with first index of the existing filter values
     */
    public Optional<String> findFirst(final String key) {
        return get(key).stream().findFirst();
    }

    /**
     * Returns all the filter keys.
     * 
     * @return a set of all the filter keys
     */
    public Set<String> keys() {
        // The backing key set is returned, not a copy.
        return map.keySet();
    }

    /**
     * Returns {@code true} if the key parameter is present in the request, {@code false} otherwise.
     * 
     * @param key the key of the filter
     * @return boolean if the key is present in the request
     */
    public boolean has(final String key) {

        if (StringUtils.isEmpty(key)) {
            return false;
        }

        return map.containsKey(key);
    }

    /**
     * Builds a {@link JsonApiFilterQuery} instance from a {@link UriInfo} instance.
     * 
     * @param uriInfo the URI info to parse
     * @return a not-null instance of {@code JsonApiFilterQuery}
     */
    public static JsonApiFilterQuery from(final UriInfo uriInfo) {

        final Map<String, List<String>> map = new HashMap<>();

        // A null UriInfo gives an empty query and does not throw.
        if (uriInfo == null) {
            return new JsonApiFilterQuery(map);
        }

        for (Map.Entry<String, List<String>> entry : uriInfo.getQueryParameters().entrySet()) {

            Matcher matcher = FILTER_PATTERN.matcher(entry.getKey());

            if (matcher.find()) {
                // Two parameters that yield the same key overwrite each other; which one wins
                // depends on map iteration order.
                map.put(matcher.group(1), entry.getValue());
            }
        }

        return new JsonApiFilterQuery(map);
    }
}
