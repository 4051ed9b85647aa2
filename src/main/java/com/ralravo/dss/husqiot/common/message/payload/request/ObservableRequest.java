/*
 * Payload that describes an observation on one object of an IPR: an action plus optional minimum
 * and maximum interval bounds in seconds. Through HasIprIdAndObject it shares its iprId and object
 * accessors with ReadableRequest, so callers can handle both kinds alike.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class ObservableRequest implements HusqiotMessagePayload, HasIprIdAndObject {
    public static final String MESSAGE_TYPE = "MSG_OBSERVE_REQUEST/1.0";

    private String iprId;
    private String object;
    private String action;
    /**
     * The bounds are boxed Integers, so either may be null; nothing here checks that the minimum
     * is at most the maximum.
     */
    private Integer minimumIntervalSeconds;
    private Integer maximumIntervalSeconds;

    public ObservableRequest() {
    }

    public ObservableRequest(String iprId, String object, String action, Integer minimumIntervalSeconds, Integer maximumIntervalSeconds) {
        this.iprId = iprId;
        this.object = object;
        this.action = action;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
        this.maximumIntervalSeconds = maximumIntervalSeconds;
    }

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

    public String getAction() {
        return action;
    }

    public Integer getMinimumIntervalSeconds() {
        return minimumIntervalSeconds;
    }

    public Integer getMaximumIntervalSeconds() {
        return maximumIntervalSeconds;
    }
}
