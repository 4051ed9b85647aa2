/*
 * Watches each HTTP exchange and turns failures into UI reactions through ResponseErrorUiHandler,
 * then hands the response or exception back unchanged. Per-request flags read from the request tag
 * decide whether checks run and whether errors are shown in the page. Status codes of 400 and
 * above go to a switch of known codes. I/O failures are reported as timeouts only while the device
 * is connected.
 */
package com.soldatix.connect.base.interceptors;

import com.soldatix.connect.base.BaseRequest;
import com.soldatix.connect.commons.AnalyticsEvents;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.ResponseErrorUiHandler;
import com.soldatix.connect.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // Precondition: each request must carry a HashMap<String, Boolean> tag holding both keys,
        // because a missing tag or key fails here with a NullPointerException when unboxing.
        HashMap<String, Boolean> tags = (HashMap<String, Boolean>) request.tag();
        boolean isInPage = tags.get("IsInPage");
        boolean isSilent = tags.get("IsSilent");

        try {
            Response response = chain.proceed(request);

            // Silent requests skip only the status check; an IOException from proceed still
            // reaches the catch below.
            if (isSilent) {
                // if silent, no check required
                return response;
            }

            if (response.code() >= 400) { //400 and above will be failure
                handleErrorInResponse(response.code(), isInPage);
            }

            return response; //let the other handlers in chain, handle the success.

        } catch (IOException e) {
            //Timeout.
            if (CommonUtils.isDeviceConnected()) {
                ResponseErrorUiHandler.handleFailure(ResponseErrorUiHandler.ErrorType.TIME_OUT, isInPage);
            }
            // Rethrown so the caller still sees the failure after any UI handling.
            throw e; //to allow cancel at top level too.
        }
    }

    private void handleErrorInResponse(int responseCode, boolean isInPage) {

        // Any code not listed falls through with no UI action, and the response is still returned
        // unchanged.
        switch (responseCode) {
            case BaseRequest.APP_UPDATE_AVAILABLE: //MIN version not matched
                ResponseErrorUiHandler.showAppUpdateAvailableScreen();
                break;

            case BaseRequest.FORCE_LOGOUT: // -----> go login screen again
                ResponseErrorUiHandler.logoutUser();
                AnalyticsManager.getInstance().sendEvent(AnalyticsEvents.FORCED_LOG_OUT, null);
                break;

            case BaseRequest.SERVER_DOWN_CODE:
                ResponseErrorUiHandler.handleFailure(ResponseErrorUiHandler.ErrorType.SERVER_DOWN, isInPage);
                break;

            case BaseRequest.SERVER_ERROR_CODE:
                ResponseErrorUiHandler.handleFailure(ResponseErrorUiHandler.ErrorType.SERVER_ERROR, isInPage);
                break;

            case BaseRequest.NO_CACHED_RESPONSE_IN_OFFLINE_CODE:
                ResponseErrorUiHandler.handleFailure(ResponseErrorUiHandler.ErrorType.OFFLINE_NOT_CACHED, isInPage);
                break;
        }
    }

}
