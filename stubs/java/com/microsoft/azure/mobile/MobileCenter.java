// Stand-in for the Mobile Center SDK (MobileCenter): records the services it was started with; nothing is sent anywhere.
package com.microsoft.azure.mobile;

import android.app.Application;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MobileCenter {
    private static final Set<Class<?>> sStartedServices = new LinkedHashSet<>();

    private MobileCenter() {
    }

    /**
     * The application and app secret are ignored.
     */
    public static synchronized void start(Application application, String appSecret, Class<?>... services) {
        sStartedServices.addAll(Arrays.asList(services));
        Log.i("MobileCenter", "Started " + sStartedServices + " (no backend)");
    }
}
