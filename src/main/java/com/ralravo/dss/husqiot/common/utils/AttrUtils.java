package com.ralravo.dss.husqiot.common.utils;

import java.util.function.Function;

public class AttrUtils {

    /**
     * Get the {@code Attr} which has to be instantiated
     *
     * @param <T>             of the class
     * @param <U>             type of attr which can be mapped
     * @param clazz           of the entity
     * @param mappingFunction to map an instance of the entity {@code clazz}
     * @return instantiated {@code Attr} or null
     */

    public static <T, U> U getInstanciatedAttr(T clazz, Function<T, U> mappingFunction) {
        // A null source short-circuits so the mapping function is never called with null; a
        // non-null mapping result passes through unchanged.
        if (clazz == null) {
            return null;
        }
        return mappingFunction.apply(clazz);
    }
}
