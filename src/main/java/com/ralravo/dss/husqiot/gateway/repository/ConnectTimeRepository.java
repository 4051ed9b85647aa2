/*
 * Stores a connection time for each device id and looks it up again.
 */
package com.ralravo.dss.husqiot.gateway.repository;

import com.ralravo.dss.husqiot.gateway.api.IprId;

import java.util.Date;

public interface ConnectTimeRepository {

    public void put(IprId iprId, Date date);

    public Date getByIprId(IprId iprId);

}
