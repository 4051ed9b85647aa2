/*
 * Holds one maintenance reminder record and converts it to and from the server's JSON.
 * parseResponse reads a response object into the class, and getPostBody writes the same keys back
 * out for the create request. Several fields have names that differ from their JSON keys, and
 * these two functions are the only place where that mapping lives.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3

import java.io.Serializable

import org.json.JSONObject

/**
 * The Kotlin names differ from the JSON keys: engineRunTime is engineRuntimeInHrs,
 * isCheckBoxChecked is useProductAllYear, and seasonStart and seasonEnd are seasonStartMonth and
 * seasonEndMonth.
 */
data class MaintenanceReminderV3(
        var iprId: String,
        var recordDate: Long,
        var engineRunTime: String,
        var standardUsageTime: String,
        var standardUsageUnit: String,
        var isCheckBoxChecked: Boolean,
        var seasonStart: Int,
        var seasonEnd: Int): Serializable {

    companion object {
        /**
         * Every key is required. The org.json getters throw JSONException when a key is missing or
         * cannot be converted, so a partial object never yields a record.
         */
        @JvmStatic fun parseResponse(response: String): MaintenanceReminderV3 {
            val responseJsonObject = JSONObject(response)
            return MaintenanceReminderV3(
                    responseJsonObject.getString("iprId"),
                    responseJsonObject.getLong("recordDate"),
                    responseJsonObject.getString("engineRuntimeInHrs"),
                    responseJsonObject.getString("standardUsageTimeInHrs"),
                    responseJsonObject.getString("standardUsageTimePerUnit"),
                    responseJsonObject.getBoolean("useProductAllYear"),
                    responseJsonObject.getInt("seasonStartMonth"),
                    responseJsonObject.getInt("seasonEndMonth")
            )
        }

        /**
         * Writes the same eight keys that parseResponse reads, so parseResponse(getPostBody(x))
         * gives back a record equal to x. For example, seasonStart 3 becomes "seasonStartMonth":3,
         * and getInt reads it back as 3.
         */
        @JvmStatic fun getPostBody(maintenanceReminderV3: MaintenanceReminderV3): String {
            val postBodyJsonObject = JSONObject()
            postBodyJsonObject.put("iprId", maintenanceReminderV3.iprId)
            postBodyJsonObject.put("engineRuntimeInHrs", maintenanceReminderV3.engineRunTime)
            postBodyJsonObject.put("standardUsageTimeInHrs", maintenanceReminderV3.standardUsageTime)
            postBodyJsonObject.put("standardUsageTimePerUnit", maintenanceReminderV3.standardUsageUnit)
            postBodyJsonObject.put("useProductAllYear", maintenanceReminderV3.isCheckBoxChecked)
            postBodyJsonObject.put("seasonStartMonth", maintenanceReminderV3.seasonStart)
            postBodyJsonObject.put("seasonEndMonth", maintenanceReminderV3.seasonEnd)
            postBodyJsonObject.put("recordDate", maintenanceReminderV3.recordDate)

            return postBodyJsonObject.toString()
        }
    }
}
