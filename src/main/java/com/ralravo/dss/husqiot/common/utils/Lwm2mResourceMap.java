package com.ralravo.dss.husqiot.common.utils;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.leshan.core.node.LwM2mMultipleResource;
import org.eclipse.leshan.core.node.LwM2mResource;
import org.eclipse.leshan.core.node.LwM2mSingleResource;

/**
 * Helper for extracting objects from the {@link Map<Integer, LwM2mResource>} retrieved by a
 * {@link org.eclipse.leshan.core.node.LwM2mObject}
 */
public class Lwm2mResourceMap {

    /**
     * Extract a string from the map or null if not available
     *
     * @param inputMap   to lookup the value
     * @param inputIndex to be looked up
     * @return converted output
     */
    public static String getStringOrNull(Map<Integer, LwM2mResource> inputMap, int inputIndex) {
        // A missing index yields null, but a present resource with a null value throws on
        // toString.
        LwM2mResource lwM2mSingleResource = inputMap.get(inputIndex);
        if (lwM2mSingleResource == null) {
            return null;
        }
        return lwM2mSingleResource.getValue().toString();
    }

    /**
     * Extract a Base64 String array from the map as a multi resource
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static String[] getBase64StringArray(Map<Integer, LwM2mResource> inputMap, int resourceId) {

        // An absent resource gives an empty array rather than null, so callers can iterate without
        // a null check.
        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        if (lwM2mResource == null) {
            return new String[0];
        }


        // Extract single resource
        if (lwM2mResource instanceof LwM2mSingleResource) {
            LwM2mSingleResource lwM2mSingleResource = (LwM2mSingleResource) lwM2mResource;
            // Assumes the stored value is a byte array; any other resource type throws
            // ClassCastException.
            return new String[]{Base64.getEncoder().encodeToString((byte[]) lwM2mSingleResource.getValue())};
        }

        // Extract multiple resource
        LwM2mMultipleResource lwM2mMultipleResource = (LwM2mMultipleResource) lwM2mResource;
        Map<Integer, ?> arrayOfByteArrays = lwM2mMultipleResource.getValues();

        List<String> valuesAsBase64 = new ArrayList<>();
        // Output order follows the iteration order of the map returned by getValues, not
        // necessarily instance id order.
        for (Object byteArray : arrayOfByteArrays.values()) {
            valuesAsBase64.add(Base64.getEncoder().encodeToString((byte[]) byteArray));
        }
        return valuesAsBase64.toArray(new String[valuesAsBase64.size()]);
    }

    /**
     * Extract a Base64 String from the map as a single resource, or an empty string if not available
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static String getBase64String(Map<Integer, LwM2mResource> inputMap, int resourceId) {

        // Unlike the other getters, absence is reported as an empty string instead of null.
        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        if (lwM2mResource == null) {
            return "";
        }

        // Assumes a single resource holding bytes; a multiple resource here throws
        // ClassCastException.
        return Base64.getEncoder().encodeToString((byte[]) ((LwM2mSingleResource) lwM2mResource).getValue());
    }


    /**
     * Returns the raw bytes without copying, or null when the resource is absent.
     */
    public static byte[] getByteArrayOrNull(Map<Integer, LwM2mResource> inputMap, int resourceId) {
        LwM2mResource lwM2mSingleResource = inputMap.get(resourceId);
        if (lwM2mSingleResource == null) {
            return null;
        }
        return (byte[]) lwM2mSingleResource.getValue();
    }

    /**
     * Extract a long value from the map or null if not available
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static Long getLongOrNull(Map<Integer, LwM2mResource> inputMap, int resourceId) {
        LwM2mResource lwM2mSingleResource = inputMap.get(resourceId);
        if (lwM2mSingleResource == null) {
            return null;
        }
        // The value must already be a Long; an Integer or other numeric type fails the cast.
        return (Long) lwM2mSingleResource.getValue();
    }

    /**
     * Extract a double value from the map or null if not available
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static Double getDoubleOrNull(Map<Integer, LwM2mResource> inputMap, int resourceId) {
        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        if (lwM2mResource == null) {
            return null;
        }
        // The value must already be a Double; a Float or Long value fails the cast.
        return (Double) lwM2mResource.getValue();
    }

    /**
     * Extract the UTC time from the map or null if not available
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static String getTimeStringOrNull(Map<Integer, LwM2mResource> inputMap, int resourceId) {
        LwM2mResource lwM2mSingleResource = inputMap.get(resourceId);
        if (lwM2mSingleResource == null) {
            return null;
        }
        // The value must be a Date; it is rendered as an ISO instant in UTC, for example
        // 2020-01-01T10:00:00Z.
        return new UTCOffsetDateTime.Builder()
                .date((Date) lwM2mSingleResource.getValue())
                .build().getOffsetDateTimeAsString();
    }

    /**
     * Extract a string array value from the map
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static String[] getStringArray(Map<Integer, LwM2mResource> inputMap, int resourceId) {

        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        if (lwM2mResource == null) {
            return new String[0];
        }
        // The resource must be multi-instance; a single resource at this id throws
        // ClassCastException.
        LwM2mMultipleResource lwM2mMultipleResource = (LwM2mMultipleResource) lwM2mResource;
        Map<Integer, ?> arrayOfValues = lwM2mMultipleResource.getValues();
        return arrayOfValues.values().stream().map(x -> (String) x).toArray(String[]::new);
    }

    /**
     * Extract a multiple resource from the map
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return supplier of the multiple resource
     */
    public static Optional<LwM2mMultipleResource> getLwM2mMultipleResource(Map<Integer, LwM2mResource> inputMap, int resourceId) {

        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        // Checking isMultiInstances before casting means a single resource at this id gives empty
        // instead of throwing.
        if (lwM2mResource != null && lwM2mResource.isMultiInstances()) {
            return Optional.of((LwM2mMultipleResource) lwM2mResource);
        }
        return Optional.empty();
    }

    /**
     * Extract a double value from the map
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @param instanceId which should be returned
     * @return converted output
     */
    public static Double getDoubleOrNull(Map<Integer, LwM2mResource> inputMap, int resourceId, int instanceId) {

        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        if (lwM2mResource == null) {
            return null;
        }

        // A missing instance id gives null, but a present single resource still fails the cast to
        // multiple.
        return ((LwM2mMultipleResource) lwM2mResource)
                .getValues().entrySet()
                .stream()
                .filter(e -> e.getKey() == instanceId)
                .map(e -> (Double) e.getValue())
                .findFirst()
                .orElse(null);
    }

    /**
     * Extract the UTC time from the map
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @param instanceId which should be returned
     * @return converted output
     */
    public static String getTimeStringOrNull(Map<Integer, LwM2mResource> inputMap, int resourceId, int instanceId) {

        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        if (lwM2mResource == null) {
            return null;
        }

        // The mapped value is already a String, so this cast cannot fail; null means the instance
        // is absent.
        return (String) ((LwM2mMultipleResource) lwM2mResource)
                .getValues().entrySet()
                .stream()
                .filter(e -> e.getKey() == instanceId)
                .map(e -> new UTCOffsetDateTime.Builder()
                        .date((Date) e.getValue())
                        .build().getOffsetDateTimeAsString())
                .findFirst()
                .orElse(null);
    }

    /**
     * Extract a long array value from the map
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static Long[] getLongArray(Map<Integer, LwM2mResource> inputMap, int resourceId) {
        LwM2mResource lwM2mResource = inputMap.get(resourceId);
        if (lwM2mResource == null) {
            return new Long[0];
        }
        LwM2mMultipleResource lwM2mMultipleResource = (LwM2mMultipleResource) lwM2mResource;
        Map<Integer, ?> arrayOfValues = lwM2mMultipleResource.getValues();

        List<Long> longValues = new ArrayList<>();
        for (Object value : arrayOfValues.values()) {
            // Each instance value must be a Long; a single mismatched entry aborts the whole
            // extraction.
            longValues.add((Long) value);
        }
        return longValues.toArray(new Long[longValues.size()]);
    }

    /**
     * Extract a boolean value from the map or null if not available
     *
     * @param inputMap   to lookup the value
     * @param resourceId to be looked up
     * @return converted output
     */
    public static Boolean getBooleanOrNull(Map<Integer, LwM2mResource> inputMap, int resourceId) {
        LwM2mResource lwM2mSingleResource = inputMap.get(resourceId);
        if (lwM2mSingleResource == null) {
            return null;
        }
        return (Boolean) lwM2mSingleResource.getValue();
    }

}
