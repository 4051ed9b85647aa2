/*
 * Sends a PATCH request to the BFF to update one maintenance record and reports the outcome to a
 * listener. updateMaintenance stores the listener, builds the URL from the reminder's iprId and
 * starts an asynchronous request with this object as its callback. Success and failure results are
 * both posted to Request's handler, so the listener runs there rather than on the network
 * callback. Only the latest listener is kept, so if one instance is reused for overlapping calls,
 * every result goes to the last listener.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response
import okhttp3.HttpUrl
import java.io.IOException

class UpdateMaintenanceRecordV3Request : Callback {
    private var mListener: UpdateMaintenanceRecordListener? = null

    fun updateMaintenance(maintenanceReminderV3: MaintenanceReminderV3, listener: UpdateMaintenanceRecordListener) {
        mListener = listener
        val requestUrl = prepareUrl(maintenanceReminderV3.iprId)
        val headers = Request.getDefaultHeaderMapApiV2()

        com.soldatix.connect.base.Request.Builder(Request.HttpRequestMethod.PATCH, requestUrl)
                .requestBody(MaintenanceReminderV3.getPostBody(maintenanceReminderV3))
                .addHeaders(headers)
                .setIsInPage(true)
                .build()
                .makeAsyncRequest(this)
    }

    /**
     * Appends maintenanceV3, then updateMaintenanceRecordV3, then the iprId to the default BFF
     * base URL; a null iprId throws at the !! operator.
     */
    private fun prepareUrl(iprId: String?): HttpUrl? {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("maintenanceV3")
                .addPathSegment("updateMaintenanceRecordV3")
                .addPathSegment(iprId!!)
                .build()
    }

    /**
     * An unsuccessful HTTP response and an IO failure both end in the same failure callback.
     */
    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            Request.getHandler().post { mListener?.onUpdateMaintenanceRecordSuccess() }
        } else {
            sendFailure()
        }
    }

    override fun onFailure(e: IOException?) {
        sendFailure()
    }

    private fun sendFailure() {
        Request.getHandler().post { mListener?.onUpdateMaintenanceRecordFailure() }
    }

    interface UpdateMaintenanceRecordListener {
        fun onUpdateMaintenanceRecordSuccess()

        fun onUpdateMaintenanceRecordFailure()
    }
}
