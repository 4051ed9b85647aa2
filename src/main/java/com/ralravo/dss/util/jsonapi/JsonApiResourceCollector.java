package com.ralravo.dss.util.jsonapi;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

import javax.ws.rs.core.Response;

/**
 * A {@link Collector} that produces a JSON:API document from the list of {@link JsonApiResource}s.
 */
public final class JsonApiResourceCollector implements Collector<JsonApiResource, List<JsonApiResource>, Response> {

    private final ObjectMapper mapper;

    public JsonApiResourceCollector(final ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Supplier<List<JsonApiResource>> supplier() {
        return ArrayList::new;
    }

    @Override
    public BiConsumer<List<JsonApiResource>, JsonApiResource> accumulator() {
        return (list, element) -> list.add(element);
    }

    @Override
    public BinaryOperator<List<JsonApiResource>> combiner() {

        // Merges parallel partial lists by appending into the first and returning it, avoiding a
        // new list per merge.
        return (list1, list2) -> {
            list1.addAll(list2);
            return list1;
        };
    }

    @Override
    public Function<List<JsonApiResource>, Response> finisher() {
        return (list) -> JsonApiUtil.ok(JsonApiConverter.toDocument(list, true).getContent(), mapper);
    }

    @Override
    public Set<Characteristics> characteristics() {
        // UNORDERED lets partial results merge in any order, so the data array may not follow the
        // source stream's order.
        return EnumSet.of(Characteristics.UNORDERED);
    }
}
