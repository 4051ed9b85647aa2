/*
 * Keeps each id's connect time in a HashMap as epoch milliseconds and hands out a new Date on
 * every read.
 */
package com.ralravo.dss.husqiot.gateway.repository;

import com.ralravo.dss.husqiot.gateway.api.IprId;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps connect times in memory. Unknown ids get a connect time of 0 (the epoch).
 */
public class InMemoryConnectTimeRepository implements ConnectTimeRepository {

    private final Map<IprId, Long> items = new HashMap<>();
    /**
     * Guards every access to items, because HashMap is not synchronized.
     */
    private final Object itemsLockObject = new Object();

    public Date getByIprId(IprId iprId) {
        synchronized (itemsLockObject) {
            // A read of an unknown id stores 0 for it, so lookups also add entries to the map.
            if (!items.containsKey(iprId)) {
                items.put(iprId, 0L);
            }
            return new Date(items.get(iprId));
        }
    }

    public void put(IprId iprId, Date date) {
        synchronized (itemsLockObject) {
            items.put(iprId, date.getTime());
        }
    }
}
