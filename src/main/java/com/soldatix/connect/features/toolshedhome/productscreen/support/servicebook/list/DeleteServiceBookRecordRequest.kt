package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.list

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response

import java.io.IOException

import okhttp3.HttpUrl

/**
 * Callback for the delete request
 */
class DeleteServiceBookRecordRequest : Callback {

    private var mListener: DeleteServiceBookRecordListener? = null
    /**
     * Set before the request starts so the success callback can report which record was removed.
     */
    private lateinit var mServiceRecordId: String

    /**
     * Delete request callback listener
     */
    interface DeleteServiceBookRecordListener {

        fun onDeleteServiceBookRecordSuccess(serviceRecordId: String)

        fun onDeleteServiceBookRecordFailure()
    }

    /**
     * Calls delete request
     * @param iprId iprid of product
     * @param serviceRecordId serviceRecordId of service book to be deleted
     * @param listener response listener for the request
     */
    fun deleteRecord(
        iprId: String,
        serviceRecordId: String,
        listener: DeleteServiceBookRecordListener?
    ) {
        // One instance keeps a single listener and record id, so starting a second delete before
        // the first answers makes both results report the second id.
        mListener = listener
        mServiceRecordId = serviceRecordId
        val url = prepareUrl(iprId, serviceRecordId)
        val headers = Request.getDefaultHeaderMapApiV2()
        // An empty body is sent with the DELETE; the record is named only by the path segments.
        Request.Builder(Request.HttpRequestMethod.DELETE, url).requestBody("")
            .addHeaders(headers).setIsInPage(true).build().makeAsyncRequest(this)
    }

    /**
     * Triggers listener item to inform failure of the request
     */
    private fun sendFailure() {
        // Notify the listener through the request handler.
        Request.getHandler().post {
            mListener?.onDeleteServiceBookRecordFailure()
        }
    }

    /**
     * Create url for the delete request
     * @param iprId iprid of product
     * @param serviceRecordId serviceRecordId of service book to be deleted
     * @return url of the request
     */
    fun prepareUrl(iprId: String, serviceRecordId: String): HttpUrl {
        // Builds <base>/serviceBookRecord/deleteServiceRecord/<iprId>/<serviceRecordId>.
        return Request.getDefaultBFFUrlBuilder().addPathSegment("serviceBookRecord")
            .addPathSegment("deleteServiceRecord")
            .addPathSegment(iprId)
            .addPathSegment(serviceRecordId)
            .build()
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            // Notify the listener through the request handler.
            Request.getHandler().post {
                mListener?.onDeleteServiceBookRecordSuccess(mServiceRecordId)
            }
        } else {
            sendFailure()
        }
    }
}
