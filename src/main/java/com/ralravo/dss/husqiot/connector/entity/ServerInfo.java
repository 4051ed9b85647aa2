/*
 * Immutable holder for one server record built by EntityMapper, keeping each value as the raw
 * string read from the JSON.
 */
package com.ralravo.dss.husqiot.connector.entity;

public class ServerInfo {

    /**
     * Filled from the record's "id" member by EntityMapper.
     */
    private final String ipAddress;
    private final String containerArn;
    private final String createdAt;

    public ServerInfo(String ipAddress, String containerArn, String createdAt) {
        this.ipAddress = ipAddress;
        this.containerArn = containerArn;
        this.createdAt = createdAt;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getContainerArn() {
        return containerArn;
    }

    public String getCreatedAt() {
        return createdAt;
    }

}
