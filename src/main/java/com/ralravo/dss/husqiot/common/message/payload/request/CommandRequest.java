/*
 * Holds an IPR id and a command string; there are no setters, so only the constructor fills the
 * fields.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class CommandRequest implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "MSG_COMMAND_REQUEST/1.0";

    private String iprId;
    private String command;

    /**
     * Leaves both iprId and command null.
     */
    public CommandRequest() {
    }

    public CommandRequest(String iprId, String command) {
        this.iprId = iprId;
        this.command = command;
    }

    public String getIprId() {
        return iprId;
    }

    public String getCommand() {
        return command;
    }
}
