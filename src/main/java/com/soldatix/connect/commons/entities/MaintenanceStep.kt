/*
 * Builds a serializable maintenance step from a JSON object, copying its keys into the fields and
 * passing each entry of an optional videos array to HowToVideo's parser.
 */
package com.soldatix.connect.commons.entities

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class MaintenanceStep(
    var id: String? = null,
    var name: String? = null,
    var duration: Int? = null,
    var instructionsUrl: String? = null,
    var howToVideos: List<HowToVideo>? = null,
    ) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun parseData(jsonObject: JSONObject): MaintenanceStep {
            val step = MaintenanceStep()
            step.id = jsonObject.optString("stepId")
            step.name = jsonObject.optString("title")
            // optInt gives 0 for a missing or non-numeric key, so duration is never null after
            // parsing.
            step.duration = jsonObject.optInt("typicalDuration")
            step.instructionsUrl = jsonObject.optString("tdrUrl")

            val jsArray = jsonObject.optJSONArray("videos")

            // Without a videos array howToVideos stays null, not empty; a non-object entry makes
            // getJSONObject throw.
            jsArray?.let {
                val videos = mutableListOf<HowToVideo>()
                val size: Int = jsArray.length()
                for (i in 0 until size) {
                    val j: JSONObject = jsArray.getJSONObject(i)
                    videos.add(HowToVideo.parseData(j))
                }
                step.howToVideos = videos
            }

            return step
        }
    }
}
