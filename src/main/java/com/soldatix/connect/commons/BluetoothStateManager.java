/*
 * Tracks whether the Bluetooth adapter is enabled. getSharedInstance re-reads the adapter on every
 * call. Between registerReceiver and unRegisterReceiver, each state-change broadcast also updates
 * the cached flag and posts a BluetoothState event on the EventBus. isBluetoothON returns the
 * cached flag.
 */
package com.soldatix.connect.commons;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;

public class BluetoothStateManager {

    /**
     * False until an adapter is read; it keeps its last value when there is no adapter.
     */
    private boolean mIsON;

    private BroadcastReceiver mReceiver;
    private static BluetoothStateManager mSharedInstance;

    private BluetoothStateManager() {
    }

    private void setBluetoothStatus() {
        BluetoothManager bluetoothManager =
                (BluetoothManager) SoldatixConnectApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
        // A device without a Bluetooth adapter leaves the flag unchanged.
        if (btAdapter != null) {
            mIsON = btAdapter.isEnabled();
        }
    }

    public static BluetoothStateManager getSharedInstance() {
        if (mSharedInstance == null) mSharedInstance = new BluetoothStateManager();
        // Refreshing here keeps the flag current even when no receiver is registered.
        mSharedInstance.setBluetoothStatus();
        return mSharedInstance;
    }

    public void registerReceiver() {
        // The null check prevents double registration; unRegisterReceiver nulls the field so a
        // later call can register again.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                        // Every other state, including TURNING_ON, TURNING_OFF and a missing extra
                        // (-1), is reported as STATE_OFF.
                        if (bluetoothState == BluetoothAdapter.STATE_ON) {
                            EventBus.getDefault().post(new BluetoothState(BluetoothAdapter.STATE_ON));
                            mIsON = true;
                        } else {
                            EventBus.getDefault().post(new BluetoothState(BluetoothAdapter.STATE_OFF));
                            mIsON = false;
                        }
                    }
                }
            };
            SoldatixConnectApplication.getAppContext().registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void unRegisterReceiver() {
        if (mReceiver != null) {
            SoldatixConnectApplication.getAppContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public boolean isBluetoothON() {
        return mIsON;
    }

    /**
     * state is always STATE_ON or STATE_OFF, since those are the only values posted above.
     */
    public static class BluetoothState {
        public int state;

        public BluetoothState(int state) {
            this.state = state;
        }
    }

}
