package com.ralravo.dss.util;

import java.util.Objects;

/**
 * Base for value objects: two instances of the same class are equal when their values are.
 */
public abstract class AbstractValueObject<T> {

    private final T value;

    protected AbstractValueObject(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // The classes must match exactly, so different subclasses with equal values are never
        // equal. Two null values are equal.
        return o != null && o.getClass() == getClass()
                && Objects.equals(value, ((AbstractValueObject<?>) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
