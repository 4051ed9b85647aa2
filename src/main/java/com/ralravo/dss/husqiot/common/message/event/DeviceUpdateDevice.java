/*
 * Describes one device inside DeviceUpdate by its iprId, tag and four name arrays grouped as
 * readable, writable, observable and commands. It matches DeviceConnectDevice field for field,
 * except that it has no fingerprint.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceUpdateDevice {

    @JsonProperty
    private String iprId;

    @JsonProperty
    private String tag;

    @JsonProperty
    private String[] readable;

    @JsonProperty
    private String[] writable;

    @JsonProperty
    private String[] observable;

    @JsonProperty
    private String[] commands;

    public DeviceUpdateDevice() {
        // required by Jackson
    }

    /**
     * Arguments follow field order. The four String[] parameters share a type, so passing them in
     * the wrong order still compiles and only shows in the data.
     */
    public DeviceUpdateDevice(final String iprId,
                              final String tag,
                              final String[] readable,
                              final String[] writable,
                              final String[] observable,
                              final String[] commands) {
        this.iprId = iprId;
        this.tag = tag;
        this.readable = readable;
        this.writable = writable;
        this.observable = observable;
        this.commands = commands;
    }

    public String getIprId() {
        return this.iprId;
    }

    public String getTag() {
        return this.tag;
    }

    public String[] getReadable() {
        return this.readable;
    }

    public String[] getWritable() {
        return this.writable;
    }

    public String[] getObservable() {
        return this.observable;
    }

    public String[] getCommands() {
        return this.commands;
    }

}
