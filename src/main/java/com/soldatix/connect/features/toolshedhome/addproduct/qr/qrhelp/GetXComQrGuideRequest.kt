/*
 * Fetches the QR-code help guide from the path addtoolScreen/qrCodeHelp under
 * Request.getDefaultBFFUrlBuilder() and reports it to a listener. getData stores the listener and
 * starts an async GET with this object as the callback. onResponse then parses the body into an
 * XComQrGuide, or onResponse and onFailure signal failure. Every listener call is posted through
 * Request.getHandler(), so results arrive on that handler's thread.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr.qrhelp

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response
import com.soldatix.connect.commons.entities.XComQrGuide
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class GetXComQrGuideRequest : Callback {

    interface GetXComQrGuideListener {

        fun onGetXComQrGuideSuccess(xComQrGuide: XComQrGuide)

        fun onGetXComQrGuideFailure()
    }

    private var mListener: GetXComQrGuideListener? = null

    /**
     * Each call replaces the stored listener, so an earlier pending request reports to the newest
     * listener.
     */
    fun getData(listener: GetXComQrGuideListener) {
        mListener = listener

        val url = prepareUrl()
        val defaultHeaders = Request.getDefaultHeaderMapApiV1()
        val defaultRequest = Request.Builder(Request.HttpRequestMethod.GET, url)
            .addHeaders(defaultHeaders)
            .setIsInPage(false)
            .build()
        defaultRequest.makeAsyncRequest(this)
    }

    private fun sendFailure() {
        Request.getHandler().post { mListener?.onGetXComQrGuideFailure() }
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    /**
     * A non-success status and a JSON parse error both end in the same failure callback.
     */
    override fun onResponse(response: Response) {
        if (response.isSuccessful()) {
            try {
                val responseBody = response.body()
                val xComQrGuide = parseResponse(responseBody)
                Request.getHandler().post { mListener?.onGetXComQrGuideSuccess(xComQrGuide) }
            } catch (e: JSONException) {
                sendFailure()
            }
        } else {
            sendFailure()
        }
    }

    fun prepareUrl(): HttpUrl {
        return Request.getDefaultBFFUrlBuilder()
            .addPathSegment("addtoolScreen")
            .addPathSegment("qrCodeHelp")
            .build()
    }

    fun parseResponse(responseBody: String): XComQrGuide {
        val jobj = JSONObject(responseBody)
        return XComQrGuide.parseData(jobj)
    }
}
