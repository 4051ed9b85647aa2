/*
 * Holds a DIY maintenance procedure's parts, tools, steps, dealer flag, IPR id and title.
 * parseData reads the scalar fields, then passes each array that is present to a helper that calls
 * the element type's own parseData. An absent array leaves its list null. title is not read from
 * the JSON and stays null unless it is set afterwards. stepsTotalDuration and
 * hasAnyPartCanBeBroughtOnline compute values from the parsed lists.
 */
package com.soldatix.connect.commons.entities

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class MaintenanceDiyDetails(
    var partList: List<Part>? = null,
    var toolList: List<Tool>? = null,
    var stepList: List<MaintenanceStep>? = null,
    var isRequireDealer: Boolean? = null,
    var iprId: String? = null,
    var title: String? = null
) : Serializable {

    /**
     * Returns the sum of all MaintenanceStep#duration of MaintenanceStep List#stepList.
     */
    val stepsTotalDuration: Int get() {
        var totalDuration = 0
        stepList?.let { stepsList ->
            for (step in stepsList) {
                // Steps without a duration are skipped rather than failing, so durations 5, null
                // and 10 total 15. A null stepList gives 0.
                val duration = step.duration ?: continue
                totalDuration += duration
            }
        }
        return totalDuration
    }

    fun hasAnyPartCanBeBroughtOnline(): Boolean {
        // A null partList gives false, and a blank buyUrl such as "  " does not count.
        return partList?.any { !it.buyUrl.isNullOrBlank() } ?: false
    }

    companion object {

        @Throws(JSONException::class)
        fun parseData(jsonObject: JSONObject): MaintenanceDiyDetails {
            val diyDetails = MaintenanceDiyDetails()
            // optBoolean gives false for a missing key, so isRequireDealer is never null after
            // parsing. A missing iprId likewise becomes an empty string.
            diyDetails.isRequireDealer = jsonObject.optBoolean("requireDealer")
            diyDetails.iprId = jsonObject.optString("iprId")
            val stepsJsonArray = jsonObject.optJSONArray("steps")
            if (stepsJsonArray != null) {
                diyDetails.stepList = parseStepsArray(stepsJsonArray)
            }
            val toolsJsonArray = jsonObject.optJSONArray("tools")
            if (toolsJsonArray != null) {
                diyDetails.toolList = parseToolsArray(toolsJsonArray)
            }
            val partsJsonArray = jsonObject.optJSONArray("parts")
            if (partsJsonArray != null) {
                diyDetails.partList = parsePartsArray(partsJsonArray)
            }
            return diyDetails
        }

        private fun parsePartsArray(partsJsonArray: JSONArray): List<Part> {
            val partList: MutableList<Part> = ArrayList()
            val size = partsJsonArray.length()
            for (i in 0 until size) {
                // getJSONObject throws JSONException when an element is not an object, and that
                // exception propagates out of parseData.
                val jsonObject = partsJsonArray.getJSONObject(i)
                partList.add(Part.parseData(jsonObject))
            }
            return partList
        }

        private fun parseToolsArray(toolsJsonArray: JSONArray): List<Tool> {
            val toolList: MutableList<Tool> = ArrayList()
            val size = toolsJsonArray.length()
            for (i in 0 until size) {
                // This follows the same per-element rule as parts: a non-object entry aborts the
                // whole parse.
                val jsonObject = toolsJsonArray.getJSONObject(i)
                toolList.add(Tool.parseData(jsonObject))
            }
            return toolList
        }

        private fun parseStepsArray(stepsJsonArray: JSONArray): List<MaintenanceStep> {
            val stepList: MutableList<MaintenanceStep> = ArrayList()
            val size = stepsJsonArray.length()
            for (i in 0 until size) {
                // Steps keep their array order, which stepsTotalDuration does not depend on.
                val jsonObject = stepsJsonArray.getJSONObject(i)
                stepList.add(MaintenanceStep.parseData(jsonObject))
            }
            return stepList
        }
    }
}
