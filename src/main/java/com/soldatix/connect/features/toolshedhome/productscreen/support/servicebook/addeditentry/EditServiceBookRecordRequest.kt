/*
 * Sends a PATCH that updates one existing service book record, addressed by iprId and
 * serviceRecordId, and reports the result through a listener. editRecord stores the listener,
 * builds the URL, serializes the ServiceBook's four fields as JSON and starts an async request
 * with this object as the callback. A transport error and a non-successful response both lead to
 * the failure callback, and each callback is posted through Request's handler. The listener is a
 * single field, so reusing the instance before a reply arrives sends that reply to the latest
 * listener.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response
import com.soldatix.connect.features.toolshedhome.home.ServiceBook

import java.io.IOException

import okhttp3.HttpUrl

import org.json.JSONObject

class EditServiceBookRecordRequest : Callback {

    private var mListener: EditServiceBookRecordListener? = null

    interface EditServiceBookRecordListener {

        fun onEditServiceBookRecordsSuccess()

        fun onEditServiceBookRecordsFailure()
    }

    fun editRecord(
        iprId: String,
        serviceRecordId: String,
        serviceBook: ServiceBook,
        listener: EditServiceBookRecordListener?
    ) {
        mListener = listener
        val url = prepareUrl(iprId, serviceRecordId)
        val headers = Request.getDefaultHeaderMapApiV2()
        Request.Builder(Request.HttpRequestMethod.PATCH, url)
            .requestBody(getRequestBody(serviceBook))
            .addHeaders(headers)
            .setIsInPage(false)
            .build()
            .makeAsyncRequest(this)
    }

    /**
     * Posting through Request's handler moves the listener call off the network callback thread,
     * and a null listener makes this a no-op.
     */
    private fun sendFailure() {
        Request.getHandler().post { mListener?.onEditServiceBookRecordsFailure() }
    }

    /**
     * The order of the segments matters: iprId "7" with record "r1" yields
     * serviceBookRecord/updateServiceRecord/7/r1, and each id is escaped as its own segment.
     */
    fun prepareUrl(iprId: String, serviceRecordId: String): HttpUrl {
        return Request.getDefaultBFFUrlBuilder()
            .addPathSegment("serviceBookRecord")
            .addPathSegment("updateServiceRecord")
            .addPathSegment(iprId)
            .addPathSegment(serviceRecordId)
            .build()
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    /**
     * Any non-successful status goes to failure without looking at the body.
     */
    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            Request.getHandler().post { mListener?.onEditServiceBookRecordsSuccess() }
        } else {
            sendFailure()
        }
    }

    /**
     * Produces the same keys as the create request, and org.json leaves out any key whose value is
     * null.
     */
    fun getRequestBody(serviceBook: ServiceBook): String {
        return JSONObject().apply {
            put("title", serviceBook.title)
            put("recordDate", serviceBook.recordDate)
            put("engineHours", serviceBook.engineHours)
            put("description", serviceBook.description)
        }.toString()
    }
}
