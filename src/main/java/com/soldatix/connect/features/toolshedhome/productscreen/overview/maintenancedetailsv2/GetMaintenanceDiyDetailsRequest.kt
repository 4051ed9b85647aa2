/*
 * Fetches maintenance guide details for one notification of one product with an asynchronous GET.
 * It parses the JSON body into MaintenanceDiyDetails and reports the result to a listener. getData
 * stores the listener, builds the URL and starts the request, after which the Callback methods
 * run. Every outcome is posted to Request's handler, so the listener runs there and not on the
 * callback's thread. A network error, a non-success status, a JSONException and a null parse
 * result all end in the failure callback.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.MaintenanceDiyDetails
import com.soldatix.connect.commons.entities.Response
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class GetMaintenanceDiyDetailsRequest : Callback {

    interface GetMaintenanceDiyDetailsListener {
        fun onGetMaintenanceDiyDetailsFailure()

        fun onGetMaintenanceDiyDetailsSuccess(maintenanceDiyDetails: MaintenanceDiyDetails)
    }

    private var mListener: GetMaintenanceDiyDetailsListener? = null

    fun getData(
            iprId: String,
            notificationId: String,
            isNonConnectedProduct: Boolean,
            listener: GetMaintenanceDiyDetailsListener?) {
        // Only one listener is kept. A second getData call on the same instance replaces it, so
        // responses to earlier requests also reach the new listener.
        mListener = listener
        val url = prepareUrl(iprId, notificationId, isNonConnectedProduct)
        val headerMap = Request.getDefaultHeaderMapApiV2()
        val request = Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap)
                .setIsInPage(false)
                .build()
        request.makeAsyncRequest(this)
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            try {
                val responseStr = response.body()
                val maintenanceDiyDetails = parseResponse(responseStr)
                // Parsing runs on the callback thread and only the listener call is posted. A null
                // result from parseData is reported as a failure.
                Request.getHandler().post {
                    if (maintenanceDiyDetails != null) {
                        mListener?.onGetMaintenanceDiyDetailsSuccess(maintenanceDiyDetails)
                    } 
                    else {
                        mListener?.onGetMaintenanceDiyDetailsFailure()
                    }
                }
            } 
            catch (e: JSONException) {
                sendFailure()
            }
        } else {
            sendFailure()
        }
    }

    private fun sendFailure() {
        Request.getHandler().post { 
            mListener?.onGetMaintenanceDiyDetailsFailure() 
        }
    }

    @Throws(JSONException::class)
    fun parseResponse(responseBody: String?): MaintenanceDiyDetails? {
        val jsonObject = JSONObject(responseBody)
        return MaintenanceDiyDetails.parseData(jsonObject)
    }

    /**
     * Segments follow the base URL in the order maintenanceGuide, details, notification id,
     * product id, flag. For example, notification n1 on non-connected product p1 gives
     * .../maintenanceGuide/details/n1/p1/true. addPathSegment percent-encodes each segment.
     */
    fun prepareUrl(iprId: String, notificationId: String, isNonConnectedProduct: Boolean): HttpUrl {
        return Request.getDefaultBFFUrlBuilder()
            .addPathSegment("maintenanceGuide")
            .addPathSegment("details")
            .addPathSegment(notificationId)
            .addPathSegment(iprId)
            .addPathSegment(isNonConnectedProduct.toString())
            .build()
    }
}
