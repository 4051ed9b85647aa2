/*
 * Keeps one WebSocket open to a fixed endpoint and tracks its state as an int: -1 disconnected, 0
 * connecting, 1 connected, 2 reconnecting. Each state change and each incoming text message is
 * posted on the default EventBus. startConnect registers for an app network-change broadcast,
 * connects, and schedules a "{}" keep-alive every 60 s. Failures, closes and restored connectivity
 * go through tryReconnect, which retries on the main looper with a delay that grows by 10 s per
 * attempt up to 2 minutes. stopConnect tears everything down and clears the singleton.
 */
package com.soldatix.connect.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.NetworkStateManager;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.utils.CommonUtils;

import java.util.Calendar;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class WebSocketManager {
    /**
     * Lazily created; stopConnect sets it back to null, so the next getInstance makes a new
     * manager.
     */
    private static WebSocketManager wsManager;
    private OkHttpClient mOkHttpClient;
    private okhttp3.Request mRequest;
    private WebSocket mWebSocket;
    // -1 disconnected, 0 connecting, 1 connected, 2 reconnecting
    private int mCurrentStatus = -1;
    /**
     * Set by stopConnect so that tryReconnect does nothing after a deliberate close; startConnect
     * clears it.
     */
    private boolean isManualClose = false;
    private boolean mIsReceiverRegistered = false;
    private static final String TAG_SOCKET_EVENTS = "socket_events";
    /**
     * Attempt counter that scales the retry delay; cancelReconnect resets it to 0 when a
     * connection opens or is dropped on purpose.
     */
    private int reconnectCount = 0;
    /**
     * Example of the cap: attempt counts 0, 1, 2 wait 0, 10 and 20 s, count 12 reaches 120 s, and
     * from count 13 (130 s) on the wait stays at 120 s.
     */
    private static final long RECONNECT_MAX_TIME = 2 * 60 * 1000;
    private static final int RECONNECT_INTERVAL = 10 * 1000;
    /**
     * Reconnect attempts are posted here, so initWebSocket runs on the main thread when retrying.
     */
    private Handler wsMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted on every status change; isConnected is true only for status 1.
     */
    public static class WebSocketConnectionUpdate {
        public boolean isConnected = false;
    }

    public static class SocketData {
        public String data;
    }

    public static WebSocketManager getInstance() {
        if (wsManager == null) {
            wsManager = new WebSocketManager();
        }
        return wsManager;
    }

    /**
     * The receiver is registered first so network changes are seen from the start. The
     * manual-close flag is cleared before connecting so later drops can reconnect. A shut-down
     * executor from a prior stopConnect is replaced before the keep-alive is scheduled, with the
     * first run 60 s from now.
     */
    public void startConnect() {
        listenForNetworkChange();
        isManualClose = false;
        buildConnect();
        if (mKeepAliveExecutor.isShutdown())
            mKeepAliveExecutor = new ScheduledThreadPoolExecutor(1);
        mKeepAliveExecutor.scheduleWithFixedDelay(sendKeepAlive, 60, 60, TimeUnit.SECONDS);
    }

    /**
     * isManualClose is set before disconnect so that close callbacks do not schedule a reconnect.
     * Clearing the client and request makes the next start build a new request with the user's
     * current token.
     */
    public void stopConnect() {
        isManualClose = true;
        disconnect();
        wsManager = null;
        mOkHttpClient = null;
        mRequest = null;
        unregisterReceiver();
        mKeepAliveExecutor.shutdown();
    }

    private void unregisterReceiver() {
        if (mIsReceiverRegistered) {
            SoldatixConnectApplication.getAppContext().unregisterReceiver(mInAppNetworkStatusBroadcastReceiver);
            mIsReceiverRegistered = false;
        }
    }

    /**
     * The flag keeps the same receiver from being registered twice across repeated startConnect
     * calls.
     */
    private void registerReceiver(IntentFilter filter) {
        if (!mIsReceiverRegistered) {
            SoldatixConnectApplication.getAppContext().registerReceiver(mInAppNetworkStatusBroadcastReceiver, filter);
            mIsReceiverRegistered = true;
        }
    }

    public boolean sendMessage(String message){
        return send(message);
    }

    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Has a side effect: when the status is -1 it starts a reconnect, but it returns the status
     * read before that, so such a call still returns false.
     */
    public boolean isSocketConnected() {
        int connectedStatus = getCurrentStatus();
        if (connectedStatus == -1) {
            tryReconnect();
        }
        return connectedStatus == 1;
    }

    public WebSocketManager() {

    }

    /**
     * The client and request are built once and reused, so the bearer token is fixed when mRequest
     * is first built. cancelAll drops any in-flight call, including a pending handshake, before a
     * new socket is opened. mWebSocket is assigned only later, in onOpen.
     */
    private void initWebSocket() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
        }
        if (mRequest == null) {
            mRequest = new okhttp3.Request.Builder()
                    .url(System.getProperty("soldatix.ws.url", "wss://ws.machine.example/ws"))
                    .header("Authorization", "Bearer " + User.getCurrentUser().getAccessToken()).build();
        }
        mOkHttpClient.dispatcher().cancelAll();
        mOkHttpClient.newWebSocket(mRequest, mWebSocketListener);
    }

    private void listenForNetworkChange() {
        NetworkStateManager.getNetworkStateManger();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.soldatix.connect.networkchange");
        registerReceiver(intentFilter);
    }

    /**
     * On a connectivity broadcast, a restored network retries (a no-op while connecting or
     * connected), and a lost one closes the socket and cancels pending retries.
     */
    private BroadcastReceiver mInAppNetworkStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommonUtils.isDeviceConnected()) {
                tryReconnect();
            } else {
                disconnect();
            }
        }
    };

    /**
     * Offline sets status -1 without scheduling a retry; the network broadcast triggers the
     * reconnect later. Only -1 or 2 leads to a new connect; 0 and 1 leave the existing attempt
     * alone.
     */
    private void buildConnect() {
        if (!CommonUtils.isDeviceConnected()) {
            setCurrentStatus(-1);
            return;
        }

        switch (getCurrentStatus()) {
            case 1:
            case 0:
                break;
            default:
                setCurrentStatus(0);
                initWebSocket();
        }
    }

    private void tryReconnect() {
        if (isManualClose) {
            return;
        }
        if (!CommonUtils.isDeviceConnected()) {
            setCurrentStatus(-1);
            return;
        }

        // Only statuses -1 and 2 schedule a retry, so a call while connecting or connected does
        // nothing.
        if (!(getCurrentStatus() == 1) &&
                !(getCurrentStatus() == 0)) {
            setCurrentStatus(2);
            long delay = (long) reconnectCount * RECONNECT_INTERVAL;
            wsMainHandler.postDelayed(reconnectRunnable, delay > RECONNECT_MAX_TIME ? RECONNECT_MAX_TIME : delay);
            reconnectCount++;
        }
    }

    /**
     * Calls initWebSocket directly, so the status stays 2 until onOpen sets 1 or onFailure sets
     * -1.
     */
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            initWebSocket();
        }
    };

    /**
     * Removes every pending retry post and resets the backoff so the next retry waits 0 ms.
     */
    private void cancelReconnect() {
        wsMainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }

    private void connected() {
        //连接成功，取消重连
        cancelReconnect();
    }

    /**
     * Does nothing when already at -1. Otherwise it cancels retries and in-flight calls and closes
     * with code 1000 (normal closure).
     */
    private void disconnect() {
        if (mCurrentStatus == -1) {
            return;
        }
        cancelReconnect();
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
        if (mWebSocket != null) {
            mWebSocket.close(1000, "normal close");
        }
        setCurrentStatus(-1);
    }

    /**
     * A single thread, shut down by stopConnect and replaced by the next startConnect.
     */
    private ScheduledThreadPoolExecutor mKeepAliveExecutor = new ScheduledThreadPoolExecutor(1);

    /**
     * Sends only while status is 1; in any other state it returns false without trying to
     * reconnect. OkHttp's send returns false when the socket is closing or its outgoing queue is
     * full, which then triggers tryReconnect. That has no effect while the status is still 1.
     */
    private boolean send(Object message) {
        boolean isSend = false;
        if (mWebSocket != null && mCurrentStatus == 1) {
            if (message instanceof String) {
                isSend = mWebSocket.send((String) message);
            } else if (message instanceof ByteString) {
                isSend = mWebSocket.send((ByteString) message);
            }

            if (!isSend) {
                tryReconnect();
            }
        }
        return isSend;
    }

    /**
     * Runs on the keep-alive executor's thread, not the main thread.
     */
    private Runnable sendKeepAlive = new Runnable() {
        @Override
        public void run() {
            //To keep alive the connection send an empty message
            sendMessage("{}");
        }
    };

    /**
     * Posts an event only on a real change, so repeated sets of the same value (for example -1
     * twice) post one update.
     */
    private synchronized void setCurrentStatus(int currentStatus) {
        if (this.mCurrentStatus != currentStatus) {
            this.mCurrentStatus = currentStatus;
            WebSocketConnectionUpdate webSocketConnectionUpdate = new WebSocketConnectionUpdate();
            if (this.mCurrentStatus == 1)
                webSocketConnectionUpdate.isConnected = true;
            EventBus.getDefault().post(webSocketConnectionUpdate);
        }
    }

    /**
     * These callbacks run on OkHttp threads, so EventBus posts and status changes here come from a
     * background thread.
     */
    private WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.d(TAG_SOCKET_EVENTS, "onOpen at " + Calendar.getInstance().getTime());
            super.onOpen(webSocket, response);
            // The socket is stored only once open, which is what lets send use it.
            mWebSocket = webSocket;
            setCurrentStatus(1);
            // An open connection resets the backoff, so the next drop retries immediately.
            connected();
        }

        @Override
        public void onMessage(WebSocket webSocket, String data) {
            Log.d(TAG_SOCKET_EVENTS, "onMessage at " + Calendar.getInstance().getTime());
            Log.d("SOCKET_EVENTS_MESSAGE", data);
            super.onMessage(webSocket, data);
            SocketData socketData = new SocketData();
            socketData.data = data;
            EventBus.getDefault().post(socketData);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.d(TAG_SOCKET_EVENTS, "onClosing at " + Calendar.getInstance().getTime());
            super.onClosing(webSocket, code, reason);
            // On close code 1001 a manager that was not stopped is fully torn down and started
            // again, which keeps this instance as the singleton and recreates the keep-alive executor.
            if (code == SOCKET_IDLE_TIMEOUT_CLOSE_CODE && !isManualClose) {
                stopConnect();
                wsManager = WebSocketManager.this;
                startConnect();
            } else {
                // For any other close code, or after a manual stop, the status drops to -1;
                // tryReconnect then retries unless the close was manual.
                setCurrentStatus(-1);
                tryReconnect();
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.d(TAG_SOCKET_EVENTS, "onClosed at " + Calendar.getInstance().getTime());
            super.onClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            Log.d(TAG_SOCKET_EVENTS, "onFailure at " + Calendar.getInstance().getTime());
            super.onFailure(webSocket, t, response);
            setCurrentStatus(-1);
            tryReconnect();
        }
    };

    /**
     * 1001 is the standard WebSocket "going away" close code.
     */
    private static final int SOCKET_IDLE_TIMEOUT_CLOSE_CODE = 1001;
}
