/*
 * Wraps one FirebaseAnalytics instance in a lazily created singleton, so callers can log events,
 * screens and user properties without holding a context.
 */
package com.soldatix.connect.commons;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManager {

    private static AnalyticsManager mAnalyticsManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static AnalyticsManager getInstance() {
        if (mAnalyticsManager == null) {
            mAnalyticsManager = new AnalyticsManager();
        }

        return mAnalyticsManager;
    }

    /**
     * The first getInstance call must come after the application context is available, since the
     * Firebase instance is bound here once; Authenticator checks that context before calling.
     */
    private AnalyticsManager() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SoldatixConnectApplication.getAppContext());
    }

    public void sendEvent(String event, Bundle bundle) {
        mFirebaseAnalytics.logEvent(event,bundle);
    }

    public void setCurrentScreen(Activity activity, String screen) {
        mFirebaseAnalytics.setCurrentScreen(activity,screen,null);
    }
    public void setUserProperty(String property, String value) {
        mFirebaseAnalytics.setUserProperty(property,value);
    }

    /**
     * The product id is stored under the model_name key, and the method name under method.
     */
    public void sendNotSupportedProductAnalyticsEvent(String methodName, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParams.MODEL_NAME, productId);
        bundle.putString(AnalyticsParams.ADD_PRODUCT_METHOD, methodName);

        mFirebaseAnalytics.logEvent(AnalyticsEvents.PRODUCT_NOT_SUPPORTED, bundle);
    }

}
