/*
 * Holds one service-book record and builds it from a JSON object, filling each field from its key.
 */
package com.soldatix.connect.features.toolshedhome.home

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * Every property defaults to null, so parseData can start from the no-argument constructor and
 * assign fields one by one.
 */
data class ServiceBook(
        var id: String? = null,
        var title: String? = null,
        var recordDate: Long? = null,
        var createdDate: Long? = null,
        var editedDate: Long? = null,
        var engineHours: String? = null,
        var description: String? = null
        ) : Serializable {
    companion object {

        @Throws(JSONException::class)
        fun parseData(jsonObject: JSONObject): ServiceBook {
            val serviceBook = ServiceBook()
            serviceBook.id = jsonObject.optString("id")
            serviceBook.title = jsonObject.optString("title")
            // optLong yields 0 for a missing key, so after parsing the three dates are never null.
            serviceBook.recordDate = jsonObject.optLong("recordDate")
            serviceBook.createdDate = jsonObject.optLong("recordCreatedDate")
            serviceBook.editedDate = jsonObject.optLong("recordEditedDate")
            // engineHours stays null when the key is absent. When it is present, getLong must
            // convert the value to a number or it throws JSONException.
            if (jsonObject.has("engineHours")) {
                serviceBook.engineHours = jsonObject.getLong("engineHours").toString()
            }
            serviceBook.description = jsonObject.optString("description")
            return serviceBook
        }
    }
}
