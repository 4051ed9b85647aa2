/*
 * Tells the server to dismiss the maintenance alert for one iprId with a POST, and reports the
 * outcome to a listener. dismissMaintenanceAlert stores the listener and starts the request with
 * this object as the callback. The path identifies the product, and the body is only an empty JSON
 * object. As with the other requests in this package, the listener is called through
 * Request.getHandler(), and both a bad status and an IOException end in the failure callback.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response

import java.io.IOException

import okhttp3.HttpUrl

class MaintenanceAlertDismissRequest : Callback {

    interface MaintenanceAlertDismissListener {
        fun onMaintenanceAlertDismissSuccess()

        fun onMaintenanceAlertDismissFailure()
    }

    private var mListener: MaintenanceAlertDismissListener? = null

    fun dismissMaintenanceAlert(iprId: String, listener: MaintenanceAlertDismissListener) {
        mListener = listener

        // The body comes from postBody, so the server receives "{}" and the iprId travels only in
        // the path.
        val request = Request.Builder(Request.HttpRequestMethod.POST, prepareUrl(iprId))
                .requestBody(postBody)
                .addHeaders(Request.getDefaultHeaderMapApiV2())
                .setIsInPage(true)
                .build()

        request.makeAsyncRequest(this)
    }

    /**
     * Format is:
     *  [ROOT]/maintenanceV3/maintenanceAlertDismiss/{iprId}
     */
    private fun prepareUrl(iprId: String): HttpUrl {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("maintenanceV3")
                .addPathSegment("maintenanceAlertDismiss")
                .addPathSegment(iprId)
                .build()
    }

    /**
     * The response body is ignored; the success flag alone picks the callback.
     */
    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            Request.getHandler().post {
                mListener?.onMaintenanceAlertDismissSuccess()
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
            mListener?.onMaintenanceAlertDismissFailure()
        }
    }

    /**
     * A getter that returns the literal "{}" on each read; it holds no state.
     */
    val postBody: String
        get() = "{}"
}
