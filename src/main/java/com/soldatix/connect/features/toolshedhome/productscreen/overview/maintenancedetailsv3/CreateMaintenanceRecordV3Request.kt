/*
 * Sends a maintenance record to the server as a POST and reports the result through a listener.
 * createMaintenance stores the listener, builds the request with a JSON body from
 * MaintenanceReminderV3.getPostBody, and starts it asynchronously with this object as the
 * callback. The outcome arrives in onResponse or onFailure, which post the listener call through
 * Request.getHandler(). An unsuccessful status and an IOException both lead to the same failure
 * callback.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response

import java.io.IOException

import okhttp3.HttpUrl

class CreateMaintenanceRecordV3Request : Callback {

    interface CreateMaintenanceRecordListener {
        fun onCreateMaintenanceRecordSuccess()

        fun onCreateMaintenanceRecordFailure()
    }

    /**
     * Replaced on every createMaintenance call, so if one instance is reused, earlier requests
     * report to the newest listener.
     */
    private var mListener: CreateMaintenanceRecordListener? = null

    fun createMaintenance(
        maintenanceReminderV3: MaintenanceReminderV3,
        listener: CreateMaintenanceRecordListener
    ) {
        mListener = listener

        val request = Request.Builder(Request.HttpRequestMethod.POST, prepareUrl(maintenanceReminderV3.iprId))
                .requestBody(MaintenanceReminderV3.getPostBody(maintenanceReminderV3))
                .addHeaders(Request.getDefaultHeaderMapApiV2())
                .setIsInPage(true)
                .build()

        request.makeAsyncRequest(this)
    }

    /**
     * Format is:
     *  [ROOT]/maintenanceV3/createMaintenanceRecordV3/{iprId}
     */
    private fun prepareUrl(iprId: String): HttpUrl {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("maintenanceV3")
                .addPathSegment("createMaintenanceRecordV3")
                .addPathSegment(iprId)
                .build()
    }

    /**
     * The body is never read; only isSuccessful decides which callback fires.
     */
    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            Request.getHandler().post {
                mListener?.onCreateMaintenanceRecordSuccess()
            }
        } else {
            sendFailure()
        }
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    private fun sendFailure() {
        Request.getHandler().post {
            mListener?.onCreateMaintenanceRecordFailure()
        }
    }

}
