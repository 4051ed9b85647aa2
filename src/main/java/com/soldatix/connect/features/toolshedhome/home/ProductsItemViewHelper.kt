/*
 * Turns a product's live connection state into a ProductsItemView: the colors, texts, drawables
 * and visibility flags for one item in the home product list. The public entry method reads the
 * product's status entry from the shared ProductStatusDataManager map, keyed by its IPR id, and
 * reduces it to one of four ConnectionStatus values. It then hands off to one builder per state,
 * and each builder fills a new ProductsItemView. The builders also read the BleManager and
 * WebSocketServiceProvider singletons at call time, so the result reflects their state at the
 * moment of the call.
 */
package com.soldatix.connect.features.toolshedhome.home

import android.view.View
import androidx.core.content.ContextCompat
import com.soldatix.connect.R
import com.soldatix.connect.commons.BleManager
import com.soldatix.connect.commons.SoldatixConnectApplication
import com.soldatix.connect.commons.NetworkStateManager
import com.soldatix.connect.commons.entities.Product
import com.soldatix.connect.commons.websocket.WebSocketServiceProvider
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager

class ProductsItemViewHelper {

    /**
     * The map and the three colors below are fetched once, when the helper is constructed, and
     * reused on every call; every other color is resolved again inside each builder.
     */
    private val mAppContext = SoldatixConnectApplication.getAppContext()
    /**
     * Entries are looked up by product.getIPRId(); an entry supplies dataType for the state
     * decision and batteryLevelFormattedText for the charging footer.
     */
    private val mConnectionStatusMap =
            ProductStatusDataManager.ConnectionStatusManager.getInstance().connectionStatusMap
    private val mConnectedColor = ContextCompat.getColor(mAppContext, R.color.colorConnectedBlue)
    private val mNotConnectedColor = ContextCompat.getColor(mAppContext, R.color.colorWarmGrey)
    private val mChargingColor = ContextCompat.getColor(mAppContext, R.color.colorGrassGreen)

    /**
     * The order of the checks in getConnectionStatus, not the order listed here, decides which
     * state wins.
     */
    enum class ConnectionStatus {
        STATUS_CONNECTED,
        STATUS_CHARGING,
        STATUS_BT_CONNECTED,
        STATUS_NOT_CONNECTED
    }

    /**
     * Each call builds a fresh ProductsItemView, so callers can keep or change the result without
     * affecting other items.
     */
    fun getProductsItemViewBasedOnConnectionStatus(product: Product): ProductsItemView {
        return when (getConnectionStatus(product)) {
            ConnectionStatus.STATUS_CONNECTED -> getProductItemViewForConnectedStatus(product)
            ConnectionStatus.STATUS_CHARGING -> getProductItemViewForChargingStatus(product)
            ConnectionStatus.STATUS_BT_CONNECTED -> getProductItemViewForBtConnectedStatus(product)
            ConnectionStatus.STATUS_NOT_CONNECTED ->
                getProductItemViewForNotConnectedStatus()
        }
    }

    // Cloud states (connected, charging) only count while the device itself has network access
    private fun getConnectionStatus(product: Product): ConnectionStatus {
        // A product with no map entry gives a null dataType, and String?.equals returns false for
        // a null receiver, so it falls through to STATUS_NOT_CONNECTED. Example: "charging" with
        // no network fails the first two checks and then the BT check, so it ends as
        // STATUS_NOT_CONNECTED.
        return if (mConnectionStatusMap[product.getIPRId()]?.dataType.equals(
                        "CONNECTED", ignoreCase = true) &&
                NetworkStateManager.isConnectedToNetwork()) {
            ConnectionStatus.STATUS_CONNECTED
        } else if (mConnectionStatusMap[product.getIPRId()]?.dataType.equals("CHARGING", ignoreCase = true)
                && NetworkStateManager.isConnectedToNetwork()) {
            ConnectionStatus.STATUS_CHARGING
        } else if (mConnectionStatusMap[product.getIPRId()]?.dataType.equals("BT_CONNECTED", ignoreCase = true)) {
            ConnectionStatus.STATUS_BT_CONNECTED
        } else {
            ConnectionStatus.STATUS_NOT_CONNECTED
        }
    }

    /**
     * Uses the connected styling: connected footer color, lipstick alarm badge with white icon and
     * count, and white FOTA badge.
     */
    private fun getProductItemViewForConnectedStatus(product: Product): ProductsItemView {
        val productsItemView = ProductsItemView()
        productsItemView.footerStatusTextColor = mConnectedColor
        productsItemView.footerStatusText = mAppContext.getString(R.string.connected)
        productsItemView.alarmBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorLipstick)
        productsItemView.badgeIconTintColor = ContextCompat.getColor(mAppContext, R.color.colorWhite)
        productsItemView.badgeCountTextColor = ContextCompat.getColor(mAppContext, R.color.colorWhite)
        productsItemView.fotaBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorWhite)
        productsItemView.fotaBadgeTintColor = ContextCompat.getColor(mAppContext, R.color.fotaIconTintForConnected)
        productsItemView.itemBgDrawable = R.drawable.home_ripple_bg_connected
        productsItemView.productStatusImageVisibility = View.VISIBLE
        // The status icon depends on the local BLE link, not the map entry. A product reported
        // CONNECTED that is also linked through BleManager shows ic_bluetooth; otherwise it shows
        // ic_cloud.
        productsItemView.productStatusImageDrawable =
                if (BleManager.getSharedInstance().isProductConnected(product)) {
                    R.drawable.ic_bluetooth
                } else {
                    R.drawable.ic_cloud
                }
        productsItemView.connectionProgressBarVisibility = View.GONE
        // The lock indicator follows product.isProductLocked and is shown only in the connected
        // and BT-connected states.
        productsItemView.lockedStatusVisibility =
                if (!product.isProductLocked) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        return productsItemView
    }

    /**
     * The footer reads "connected", as in the cloud state, but the badge colors depend on whether
     * the web socket is up at the moment of the call.
     */
    private fun getProductItemViewForBtConnectedStatus(product: Product): ProductsItemView {
        val productsItemView = ProductsItemView()
        productsItemView.footerStatusTextColor = mConnectedColor
        productsItemView.footerStatusText = mAppContext.getString(R.string.connected)

        val socketServiceProvider = WebSocketServiceProvider.getInstance()
        // With a live socket the badges match the cloud-connected look; without one they take the
        // muted white-two and header-text colors used for not-connected items.
        if (socketServiceProvider.isSocketConnected) {
            productsItemView.alarmBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorLipstick)
            productsItemView.badgeIconTintColor = ContextCompat.getColor(mAppContext, R.color.colorWhite)
            productsItemView.badgeCountTextColor = ContextCompat.getColor(mAppContext, R.color.colorWhite)
            productsItemView.fotaBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorWhite)
            productsItemView.fotaBadgeTintColor = ContextCompat.getColor(mAppContext, R.color.fotaIconTintForConnected)
        } else {
            productsItemView.alarmBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorWhiteTwo)
            productsItemView.badgeIconTintColor = ContextCompat.getColor(mAppContext, R.color.colorHeaderText)
            productsItemView.badgeCountTextColor = ContextCompat.getColor(mAppContext, R.color.colorHeaderText)
            productsItemView.fotaBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorWhiteTwo)
            productsItemView.fotaBadgeTintColor = ContextCompat.getColor(mAppContext, R.color.fotaIconTintForDisConnected)
        }
        productsItemView.itemBgDrawable = R.drawable.home_ripple_bg_connected
        productsItemView.productStatusImageVisibility = View.VISIBLE
        // The icon is always Bluetooth here, with no BleManager check.
        productsItemView.productStatusImageDrawable = R.drawable.ic_bluetooth
        productsItemView.fotaBadgeTintColor = ContextCompat.getColor(mAppContext, R.color.fotaIconTintForDisConnected)
        productsItemView.connectionProgressBarVisibility = View.GONE
        productsItemView.lockedStatusVisibility =
                if (!product.isProductLocked) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        return productsItemView
    }

    /**
     * Charging items use the charging background and green footer, and hide the status image,
     * progress bar and lock indicator whatever the product's lock flag is.
     */
    private fun getProductItemViewForChargingStatus(product: Product): ProductsItemView {
        val productsItemView = ProductsItemView()
        productsItemView.footerStatusTextColor = mChargingColor
        // The footer is the localized "charging" string followed directly by the entry's formatted
        // battery text, with no separator added here.
        productsItemView.footerStatusText =
                mAppContext.getString(R.string.charging) +
                        mConnectionStatusMap[product.getIPRId()]?.batteryLevelFormattedText

        productsItemView.alarmBadgeBgColor =
                ContextCompat.getColor(mAppContext, R.color.colorLipstick)
        productsItemView.badgeIconTintColor =
                ContextCompat.getColor(mAppContext, R.color.colorWhite)
        productsItemView.badgeCountTextColor =
                ContextCompat.getColor(mAppContext, R.color.colorWhite)
        productsItemView.fotaBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorWhite)
        productsItemView.fotaBadgeTintColor = ContextCompat.getColor(mAppContext, R.color.fotaIconTintForConnected)
        productsItemView.itemBgDrawable = R.drawable.home_ripple_bg_charging
        productsItemView.productStatusImageVisibility = View.GONE
        productsItemView.connectionProgressBarVisibility = View.GONE
        productsItemView.lockedStatusVisibility = View.GONE
        return productsItemView
    }

    /**
     * Takes no product because nothing here depends on it; only the web socket state varies the
     * result.
     */
    private fun getProductItemViewForNotConnectedStatus(): ProductsItemView {
        val productsItemView = ProductsItemView()
        productsItemView.footerStatusTextColor = mNotConnectedColor
        productsItemView.footerStatusText = mAppContext.getString(R.string.not_connected)
        productsItemView.alarmBadgeBgColor =
                ContextCompat.getColor(mAppContext, R.color.colorWhiteTwo)
        productsItemView.badgeIconTintColor =
                ContextCompat.getColor(mAppContext, R.color.colorHeaderText)
        productsItemView.badgeCountTextColor =
                ContextCompat.getColor(mAppContext, R.color.colorHeaderText)
        productsItemView.itemBgDrawable = R.drawable.home_ripple_bg_not_connected
        productsItemView.productStatusImageVisibility = View.GONE
        productsItemView.fotaBadgeBgColor = ContextCompat.getColor(mAppContext, R.color.colorWhiteTwo)
        productsItemView.fotaBadgeTintColor = ContextCompat.getColor(mAppContext, R.color.fotaIconTintForDisConnected)
        val socketServiceProvider = WebSocketServiceProvider.getInstance()
        // The connection progress bar appears only while the web socket is connected, so a
        // not-connected item shows a spinner when the socket is up and nothing extra when it is
        // down.
        productsItemView.connectionProgressBarVisibility =
                if (socketServiceProvider.isSocketConnected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        productsItemView.lockedStatusVisibility = View.GONE
        return productsItemView
    }
}
