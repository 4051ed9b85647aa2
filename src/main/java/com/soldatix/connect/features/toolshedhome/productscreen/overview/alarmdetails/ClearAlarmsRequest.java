/*
 * Sends the clear-all-alarms command for one product over the shared web socket. clearAlarms
 * returns false without sending when the socket is not connected, and otherwise returns whatever
 * sendCommand reports.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails;

import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;

class ClearAlarmsRequest {

    private static final String CLEAR_ALL_ALARMS_COMMAND = "CLEAR_ALL_ALARMS";
    public static final String CLEAR_ALL_ALARMS_REQUEST = "CLEAR_ALL_ALARMS_REQUEST";
    public static final String PRODUCT_COMMAND = "/product/command/";

    boolean clearAlarms(String IPRIdentifier) {
        if (WebSocketServiceProvider.getInstance().isSocketConnected()) {
            return WebSocketServiceProvider.getInstance()
                                           .sendCommand(CLEAR_ALL_ALARMS_COMMAND, null, IPRIdentifier);
        }
        return false;
    }
}
