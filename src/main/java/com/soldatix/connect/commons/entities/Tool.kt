/*
 * Maps a JSON object onto a serializable Tool, copying its id, name and image URL keys through
 * parseData.
 */
package com.soldatix.connect.commons.entities

import java.io.Serializable

import org.json.JSONObject

data class Tool (
    var id : String? = null,
    var name : String? = null,
    var imageUrl: String? = null
) : Serializable {
    companion object {
        fun parseData(jsonObject: JSONObject): Tool {
            val tool = Tool()
            // Absent keys become empty strings, not null.
            tool.id = jsonObject.optString("toolId")
            tool.name = jsonObject.optString("toolName")
            tool.imageUrl = jsonObject.optString("toolImageUrl")
            return tool
        }
    }
}
