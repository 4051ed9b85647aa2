/*
 * Value wrapper around a non-null UUID identifier; equality, hash and string form all come from
 * the UUID.
 */
package com.ralravo.dss.husqiot.gateway.api;

import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.Validate;

public class IprId {

    private final UUID iprId;

    public IprId(UUID iprId) {
        Validate.notNull(iprId, "iprId");
        this.iprId = iprId;
    }

    public UUID uuid() {
        return iprId;
    }

    public static IprId from(String iprId) {
        // UUID.fromString throws IllegalArgumentException for text not in UUID form. toString
        // returns the same canonical form, so from(id.toString()) equals id.
        return new IprId(UUID.fromString(iprId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals an IprId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IprId iprId1 = (IprId) o;
        return Objects.equals(iprId, iprId1.iprId);
    }

    @Override
    public int hashCode() {
        return iprId.hashCode();
    }

    @Override
    public String toString() {
        return iprId.toString();
    }
}
