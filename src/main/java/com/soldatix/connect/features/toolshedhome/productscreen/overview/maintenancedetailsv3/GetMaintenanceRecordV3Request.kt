/*
 * Fetches the stored maintenance record for one iprId with a GET and hands it to a listener.
 * getMaintenance stores the listener and starts the request with this object as the callback. A
 * successful response is parsed into a MaintenanceReminderV3, and the listener is called through
 * Request.getHandler(). A successful call that carries no record still reaches the success
 * callback with null, so callers must tell "no record yet" apart from failure. An unsuccessful
 * status or an IOException goes to the failure callback.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response

import java.io.IOException

import okhttp3.HttpUrl

class GetMaintenanceRecordV3Request : Callback {

    interface GetMaintenanceRecordListener {
        fun onGetMaintenanceRecordSuccess(maintenanceReminderV3: MaintenanceReminderV3?)

        fun onGetMaintenanceRecordFailure()
    }

    private var mListener: GetMaintenanceRecordListener? = null

    fun getMaintenance(iprId: String, listener: GetMaintenanceRecordListener) {
        mListener = listener

        val request = Request.Builder(Request.HttpRequestMethod.GET, prepareUrl(iprId))
                .addHeaders(Request.getDefaultHeaderMapApiV2())
                .setIsInPage(true)
                .build()

        request.makeAsyncRequest(this)
    }

    /**
     * Format is:
     *  [ROOT]/maintenanceV3/getMaintenanceRecordV3ByIprId/{iprId}
     */
    private fun prepareUrl(iprId: String): HttpUrl {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("maintenanceV3")
                .addPathSegment("getMaintenanceRecordV3ByIprId")
                .addPathSegment(iprId)
                .build()
    }

    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            // A null result is still a success: it comes from a "{}" body or a null body.
            val maintenanceReminderV3 = parseResponse(response.body())
            if (maintenanceReminderV3 != null) {
                Request.getHandler().post {
                    mListener?.onGetMaintenanceRecordSuccess(maintenanceReminderV3)
                }
            } else {
                Request.getHandler().post {
                    mListener?.onGetMaintenanceRecordSuccess(null)
                }
            }
        } else {
            sendFailure()
        }
    }

    /**
     * Converts the body to a record, or to null when the server sent an empty object or nothing at
     * all.
     */
    private fun parseResponse(body: String?): MaintenanceReminderV3? {
        // Only the exact text "{}" counts as empty; any other body, "{ }" included, goes on to the
        // JSON parser.
        if (body == "{}") {
            return null
        }

        return if (body != null) MaintenanceReminderV3.parseResponse(body) else null
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    private fun sendFailure() {
        Request.getHandler().post {
            mListener?.onGetMaintenanceRecordFailure()
        }
    }

}
