/*
 * Serializable holder for a how-to video's id, title, YouTube id and preview URL, built from a
 * JSON object.
 */
package com.soldatix.connect.commons.entities

import org.json.JSONObject
import java.io.Serializable

data class HowToVideo(
    var videoId: String? = null,
    var title: String? = null,
    var youtubeId: String? = null,
    var previewUrl: String? = null
) : Serializable {

    companion object {

        /**
         * optString returns an empty string for missing keys, so parsed fields are never null. The
         * preview URL comes from the key "preview".
         */
        fun parseData(jsonObject: JSONObject): HowToVideo {
            return HowToVideo(
                videoId = jsonObject.optString("videoId"),
                title = jsonObject.optString("title"),
                youtubeId = jsonObject.optString("youtubeId"),
                previewUrl = jsonObject.optString("preview")
            )
        }
    }
}
