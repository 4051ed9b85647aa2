/*
 * Registers a single serializer for Optional that hands the contained value to the provider's
 * default serialization, so Optional.of(5) is written as 5 and an empty Optional as JSON null.
 */
package com.ralravo.dss.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Optional;

/**
 * Jackson support for Java 8 types: an Optional is written as its content, or null when empty.
 */
public class Java8JacksonModule extends SimpleModule {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Java8JacksonModule() {
        super("Java8JacksonModule");
        addSerializer(Optional.class, new StdSerializer<Optional>(Optional.class) {
            @Override
            public void serialize(Optional value, JsonGenerator gen, SerializerProvider provider) throws IOException {
                // orElse(null) turns an empty Optional into null, which the provider writes
                // through its null serializer.
                provider.defaultSerializeValue(value.orElse(null), gen);
            }
        });
    }
}
