/*
 * Tells the backend, with an asynchronous GET, that maintenance for one notification on one
 * product has been done. Only success or failure is reported to the listener. The response body is
 * never read, and any successful status counts as done. Both outcomes are posted to Request's
 * handler, so the listener runs there and not on the callback's thread.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response
import okhttp3.HttpUrl
import java.io.IOException

class MaintenanceCompletedRequest : Callback {

    interface MaintenanceCompletedListener {
        fun onMaintenanceCompletedSuccess()

        fun onMaintenanceCompletedFailure()
    }

    private var mListener: MaintenanceCompletedListener? = null

    fun markMaintenanceCompleted(
        iprId: String,
        notificationId: String,
        isNonConnectedProduct: Boolean,
        listener: MaintenanceCompletedListener?
    ) {
        // A later call on the same instance replaces the listener, so responses to earlier calls
        // report to the newest one.
        mListener = listener
        val url = prepareUrl(iprId, notificationId, isNonConnectedProduct)
        val headerMap = Request.getDefaultHeaderMapApiV2()
        val request = Request.Builder(Request.HttpRequestMethod.GET, url)
            .addHeaders(headerMap)
            .setIsInPage(true)
            .build()
        request.makeAsyncRequest(this)
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            Request.getHandler().post {
                mListener?.onMaintenanceCompletedSuccess()
            }

        } else {
            sendFailure()
        }
    }

    private fun sendFailure() {
        Request.getHandler().post {
            mListener?.onMaintenanceCompletedFailure()
        }
    }

    /**
     * Unlike the details URL, the product id comes before the notification id here. Product p1
     * with notification n1 for a connected product gives
     * .../maintenanceGuide/markMaintenanceComplete/p1/n1/false.
     */
    fun prepareUrl(iprId: String, notificationId: String, isNonConnectedProduct: Boolean): HttpUrl {
        return Request.getDefaultBFFUrlBuilder()
            .addPathSegment("maintenanceGuide")
            .addPathSegment("markMaintenanceComplete")
            .addPathSegment(iprId)
            .addPathSegment(notificationId)
            .addPathSegment(isNonConnectedProduct.toString())
            .build()
    }
}
