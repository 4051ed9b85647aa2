/*
 * Wraps a non-blank string as a value object; the static factory is the only way to build one.
 */
package com.ralravo.dss.util;

import org.apache.commons.lang3.Validate;

/**
 * Value Object class for representing a resource prefix
 */
public class ResourcePrefix extends AbstractValueObject<String> {
    private ResourcePrefix(String resourcePrefix) {
        // Validate.notBlank rejects null, empty or whitespace-only input, e.g. "  ", before the
        // value reaches the base class.
        super(Validate.notBlank(resourcePrefix, "Prefix must be specified"));
    }

    public static ResourcePrefix from(String resourcePrefix) {
        return new ResourcePrefix(resourcePrefix);
    }
}
