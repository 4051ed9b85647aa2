/*
 * Decides whether a product is ready to use by combining its maintenance list with the alarm and
 * firmware-update state held by the shared status managers. It also decides whether a product
 * counts as online by pairing its connection status with the web socket state.
 */
package com.soldatix.connect.features.toolshedhome.productscreen

import android.text.TextUtils
import com.soldatix.connect.commons.websocket.WebSocketServiceProvider
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductMaintenanceData

class ProductHelper {

    private val mAlarmStatusManager: ProductStatusDataManager.AlarmStatusManager = ProductStatusDataManager.AlarmStatusManager.getInstance()
    private val mFotaStatusManager: ProductStatusDataManager.FotaStatusManager = ProductStatusDataManager.FotaStatusManager.getInstance()

    /**
     * All three checks must pass. Maintenance here is judged by whether the list has any entries,
     * not by a count string.
     */
    fun isReadyToUse(iprId: String, maintenanceDataList: List<ProductMaintenanceData>): Boolean {
        return !isMaintenancePending(maintenanceDataList)
                && !isAlarmPresent(iprId)
                && !isFotaPending(iprId)
    }

    fun isMaintenancePending(maintenanceCount: String): Boolean {
        // Empty or null input means nothing is pending. "3" gives true and "0" gives false. A
        // non-numeric string makes parseInt throw NumberFormatException.
        return !TextUtils.isEmpty(maintenanceCount) && Integer.parseInt(maintenanceCount) > 0
    }

    fun isMaintenancePending(maintenanceDataList: List<ProductMaintenanceData>): Boolean {
        return maintenanceDataList.isNotEmpty()
    }

    private fun isAlarmPresent(iprId: String): Boolean {
        val alarmDataObject = mAlarmStatusManager.getAlarmStatusForProduct(iprId)
        return (alarmDataObject != null) && (alarmDataObject.alarmDetailsList != null) && (alarmDataObject.alarmDetailsList.size > 0)
    }

    private fun isFotaPending(iprId: String): Boolean {
        val fotaDataObject = mFotaStatusManager.getFotaStatusForProduct(iprId)
        var retValue = false

        // No FOTA status at all means nothing is pending. Any status counts as pending unless its
        // type is one of the four finished or idle states listed below.
        if (fotaDataObject != null) {
            retValue = true
            when (fotaDataObject.dataType) {
                "UPDATE_SUCCESS",
                "FIRMWARE_DONE",
                "IDLE",
                "FIRMWARE_UPDATE_UNAVAILABLE" -> retValue = false
            }
        }
        return retValue
    }

    fun isConnectedInOnlineMode(iprId: String): Boolean {
        val dataEvent = ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusForProduct(iprId)
        // A missing status gives a null dataType, and equals() on a null receiver returns false,
        // so such a product is never online. The match ignores case, and the socket must also be
        // connected.
        return (dataEvent?.dataType.equals("CONNECTED", true)
                || dataEvent?.dataType.equals("BT_CONNECTED", true)) && WebSocketServiceProvider.getInstance().isSocketConnected
    }
}
