/*
 * The receiver is registered on the application context at most once while the static flag is set.
 * The forwarded broadcast carries a boolean "CONNECTED" extra computed by
 * CommonUtils.isDeviceConnected. isConnectedToNetwork is static and asks ConnectivityManager
 * directly, so it works whether or not the receiver is registered.
 */
package com.soldatix.connect.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldatix.connect.utils.CommonUtils;

/**
 * Process-wide singleton that turns the system CONNECTIVITY_ACTION broadcast into the app's own
 * "com.soldatix.connect.networkchange" broadcast.
 */
public class NetworkStateManager {

    private static NetworkStateManager mNetworkStateManger;
    /**
     * Static and shared by every call; only registration sets it, and nothing in this class clears
     * it.
     */
    private static boolean isNetworlListenerRegistered;

    private BroadcastReceiver mNetworkStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The incoming intent is reused, so its original extras travel on with the new action
            // and the CONNECTED flag.
            intent.setAction("com.soldatix.connect.networkchange");
            intent.putExtra("CONNECTED", CommonUtils.isDeviceConnected());
            SoldatixConnectApplication.getAppContext().sendBroadcast(intent);
        }
    };

    private NetworkStateManager() {
        registerNetworkChangeReceiver();
    }

    /**
     * The first call constructs the manager and registers the receiver; later calls re-register
     * only if the flag is false.
     */
    public static NetworkStateManager getNetworkStateManger() {
        if (mNetworkStateManger == null) {
            mNetworkStateManger = new NetworkStateManager();
        } else {
            if (!isNetworlListenerRegistered)
                mNetworkStateManger.registerNetworkChangeReceiver();
        }
        return mNetworkStateManger;
    }

    private void registerNetworkChangeReceiver() {
        if (!isNetworlListenerRegistered) {
            IntentFilter inAppIntentFilter = new IntentFilter();
            inAppIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            SoldatixConnectApplication.getAppContext().registerReceiver(mNetworkStatusBroadcastReceiver, inAppIntentFilter);
            isNetworlListenerRegistered = true;
        }
    }

    /**
     * Returns false before the Application has set its context, and when there is no active
     * network.
     */
    public static boolean isConnectedToNetwork() {
        if (SoldatixConnectApplication.getAppContext() == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) SoldatixConnectApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        else
            return networkInfo.isConnected();
    }
}
