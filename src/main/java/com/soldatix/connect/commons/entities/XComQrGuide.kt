/*
 * Maps a JSON object onto a serializable guide holding a PDF URL and its update timestamp.
 */
package com.soldatix.connect.commons.entities

import java.io.Serializable

import org.json.JSONObject

data class XComQrGuide(
    var pdfUrl: String? = null,
    var timeStamp: String?= null
) : Serializable{

    companion object {
        fun parseData(jsonObject: JSONObject): XComQrGuide {
            val guide = XComQrGuide()
            guide.pdfUrl = jsonObject.optString("url")
            // The timestamp is kept as the raw string.
            guide.timeStamp = jsonObject.optString("updated")
            return guide
        }
    }
}
