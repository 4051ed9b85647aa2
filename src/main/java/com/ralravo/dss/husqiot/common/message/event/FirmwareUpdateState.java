/*
 * Event payload tagged FW_UPDATE_STATE/1.0 that reports, for one iprId, a firmware update step as
 * a single State constant plus an optional progress percentage.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class FirmwareUpdateState implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "FW_UPDATE_STATE/1.0";

    /**
     * Used to report the state of the update process. No state transition model is enforced.
     */

    public enum State {
        /**
         * Download states come first and update states follow. Jackson writes constants by name by
         * default, so renaming one changes the JSON but reordering does not.
         */
        DOWNLOAD_DISALLOWED,
        DOWNLOAD_STARTED,
        DOWNLOAD_INTERRUPTED,
        DOWNLOAD_FINISHED,
        UPDATE_EXECUTE_DISALLOWED,
        UPDATE_EXECUTED,
        UPDATE_EXECUTE_FAILED,
        UPDATE_SUCCEEDED,
        UPDATE_FAILED
    }

    private String iprId;

    private State state;

    private Integer progressPercent;

    public FirmwareUpdateState() {
    }

    /**
     * For states with no progress figure. progressPercent stays null rather than 0, so readers can
     * tell a missing value from zero.
     */
    public FirmwareUpdateState(final String iprId, final State state) {
        this(iprId, state, null);
    }

    /**
     * progressPercent is stored as given, with no range applied: 45 is kept as 45 whatever the
     * state.
     */
    public FirmwareUpdateState(final String iprId, final State state, final Integer progressPercent) {
        this.iprId = iprId;
        this.state = state;
        this.progressPercent = progressPercent;
    }

    public String getIprId() {
        return this.iprId;
    }

    public State getState() {
        return this.state;
    }

    public Integer getProgressPercent() {
        return this.progressPercent;
    }

}
