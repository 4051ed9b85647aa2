/*
 * Sets up process-wide state when the app starts. onCreate stores the instance in a static field
 * for getAppContext and opens the private "soldatix" preferences. It then caches the version name,
 * configures the default font, MobileCenter analytics and crashes, a persistent device ID and
 * Picasso, and starts tracking the resumed activity. The static getters return null until onCreate
 * has run.
 */
package com.soldatix.connect.commons;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.soldatix.connect.R;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.microsoft.azure.mobile.MobileCenter;
import com.microsoft.azure.mobile.analytics.Analytics;
import com.microsoft.azure.mobile.crashes.Crashes;
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.UUID;

public class SoldatixConnectApplication extends MultiDexApplication {

    private static final String APP_SHARED_PREFERENCE = "soldatix";
    /**
     * Filled lazily by getAppVersionName and shared as a static cache.
     */
    public static String appVersionName;
    private static SoldatixConnectApplication appContext;
    private static SharedPreferences mAppSharedPreferences;
    /**
     * Set on resume and cleared on pause, so it is null whenever no activity is in the foreground.
     */
    private Activity mCurrentActivity;
    private static final String DEVICE_ID = "DEVICE_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because every following step reaches the context through getAppContext.
        appContext = this;
        mAppSharedPreferences = getAppContext().getSharedPreferences(APP_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Runs after appContext is set, because the package lookup uses it.
        appVersionName = getAppVersionName();
        init();

        setupActivityListener();
    }

    private void init() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Soldatix_Gothic_Regular.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Starts MobileCenter with both its Analytics and Crashes modules.
        MobileCenter.start(this, "<MOBILE_CENTER_APP_SECRET>",
                Analytics.class, Crashes.class);

        saveDeviceIDInPrefs();
        initPicasso();
    }

    /**
     * A new random ID is generated only when none is stored yet, so the stored DEVICE_ID is kept
     * across launches.
     */
    private void saveDeviceIDInPrefs() {
        SharedPreferences appSharedPreferences = SoldatixConnectApplication.getAppContext().getSharedPreferences(APP_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        String deviceID = appSharedPreferences.getString(DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = UUID.randomUUID().toString();
            appSharedPreferences.edit().putString(DEVICE_ID, deviceID).apply();
        }
        // Logs the ID in use under the DEVICE_ID tag on every launch.
        Log.i(DEVICE_ID , DEVICE_ID + "...... " + deviceID);
    }

    public static SoldatixConnectApplication getAppContext() {
        return appContext;
    }

    public static SharedPreferences getAppSharedPreferences() {
        return mAppSharedPreferences;
    }

    /**
     * Returns an empty string if saveDeviceIDInPrefs has not run yet.
     */
    public static String getDeviceIDFromPrefs() {
        SharedPreferences appSharedPreferences = SoldatixConnectApplication.getAppContext().getSharedPreferences(APP_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return appSharedPreferences.getString(DEVICE_ID, "");
    }

    public static String getAppVersionName() {
        // A failed lookup leaves null, which TextUtils.isEmpty treats as empty, so the next call
        // tries again.
        if (TextUtils.isEmpty(appVersionName)) {
            try {
                appVersionName = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                appVersionName = null;
            }
        }
        return appVersionName;
    }

    private void initPicasso() {
        Picasso.Builder builder = new Picasso.Builder(getAppContext());
        // The disk cache lives in the app's files directory: 1024 * 1024 * 15 = 15,728,640 bytes.
        builder.downloader(new OkHttp3Downloader(getAppContext().getFilesDir(), (1024 * 1024 * 15)));
        Picasso built = builder.build();
        // Installs this as Picasso's global instance, so later Picasso.with/get calls use the
        // cache set up above.
        Picasso.setSingletonInstance(built);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Only resume and pause matter here; the other callbacks are empty.
     */
    private void setupActivityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(@NonNull Activity activity) {}

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                mCurrentActivity = null;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {}
        });
    }
}
