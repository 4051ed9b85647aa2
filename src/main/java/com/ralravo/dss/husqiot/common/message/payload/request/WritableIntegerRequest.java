/*
 * Writes a Long value to one object of an IPR, optionally guarded by a WriteCondition. The
 * condition is stored as a nullable field for JSON, but callers only ever receive it wrapped in an
 * Optional.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

import java.util.Optional;

public class WritableIntegerRequest implements HusqiotMessagePayload, WritableRequest {
    public static final String MESSAGE_TYPE = "MSG_WRITE_INTEGER_REQUEST/1.0";

    private String iprId;
    private String object;
    private Long value;
    @JsonProperty
    private WriteCondition<Long> condition;

    public WritableIntegerRequest() {

    }

    /**
     * Leaves condition null, so getCondition returns an empty Optional.
     */
    public WritableIntegerRequest(String iprId, String object, Long value) {
        this.iprId = iprId;
        this.object = object;
        this.value = value;
    }

    public WritableIntegerRequest(String iprId, String object, Long value, WriteCondition<Long> condition) {
        this.iprId = iprId;
        this.object = object;
        this.value = value;
        this.condition = condition;
    }

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

    public Long getValue() {
        return value;
    }

    @JsonIgnore
    public Optional<WriteCondition<Long>> getCondition() {
        return Optional.ofNullable(condition);
    }
}
