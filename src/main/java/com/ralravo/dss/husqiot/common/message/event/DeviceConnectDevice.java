/*
 * Describes one entry inside DeviceConnect: an iprId, a tag, an optional fingerprint and four name
 * arrays grouped as readable, writable, observable and commands. Every field is annotated for
 * JSON, and the getters hand back the stored values directly.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Optional;

public class DeviceConnectDevice {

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

    @JsonProperty
    private String fingerprint;

    public DeviceConnectDevice() {
        // required by Jackson
    }

    /**
     * Parameter order differs from field order, with fingerprint third and ahead of the four
     * arrays. Those arrays all share the type String[], so mixing them up still compiles.
     */
    public DeviceConnectDevice(final String iprId,
                               final String tag,
                               final String fingerprint,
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
        this.fingerprint = fingerprint;
    }

    public String getIprId() {
        return this.iprId;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Marked ignored for JSON so the Optional wrapper is not written; the annotated field carries
     * the raw value, which may be null. Callers get Optional.empty() when no fingerprint was set,
     * for example after the no-argument constructor.
     */
    @JsonIgnore
    public Optional<String> getFingerprint() {
        return Optional.ofNullable(fingerprint);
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
