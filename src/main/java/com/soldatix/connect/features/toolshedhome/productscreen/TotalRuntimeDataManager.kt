/*
 * Caches each product's total motor running time in memory, keyed by product id. The value comes
 * either from a JSON array of card entries or from a single live card update. getRuntimeOfProduct
 * returns null until a numeric value has been stored for that id.
 */
package com.soldatix.connect.features.toolshedhome.productscreen

import com.soldatix.connect.features.toolshedhome.productscreen.overview.MQTTCardDataUpdateEvent
import org.json.JSONArray
import org.json.JSONException

object TotalRuntimeDataManager {

    private const val KEY_TOTAL_MOTOR_RUNNING_TIME = "HvaDevice.TotalMotorRunningTime"
    private val mTotalRuntimeMap = mutableMapOf<String, Long>()

    @Throws(JSONException::class)
    fun saveRuntimeOfProduct(jsonArray: JSONArray, ipr: String) {
        var runtime: String? = null
        // If several entries carry the runtime key, the last one in the array wins. The mainDataId
        // match is checked first, and footerData is used only when the main id does not match.
        for (index in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(index)
            if (jsonObject.optString("mainDataId") == KEY_TOTAL_MOTOR_RUNNING_TIME) {
                runtime = jsonObject.getString("mainData")
            } else if (jsonObject.optString("footerDataId") == KEY_TOTAL_MOTOR_RUNNING_TIME) {
                runtime = jsonObject.getString("footerData")
            }
        }
        if (runtime != null) {
            // A non-numeric value, such as an empty or placeholder one, leaves the stored runtime
            // unchanged.
            runtime.toLongOrNull()?.let { save(ipr, it) }
        }
    }

    /**
     * Events for any other value id are ignored, and so are non-numeric values, so the cached
     * runtime changes only on a parseable update.
     */
    fun saveRuntimeOfProduct(mqttCardDataUpdateEvent: MQTTCardDataUpdateEvent) {
        var runtime: String? = null
        if (mqttCardDataUpdateEvent.valueId == KEY_TOTAL_MOTOR_RUNNING_TIME) {
            runtime = mqttCardDataUpdateEvent.value
        }
        if (runtime != null) {
            runtime.toLongOrNull()?.let { save(mqttCardDataUpdateEvent.iprId, it) }
        }
    }

    private fun save(ipr: String, runtime: Long) {
        mTotalRuntimeMap[ipr] = runtime
    }

    fun getRuntimeOfProduct(ipr: String): Long? {
        return mTotalRuntimeMap[ipr]
    }
}
