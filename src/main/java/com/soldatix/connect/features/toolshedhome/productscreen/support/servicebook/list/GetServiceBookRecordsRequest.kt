package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.list

import com.soldatix.connect.base.Callback
import com.soldatix.connect.base.Request
import com.soldatix.connect.commons.entities.Response
import com.soldatix.connect.features.toolshedhome.home.ServiceBook

import java.io.IOException

import okhttp3.HttpUrl

import org.json.JSONArray
import org.json.JSONException

/**
 * Callback for the get request
 */
class GetServiceBookRecordsRequest : Callback {

    private var mListener: GetServiceBookRecordsListener? = null

    /**
     * Get request listener for service book records
     */
    interface GetServiceBookRecordsListener {
        /**
         * Triggered with the service book records retrieved from server
         * @param serviceBookList list containing service book records
         */
        fun onGetServiceBookRecordsSuccess(serviceBookList: List<ServiceBook>)

        /**
         * Triggered if the request failed or its response could not be parsed
         */
        fun onGetServiceBookRecordsFailure()
    }

    /**
     * Calls get service book records request
     * @param iprId iprid of product
     * @param listener response listener for the request
     */
    fun getData(iprId: String, listener: GetServiceBookRecordsListener?) {
        // The listener is kept on the instance and replaced by each new call, so only the latest
        // caller hears the result.
        mListener = listener
        val url = prepareUrl(iprId)
        val headers = Request.getDefaultHeaderMapApiV2()
        Request.Builder(Request.HttpRequestMethod.GET, url)
            .addHeaders(headers).setIsInPage(false).build().makeAsyncRequest(this)
    }

    /**
     * Triggers listener item to inform failure of the request
     */
    private fun sendFailure() {
        // Notify the listener through the request handler.
        Request.getHandler().post { mListener?.onGetServiceBookRecordsFailure() }
    }

    /**
     * Create url for the get service book records request
     * @param iprId iprid of product
     * @return url of the request
     */
    fun prepareUrl(iprId: String): HttpUrl {
        // Builds <base>/serviceBookRecord/getServiceRecordsByIprId/<iprId>.
        return Request.getDefaultBFFUrlBuilder().addPathSegment("serviceBookRecord")
            .addPathSegment("getServiceRecordsByIprId")
            .addPathSegment(iprId)
            .build()
    }

    override fun onFailure(e: IOException) {
        sendFailure()
    }

    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            try {
                // Parsing runs on the callback thread before posting, so a malformed body turns
                // into a failure callback rather than a partial list.
                val serviceBookList = parseResponse(response.body())

                // Send callback through the request handler.
                Request.getHandler().post {
                    (mListener?.onGetServiceBookRecordsSuccess(serviceBookList))
                }
            } catch (e: JSONException) {
                sendFailure()
            }
        } else {
            sendFailure()
        }
    }

    /**
     * Parse the json string obtained and convert it to a service book list
     * @param responseBody json string to be parsed
     * @return service book list
     * @throws JSONException if the json string cannot be parsed
     */
    @Throws(JSONException::class)
    fun parseResponse(responseBody: String?): List<ServiceBook> {
        // The body must be a top-level JSON array; a null body or an object throws JSONException.
        // An empty array gives an empty list.
        val array = JSONArray(responseBody)
        val serviceBooks = ArrayList<ServiceBook>()
        for (i in 0 until array.length()) {
            val `object` = array.getJSONObject(i)
            // Elements must be JSON objects; any other element throws and drops the whole list,
            // not just that element.
            serviceBooks.add(ServiceBook.parseData(`object`))
        }
        return serviceBooks
    }
}
