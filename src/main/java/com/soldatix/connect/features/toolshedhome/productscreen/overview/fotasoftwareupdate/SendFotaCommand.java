package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;

import org.json.JSONObject;

/**
 * Class responsible for sending Fota Mqtt messages.
 */
class SendFotaCommand {
    public static final String FOTA_UPDATE_REQUEST = "FOTA_UPDATE_REQUEST";

    private static final String FIRMWARE_UPDATE_START = "FIRMWARE_UPDATE";
    private static final String FIRMWARE_UPDATE_COMPLETED = "FIRMWARE_UPDATE_ACK_RESULT";
    /**
     * Both fields hold the last command's arguments and are reused by the JSON builders; a single
     * instance should not send from several threads at once.
     */
    private FotaMqttCommandType mFotaMqttCommandType;
    private ProductFotaStatus mProductFotaStatus;

    /**
     * Method to build and send the Mqtt message for the Fota flow
     *
     * @param pProductFotaStatus Product fota status object
     * @param pFotaMqttCommandType Fota command type, used for commands start or completed to identify the command.
     * @return boolean true if was success.
     */
    boolean sendFotaCommand(ProductFotaStatus pProductFotaStatus, final FotaMqttCommandType pFotaMqttCommandType) {
        mFotaMqttCommandType = pFotaMqttCommandType;
        mProductFotaStatus = pProductFotaStatus;
        // With the socket not connected nothing is sent and false is returned; otherwise the
        // result of sendCommand is passed back.
        if (WebSocketServiceProvider.getInstance().isSocketConnected()) {
            return WebSocketServiceProvider.getInstance().sendCommand(getCommandString(), getDataJSON(), mProductFotaStatus.getIprId());
        }
        return false;

    }
    /**
     * Method to build and send the Mqtt message for the new Fota flow
     *
     * @param pProductFotaStatus Product fota status object
     * @param commandString Name of the command to be sent
     * @return boolean true if was success.
     */
    boolean sendNewFotaCommand(ProductFotaStatus pProductFotaStatus, final String commandString) {
        // The command type field is left untouched; this flow takes the command name directly.
        mProductFotaStatus = pProductFotaStatus;
        if (WebSocketServiceProvider.getInstance().isSocketConnected()) {
            return WebSocketServiceProvider.getInstance().sendCommand(commandString, getNewDataJSON(), mProductFotaStatus.getIprId());
        }
        return false;

    }
    /**
     * Method to build JSON according to new Fota flow
     */
    private JSONObject getNewDataJSON() {
        // Shape: thingId and iprId at top level, with the update fields nested under data.
        JSONObject dataObject;
        try {
            dataObject = new JSONObject();

            dataObject.put("softwareUpdateId", mProductFotaStatus.getFotaData().getSoftwareUpdateId());
            dataObject.put("productId", mProductFotaStatus.getFotaData().getProductId());
            dataObject.put("version", mProductFotaStatus.getFotaData().getVersion());
            dataObject.put("revision", mProductFotaStatus.getFotaData().getRevision());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("thingId", mProductFotaStatus.getThingId());
            jsonObject.put("iprId", mProductFotaStatus.getIprId());
            jsonObject.put("data", dataObject);

            return jsonObject;
        } catch (final Exception pE) {
            return null;
        }
    }

    /**
     * Method to get the Mqtt command string depending on the update action
     */
    private String getCommandString() {
        // Any type other than START, null included, maps to the completed command.
        if (mFotaMqttCommandType == FotaMqttCommandType.START) {
            return FIRMWARE_UPDATE_START;
        } else {
            return FIRMWARE_UPDATE_COMPLETED;
        }
    }

    /**
     * Method to build Data JSON for the Mqtt message
     */
    private JSONObject getDataJSON() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("firmwareVersion", mProductFotaStatus.getFirmwareVersion());
            jsonObject.put("softwarePackageId", mProductFotaStatus.getSoftwarePackageId());
            jsonObject.put("firmwareImageId", mProductFotaStatus.getFirmwareImageId());

        } catch (final Exception pE) {
            return null;
        }

        return jsonObject;
    }

    /**
     * Setter method to set the Fota command type to be sent.
     */
    public void setFotaMqttCommandType(final FotaMqttCommandType pFotaMqttCommandType) {
        mFotaMqttCommandType = pFotaMqttCommandType;
    }

    /**
     * Setter method to set the product fota status object in order to get the necessaries values to build the JSON.
     */
    public void setProductFotaStatus(final ProductFotaStatus pProductFotaStatus) {
        mProductFotaStatus = pProductFotaStatus;
    }

    public enum FotaMqttCommandType {
        START,
        COMPLETED
    }
}
