/*
 * Maps a JSON object onto a serializable Part by copying five string keys into the matching fields
 * through parseData.
 */
package com.soldatix.connect.commons.entities

import java.io.Serializable

import org.json.JSONObject

data class Part (
    var id : String? = null,
    var name: String? = null,
    var imgUrl: String? = null,
    var articleNumber : String? = null,
    var buyUrl:String? = null
) : Serializable {
    companion object {
        fun parseData(jsonObject: JSONObject): Part {
            // optString returns an empty string for absent keys, so missing values arrive as empty
            // rather than null.
            val part = Part()
            part.id = jsonObject.optString("partId")
            part.name = jsonObject.optString("partName")
            part.imgUrl = jsonObject.optString("partImgUrl")
            part.articleNumber = jsonObject.optString("articleNumber")
            part.buyUrl = jsonObject.optString("buyOnlineUrl")
            return part
        }
    }
}
