package com.soldatix.connect.commons;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.landingscreen.LandingScreenActivity;

/**
 * Common UI handler for rest api response errors.
 */

public class ResponseErrorUiHandler {

    /**
     * Each value maps to both a snackbar message and an error screen, except OFFLINE_NOT_CACHED,
     * which has only a screen.
     */
    public enum ErrorType {
        TIME_OUT,
        SERVER_DOWN,
        SERVER_ERROR,
        OFFLINE_NOT_CACHED
    }


    /**
     *
     * Method will be called when we get a response failure from api call.
     * Either shows the matching error message in a snackbar
     * or opens the matching error activity.
     *
     * @param pErrorType    kind of failure
     * @param pShowSnackBar true to show a snackbar, false to open an error activity
     */
    public static final void handleFailure(final ErrorType pErrorType, final boolean pShowSnackBar) {
        // Posting to the main looper lets this be called from network callback threads; the
        // current activity is read when the post runs, not at call time.
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(() -> {
            final Activity currentActivity = getCurrentActivity();
            // With no foreground activity the error is dropped silently.
            if (currentActivity == null) {
                return;
            }
            if (pShowSnackBar) {
                final String errorMsg = getSnackBarMsg(pErrorType);
                // OFFLINE_NOT_CACHED yields an empty message, so a snackbar request for it shows
                // nothing.
                if (!TextUtils.isEmpty(errorMsg)) {
                    final Snackbar snackbar = getSnackBarFromActivity(currentActivity, errorMsg);
                    snackbar.setDuration(Snackbar.LENGTH_LONG);
                    snackbar.setText(errorMsg);
                    snackbar.show();
                }
            } else {
                // Error screens open on top of the current activity without a transition; they
                // finish themselves in onStop.
                final Class<? extends Activity> activityToLaunch = getActivityToLaunch(pErrorType);
                if (activityToLaunch != null) {
                    currentActivity.startActivity(new Intent(currentActivity, activityToLaunch));
                    currentActivity.overridePendingTransition(0, 0);
                }
            }
        });
    }

    private static final Class<? extends Activity> getActivityToLaunch(final ErrorType pErrorType) {
        switch (pErrorType) {
            case TIME_OUT:
                return TimeOutActivity.class;
            case SERVER_DOWN:
                return ServerDownActivity.class;
            case SERVER_ERROR:
                return ServerErrorActivity.class;
            case OFFLINE_NOT_CACHED:
                return SoldatixConnectOfflineActivity.class;

        }
        // Reached only when a new ErrorType is added without a case.
        return null;
    }

    private static final String getSnackBarMsg(final ErrorType pErrorType) {
        switch (pErrorType) {
            case TIME_OUT:
                return SoldatixConnectApplication.getAppContext().
                        getString(R.string.err_time_out);
            case SERVER_DOWN:
                return SoldatixConnectApplication.getAppContext().
                        getString(R.string.err_server_encountered_error_processing_request);
            case SERVER_ERROR:
                return SoldatixConnectApplication.getAppContext().
                        getString(R.string.err_internal_server_complete_info);
        }
        return "";
    }

    /**
     *
     * @return active activity that can be retrieved from application context.
     */
    private static Activity getCurrentActivity() {
        if (SoldatixConnectApplication.getAppContext() != null) {
            return SoldatixConnectApplication.getAppContext().getCurrentActivity();
        }
        return null;
    }

    /**
     * Method used to show the view for force update notification
     */
    public static void showAppUpdateAvailableScreen() {
        // Unlike handleFailure, this runs on the calling thread and needs no main-thread post; it
        // does nothing when no activity is current.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.startActivity(new Intent(SoldatixConnectApplication.getAppContext(),
                    NewAppUpdateNotificationActivity.class));
        }
    }


    /**
     * Will clear user session & reopen landing screen with backstack clear.
     */
    public static void logoutUser() {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            // The session is cleared only when an activity exists to restart from.
            User.getCurrentUser().logout();
            final Intent intent = new Intent(SoldatixConnectApplication.getAppContext(), LandingScreenActivity.class);
            // CLEAR_TASK with NEW_TASK drops the whole back stack, so back from the landing screen
            // cannot return to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(intent);
            currentActivity.finish();
        }
    }

    /**
     * Method for creating snack bar using an active activity.
     *
     * @param pActivity activity from where snack bar should be added
     * @param pMessage  message to show
     * @return constructed snack bar
     */
    private static Snackbar getSnackBarFromActivity(final Activity pActivity, final String pMessage) {
        // Anchors on the content view, so the snackbar sits inside the activity layout instead of
        // the decor.
        return Snackbar.make(pActivity.getWindow().getDecorView().findViewById(android.R.id.content), pMessage,
                Snackbar.LENGTH_LONG);
    }
}
