package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.message.payload.PayloadResponseCode;

/**
 * MSG_COMMAND_RESPONSE is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to M2M_IOT_EDGE (or other SRSP network module)
 * as a response to a MSG_COMMAND from M2M_IOT_EDGE asking to execute an instruction on {IPR_ID}.
 */
public class CommandResponse implements HusqiotMessagePayload {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "MSG_COMMAND_RESPONSE/1.0";

    /**
     * IPR Id in String format.
     */
    private String iprId;

    /**
     * Command in String format.
     */
    private String command;

    /**
     * Response status code in {@link PayloadResponseCode} format.
     */
    private PayloadResponseCode response;

    /**
     * The default constructor.
     */
    public CommandResponse() {
    }

    /**
     * The constructor with the fields set.
     * @param iprId IPR Id in String format.
     * @param command Command in String format.
     * @param response Response status code in {@link PayloadResponseCode} format.
     */
    public CommandResponse(String iprId, String command, PayloadResponseCode response) {
        // Nothing is validated here; a null response code is stored and later returned as is.
        this.iprId = iprId;
        this.command = command;
        this.response = response;
    }

    /**
     * Returns the IPR Id.
     * @return IPR Id in String format.
     */
    public String getIprId() {
        // This getter is not an override, since this class does not implement HasIprIdAndObject
        // and has no object field.
        return iprId;
    }

    /**
     * Returns the command.
     * @return Command in String format.
     */
    public String getCommand() {
        return command;
    }

    /**
     * Returns the response status code.
     * @return Response status code in {@link PayloadResponseCode} format.
     */
    public PayloadResponseCode getResponse() {
        return response;
    }
}
