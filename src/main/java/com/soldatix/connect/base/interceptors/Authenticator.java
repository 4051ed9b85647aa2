package com.soldatix.connect.base.interceptors;

import android.text.TextUtils;

import com.soldatix.connect.commons.AnalyticsEvents;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.ResponseErrorUiHandler;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.RefreshTokenRequest;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp calls this when a response asks for authentication; a returned request is retried, and
 * null hands the failed response back to the caller.
 */
public class Authenticator implements okhttp3.Authenticator {

    static final int LOGOUT_ERROR_CODE = 422;
    static final int UNAUTHORISED_ERROR_CODE = 401;

    private User mUser;

    public Authenticator(User user) {
        this.mUser = user;
    }

    @Override public Request authenticate(final Route route, final Response response) throws IOException {

        /****** On 401 try to refresh the token, otherwise logout the user *******/
        if (response.code() == UNAUTHORISED_ERROR_CODE && mUser.isUserLoggedIn()) {

            // Read before taking the lock, so a thread that waited while another refreshed can
            // tell the token it sent has since changed.
            String accessTokenUsedInRequest = mUser.getAccessToken();

            synchronized (this) {

                // Compared with the token the request used; if another thread already replaced it,
                // this call retries with the current token instead of refreshing again.
                String currentAccessToken = mUser.getAccessToken();
                if (!TextUtils.isEmpty(currentAccessToken) && !accessTokenUsedInRequest.equals(currentAccessToken)) {
                    return buildRequestWithNewAccessToken(currentAccessToken, response);
                }
                // Runs inside the lock, so only one refresh request is in flight at a time for
                // this authenticator.
                String newAccessToken = getNewAccessToken();
                if (!TextUtils.isEmpty(newAccessToken)) {
                    // Retry the request with the refreshed token
                    return buildRequestWithNewAccessToken(newAccessToken, response);
                } else {
                    // Reached when the refresh failed or came back empty; returning null stops
                    // OkHttp from retrying.
                    forceLogoutUser();
                    return null;
                }
            }
        } else if (response.code() == LOGOUT_ERROR_CODE) {
            // 422 ends the session without a refresh attempt.
            forceLogoutUser();
            return null;
        }

        return null;
    }

    private void forceLogoutUser() {
        ResponseErrorUiHandler.logoutUser();
        // The analytics manager is built from the application context, so the event is skipped
        // while that context is null.
        if (SoldatixConnectApplication.getAppContext() != null) {
            AnalyticsManager.getInstance().sendEvent(AnalyticsEvents.FORCED_LOG_OUT, null);
        }
    }

    /**
     * Copies the failed request and replaces any existing Authorization header rather than adding
     * a second one.
     */
    private Request buildRequestWithNewAccessToken(String newAccessToken, Response response) {
        return response.request()
                .newBuilder()
                .header("Authorization", "Bearer "+newAccessToken)
                .build();
    }

    // Refreshes the token synchronously and updates the user with the result
    String getNewAccessToken() throws IOException {

        RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest();
        com.soldatix.connect.commons.entities.Response tokenResponse = refreshTokenRequest.refreshTokenSynchronous(mUser);

        // A failed refresh response yields null, which the caller turns into a forced logout.
        if (tokenResponse.isSuccessful()) {
            JSONObject body = null;
            try {
                body = new JSONObject(tokenResponse.body());
                // Writes the new tokens into the shared user, so later requests read the refreshed
                // access token.
                mUser.populateFromJSONObject(body);
            } catch (JSONException e) {
                // A body that is not valid JSON counts as a failed refresh.
                return null;
            }
            return mUser.getAccessToken();
        }

        return null;
    }
}
