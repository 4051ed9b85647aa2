/*
 * Sends a POST that creates a service book record under the given iprId, and reports the result
 * through a listener. createRecord stores the listener, builds the URL, serializes the ServiceBook
 * to JSON and starts an async request with this object as the callback. A transport error and a
 * non-successful response both end in the failure callback, and every callback is posted through
 * Request's handler. Because the listener sits in one field, calling createRecord again on the
 * same instance redirects a pending request's result to the newer listener.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response
import com.soldatix.connect.features.toolshedhome.home.ServiceBook

import java.io.IOException

import okhttp3.HttpUrl

import org.json.JSONObject

class CreateServiceBookRecordRequest : Callback {
    private var mListener: CreateServiceBookRecordListener? = null

    interface CreateServiceBookRecordListener {

        fun onCreateServiceBookRecordsSuccess()

        fun onCreateServiceBookRecordsFailure()
    }

    fun createRecord(iprId: String, serviceBook: ServiceBook, listener: CreateServiceBookRecordListener?) {
        mListener = listener
        val url = prepareUrl(iprId)
        val headers = Request.getDefaultHeaderMapApiV2()
        Request.Builder(Request.HttpRequestMethod.POST, url)
                .requestBody(getPostBody(serviceBook))
                .addHeaders(headers)
                .setIsInPage(false)
                .build()
                .makeAsyncRequest(this)
    }

    /**
     * The listener is invoked on whatever thread Request's handler serves, not on the network
     * callback thread, and nothing happens if it is null.
     */
    private fun sendFailure() {
        Request.getHandler().post { mListener?.onCreateServiceBookRecordsFailure() }
    }

    /**
     * For iprId "42" the path ends in serviceBookRecord/createServiceRecord/42; OkHttp escapes the
     * segment, so a slash inside iprId stays within that one segment.
     */
    fun prepareUrl(iprId: String): HttpUrl {
        return com.soldatix.connect.base.Request.getDefaultBFFUrlBuilder()
                .addPathSegment("serviceBookRecord")
                .addPathSegment("createServiceRecord")
                .addPathSegment(iprId)
                .build()
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    /**
     * Only the success flag is checked, so the response body is never read here.
     */
    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            Request.getHandler().post { mListener?.onCreateServiceBookRecordsSuccess() }
        } else {
            sendFailure()
        }
    }

    /**
     * If any of these fields is null, org.json's put removes that key instead of writing a JSON
     * null.
     */
    fun getPostBody(serviceBook: ServiceBook): String {
        return JSONObject().apply {
            put("title", serviceBook.title)
            put("recordDate", serviceBook.recordDate)
            put("engineHours", serviceBook.engineHours)
            put("description", serviceBook.description)
        }.toString()
    }
}
