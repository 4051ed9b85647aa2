package com.soldatix.connect.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Maps a key to all values put under it.
 */
public class MultiMap {

    private final HashMap<String, Collection<String>> mMap = new HashMap<>();

    public void put(String key, String value) {
        Collection<String> values = mMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mMap.put(key, values);
        }
        values.add(value);
    }

    public boolean containsKey(String key) {
        return mMap.containsKey(key);
    }

    public Collection<String> get(String key) {
        return mMap.get(key);
    }
}
