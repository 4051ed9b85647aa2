package com.soldatix.connect;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.requests.LoginUserRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.GetProductDetailRequest;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Test helpers: a fresh backend stand-in per test, the app's singletons reset, waiting on async work. */
public final class AppTestSupport {

    /** Classes whose static singletons outlive a Robolectric test unless reset. */
    private static final String[] SINGLETONS = {
            "com.soldatix.connect.commons.entities.User", "com.soldatix.connect.base.BaseRequest",
            "com.soldatix.connect.base.WebSocketManager", "com.soldatix.connect.commons.websocket.WebSocketServiceProvider",
            "com.soldatix.connect.commons.entities.Cart",
            "com.soldatix.connect.commons.BleManager", "com.soldatix.connect.commons.BluetoothStateManager",
            "com.soldatix.connect.commons.NetworkStateManager", "com.soldatix.connect.commons.FeatureToggleManager",
            "com.soldatix.connect.commons.AnalyticsManager", "com.soldatix.connect.commons.commercemanager.CommerceTypeManager",
            "com.soldatix.connect.features.toolshedhome.usersetup.entity.NewUserForm",
            "com.soldatix.connect.features.toolshedhome.ProductUsedWithDataManager",
            "com.soldatix.connect.features.toolshedhome.ProductStatusDataManager$FotaStatusManager",
            "com.soldatix.connect.features.toolshedhome.ProductStatusDataManager$AlarmStatusManager",
            "com.soldatix.connect.features.toolshedhome.ProductStatusDataManager$ConnectionStatusManager",
            "com.squareup.picasso.Picasso", "org.greenrobot.eventbus.EventBus",
    };

    private AppTestSupport() {
    }

    /** Starts a backend stand-in on a free loopback port and points the app's base URLs at it. */
    public static BackendServer startBackend() throws Exception {
        // Port 0 lets the system choose a free port, so tests do not collide on a fixed one.
        BackendServer server = new BackendServer().start(0);
        // These properties must be set before a screen is launched, so the app's requests reach
        // this server instead of real hosts.
        System.setProperty("soldatix.bff.url", server.getBffUrl());
        System.setProperty("soldatix.iam.url", server.getIamUrl());
        System.setProperty("soldatix.ws.url", server.getWsUrl());
        System.setProperty("soldatix.iot.url", server.getUrl("/iot"));
        System.setProperty("soldatix.google.maps.url", server.getUrl("/maps"));
        System.setProperty("soldatix.google.apis.url", server.getUrl("/googleapis"));
        return server;
    }

    /** Stops the backend and resets the singletons, so that the next test's Application starts clean. */
    public static void stop(BackendServer server) throws Exception {
        // The app's calls still under way end here, so that no late reply (e.g. a login it stores) reaches the next test.
        okhttp3.Dispatcher calls = com.soldatix.connect.base.BaseRequest.getInstance().getHttpClient().dispatcher();
        // cancelAll alone does not wait. Calls already running may still deliver a reply, so the
        // loop waits until none are running or queued.
        calls.cancelAll();
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) Thread.sleep(10);
        // The app's websocket is closed as the end of its process would close it.
        com.soldatix.connect.base.WebSocketManager.getInstance().stopConnect();
        // The server stops only after the app's calls and websocket have ended, so nothing
        // reconnects to a stopped port.
        server.stop();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only static non-final fields are reset: references to null, booleans to false.
                // Other primitives such as int keep their values, and finals are skipped because
                // Field.set on a static final throws.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && (!field.getType().isPrimitive() || field.getType() == boolean.class)) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
        // BaseActivity is not in SINGLETONS, so its field would still hold the manager from the
        // previous test. It is set after the reset loop has cleared CommerceTypeManager's statics.
        com.soldatix.connect.base.BaseActivity.mCommerceTypeManager =
                com.soldatix.connect.commons.commercemanager.CommerceTypeManager.getInstance();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Idling delivers callbacks posted to the main thread. The sleep gives background
            // threads such as HTTP calls time to progress.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The product's detail from the backend, as the home screen hands it to the product screen. */
    public static Product productDetail(String iprId) throws InterruptedException {
        // A one-element array lets the anonymous listener hand the result back out.
        Product[] product = new Product[1];
        new GetProductDetailRequest().getProductDetails(iprId, new GetProductDetailRequest.ProductDetailRequestListener() {
            @Override
            public void onGetProductDetailsRequestSuccess(Product detail) {
                product[0] = detail;
            }

            @Override
            public void onGetProductDetailsRequestFail() {
                throw new AssertionError("no product detail");
            }
        });
        AppTestSupport.waitUntil(() -> product[0] != null);
        return product[0];
    }

    /** Logs in through the app's own login request against the backend stand-in. */
    public static void logIn(String email, String password) throws InterruptedException {
        // done stays false on failure, since the failure callback throws instead.
        boolean[] done = new boolean[1];
        new LoginUserRequest().validateUser(email, password, new LoginUserRequest.LoginUserRequestListener() {
            @Override
            public void loginSuccessful() {
                done[0] = true;
            }

            @Override
            public void loginFailed(int code, String message) {
                throw new AssertionError("login failed: " + code + " " + message);
            }
        });
        waitUntil(() -> done[0]);
    }
}
