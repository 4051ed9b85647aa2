/*
 * Keeps one shared helper over WebSocketManager that sends subscribe and unsubscribe requests for
 * product ids and turns incoming socket text into typed events. Requests are small JSON strings
 * with action, topic and iprId. State and data subscriptions are tracked in two lists so that an
 * id already recorded is not requested again, and a disconnect event clears both lists. Incoming
 * text is classified by its dataKey: status messages update ProductStatusDataManager and then,
 * like data messages, are reposted on EventBus. cleanUp stops the connection, unregisters and
 * drops the instance, so the next getInstance builds and registers a new one.
 */
package com.soldatix.connect.commons.websocket;

import android.util.Log;

import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.WebSocketManager;
import com.soldatix.connect.commons.BatteryChargeStatusHandler;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.MQTTCardDataUpdateEvent;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.SocketMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketServiceProvider {

    /**
     * Created lazily by getInstance and set back to null by cleanUp.
     */
    private static WebSocketServiceProvider webSocketServiceProvider;

    private WebSocketManager mWebSocketManager;

    /**
     * Ids recorded as subscribed to the state topic and the data topic; both are cleared when the
     * connection reports it is down.
     */
    private List<String> mSubscribedStatusTopics = new ArrayList<>();
    private List<String> mSubscribedDataTopics = new ArrayList<>();

    private enum SocketResponseType {
        STATUS,
        DATA
    }

    /**
     * Registering here lets the two onMessageEvent methods receive connection and socket data
     * events for as long as this instance lives.
     */
    private WebSocketServiceProvider() {
        mWebSocketManager = WebSocketManager.getInstance();

        EventBus.getDefault().register(this);
    }

    public static WebSocketServiceProvider getInstance() {
        if (null == webSocketServiceProvider) {
            webSocketServiceProvider = new WebSocketServiceProvider();
        }

        return webSocketServiceProvider;
    }

    public void init() {
        mWebSocketManager.startConnect();
    }

    /**
     * Unregistering before clearing the field stops the dropped instance from receiving further
     * events.
     */
    public void cleanUp() {
        mWebSocketManager.stopConnect();
        EventBus.getDefault().unregister(this);

        webSocketServiceProvider = null;
    }

    // Subscribe to device status topic from service
    public void subscribeToDeviceTopic(List<Product> products) {
        String dataTopic;

        for (Product product : products) {
            // An id already in the list is skipped, so for products A and B with A recorded, only
            // B gets a request.
            if (!mSubscribedStatusTopics.contains(product.getIPRId())) {
                dataTopic = buildSubscribeJSON("state", product.getIPRId());
                // The id is recorded before sending and whatever sendMessage returns, and only
                // when getCurrentStatus returns 1; otherwise nothing is recorded and a later call
                // can try again.
                if (dataTopic != null && mWebSocketManager.getCurrentStatus() == 1) {
                    mSubscribedStatusTopics.add(product.getIPRId());
                    mWebSocketManager.sendMessage(dataTopic);
                }
            }
        }
    }

    public void subscribeToDataTopic(Product product) {
        String oneDataTopic = buildSubscribeJSON("data", product.getIPRId());
        // Data subscriptions do not check the connection status. The id is recorded only when
        // sendMessage reports that the message was sent.
        if (!mSubscribedDataTopics.contains(product.getIPRId()) && oneDataTopic != null
                && mWebSocketManager.sendMessage(oneDataTopic)) {
            mSubscribedDataTopics.add(product.getIPRId());
        }
    }

    /**
     * Builds {"cmd", "iprId"} plus "data" when it is not null and returns whether sendMessage
     * succeeded; a JSON failure returns false.
     */
    public boolean sendCommand(String cmd, JSONObject data, String iprId) {
        try {
            JSONObject commandObject = new JSONObject();
            commandObject.put("cmd", cmd);
            commandObject.put("iprId", iprId);

            if (data != null) {
                commandObject.put("data", data);
            }
            String dataString = commandObject.toString();
            return mWebSocketManager.sendMessage(dataString);

        } catch (JSONException e) {
        }
        return false;
    }

    public void unSubscribeToDataTopic(Product product) {
        String oneDataTopic = buildUnSubscribeJSON("data", product.getIPRId());

        // The id is dropped locally whether or not the unsubscribe request below is built or sent.
        if (mSubscribedDataTopics.contains(product.getIPRId())) {
            mSubscribedDataTopics.remove(product.getIPRId());
        }

        // Unlike the state topic, this sends without checking the connection status or whether the
        // id was subscribed.
        if (oneDataTopic != null) {
            mWebSocketManager.sendMessage(oneDataTopic);
        }
    }

    public void unSubscribeToDeviceTopics(List<Product> products) {
        // A null list is ignored; each id in a non-null list is removed from tracking even if no
        // request can go out.
        if (products == null) {
            return;
        }
        String dataTopic;
        for (Product product : products) {
            if (mSubscribedStatusTopics.contains(product.getIPRId())) {
                mSubscribedStatusTopics.remove(product.getIPRId());
            }
            dataTopic = buildUnSubscribeJSON("state", product.getIPRId());
            // While getCurrentStatus is not 1, the id is forgotten locally but the server gets no
            // unsubscribe.
            if (dataTopic != null && mWebSocketManager.getCurrentStatus() == 1) {
                mWebSocketManager.sendMessage(dataTopic);
            }
        }
    }

    /**
     * Produces text such as {"action":"subscribe","topic":"state","iprId":"X"}; returns null on a
     * JSON failure, which callers check before sending.
     */
    private String buildSubscribeJSON(String topic, String iprId) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "subscribe");
            object.put("topic", topic);
            object.put("iprId", iprId);

            return object.toString();

        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Same shape as buildSubscribeJSON with action "unsubscribe".
     */
    private String buildUnSubscribeJSON(String topic, String iprId) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "unsubscribe");
            object.put("topic", topic);
            object.put("iprId", iprId);

            return object.toString();

        } catch (JSONException e) {
        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketManager.WebSocketConnectionUpdate webSocketConnectionUpdate) {
        boolean isConnected = webSocketConnectionUpdate.isConnected;

        // Clearing both lists makes subscribe calls after a reconnect send their requests again; a
        // connected update changes nothing.
        if (!isConnected) {
            mSubscribedStatusTopics.clear();
            mSubscribedDataTopics.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketManager.SocketData socketData) {

        String dataString = socketData.data;
        Log.d("SOCKET_MESSAGE",dataString);

        try {
            // Text that is not valid JSON throws here and the message is dropped silently.
            JSONObject dataObject = new JSONObject(dataString);
            SocketMessage message = null;

            // A null type, from a missing dataKey, leaves message null, so nothing is posted.
            SocketResponseType responseType = getResponseType(dataObject);

            // Parse based on the type of message
            if (responseType != null) {
                switch (responseType) {
                    case STATUS:
                        message = ProductStatus.parseProductStatusData(dataObject);
                        if (message != null) {
                            // The casts below rely on parseProductStatusData returning the subtype
                            // that matches the dataKey.
                            if (((ProductStatus) message).getDataKey().equals("HvaDevice.CurrentlyRaisedAlarms")) {
                                ProductAlarmStatus alarmStatus = (ProductAlarmStatus) message;
                                ProductStatusDataManager.AlarmStatusManager.getInstance().updateAlarmStatus(alarmStatus.getIprId(), alarmStatus);

                            } else if (((ProductStatus) message).getDataKey().equals("ConnectedState")) {
                                ProductConnectionStatus connectionStatus = (ProductConnectionStatus) message;
                                // A DISCONNECTED_FOTA update returns before the store update and
                                // before posting, so it is neither kept nor broadcast.
                                if(connectionStatus.getDataType().equalsIgnoreCase("DISCONNECTED_FOTA")) {
                                    return;
                                }
                                ProductStatusDataManager.ConnectionStatusManager.getInstance().updateConnectionStatus(connectionStatus.getIprId(), connectionStatus);

                                // Runs after the store is updated, so the handler sees the new
                                // connection status there.
                                handleChargingStatusWhenAppIsInBackground(connectionStatus);

                            } else if (((ProductStatus) message).getDataKey().equals("FotaState")) {
                                ProductFotaStatus fotaStatus = (ProductFotaStatus) message;
                                ProductStatusDataManager.FotaStatusManager.getInstance().updateFotaStatus(fotaStatus.getIprId(), fotaStatus);
                            }
                        }
                        break;
                    case DATA:
                        // Any dataKey other than the three status keys lands here.
                        message = MQTTCardDataUpdateEvent.fromJSON(dataObject);
                        break;
                }
            }

            // Status messages are posted only after their manager is updated, so subscribers
            // reading the manager see the new value.
            if (message != null) {
                EventBus.getDefault().post(message);
            }

        } catch (JSONException e) {
        }
    }

    private void handleChargingStatusWhenAppIsInBackground(ProductConnectionStatus connectionStatus) {
        // Only a CHARGING update, compared ignoring case, while the app is in the background
        // reaches the charge handler.
        if(connectionStatus.getDataType().equalsIgnoreCase("CHARGING") && BaseActivity.isAppInBackground()){
            BatteryChargeStatusHandler.handleUpdate(connectionStatus,null,false);
        }
    }

    /**
     * "ConnectedState", "FotaState" and "HvaDevice.CurrentlyRaisedAlarms" give STATUS, any other
     * dataKey gives DATA, and a null object, a missing dataKey or a JSON failure gives null.
     */
    private SocketResponseType getResponseType(JSONObject object) {
        if (object == null) {
            return null;
        }

        try {
            if (object.has("dataKey")) {
                String dataKey = object.getString("dataKey");

                if (dataKey.equals("ConnectedState")
                        || dataKey.equals("FotaState")
                        || dataKey.equals("HvaDevice.CurrentlyRaisedAlarms")) {

                    return SocketResponseType.STATUS;

                } else {
                    return SocketResponseType.DATA;
                }
            }

        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Delegates to the manager; the subscription lists play no part in the answer.
     */
    public boolean isSocketConnected() {
        return mWebSocketManager.isSocketConnected();
    }
}
