/*
 * Reports a connectivity change as one flag, true when connected.
 */
package com.soldatix.connect.base;

public interface NetworkChangeListener {
    void onNetworkChange(boolean isConnected);
}
