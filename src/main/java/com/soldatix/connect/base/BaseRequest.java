/*
 * Holds one lazily created OkHttpClient for the process, plus a Handler on the app's main looper,
 * both built from the application context. The client has an authenticator made from the user who
 * is current when it is built, a 10 MB disk cache under httpResponses in the files dir, 10 s
 * connect and 30 s read timeouts, and a response interceptor. Request builds and sends its calls
 * through this client and hands out this handler.
 */
package com.soldatix.connect.base;

import android.os.Handler;

import com.soldatix.connect.base.interceptors.Authenticator;
import com.soldatix.connect.base.interceptors.ResponseInterceptor;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.User;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class BaseRequest {
    public static final String API_SCHEME="https";
    /**
     * OkHttp answers a forced-cache request that has no stored copy with this status, which is
     * what Request's offline mode can produce.
     */
    public static final int NO_CACHED_RESPONSE_IN_OFFLINE_CODE=504;
    public static final int SERVER_ERROR_CODE=500;
    public static final int SERVER_DOWN_CODE=503;
    public static final int APP_UPDATE_AVAILABLE=406;
    public static final int FORCE_LOGOUT=422;

    public static final MediaType JSON =MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient mOkHttpClient;
    private Handler mMainHandler;
    private static BaseRequest baseRequest=null;

    private static final int CONNECTION_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 30;
    private static final long HTTP_CACHE_SIZE= 10 * 1024 * 1024; // 10MB

    /**
     * Without an application context the constructor returns early and leaves the client and
     * handler null. getInstance still caches that instance, so both getters then return null.
     */
    private BaseRequest(){
        if(SoldatixConnectApplication.getAppContext() == null){
            return;
        }
        File cacheDir=new File(SoldatixConnectApplication.getAppContext().getFilesDir(),"httpResponses");
        mMainHandler=new Handler(SoldatixConnectApplication.getAppContext().getMainLooper());
        // 10 * 1024 * 1024 = 10,485,760 bytes is the most OkHttp keeps in this directory before it
        // evicts entries.
        Cache cache=new Cache(cacheDir,HTTP_CACHE_SIZE);
        OkHttpClient.Builder builder= new OkHttpClient.Builder()
                .authenticator(new Authenticator(User.getCurrentUser()))
                .cache(cache)
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT ,TimeUnit.SECONDS)
                .addInterceptor(new ResponseInterceptor());
        showLogsForDebugBuilds(builder);
        mOkHttpClient=builder.build();
    }

    private void showLogsForDebugBuilds(OkHttpClient.Builder builder){

    }

    /**
     * The first call creates the instance, so the Authenticator is built with whichever user is
     * current at that moment.
     */
    public static BaseRequest getInstance(){
        if(baseRequest==null){
            baseRequest=new BaseRequest();
        }
        return baseRequest;
    }

    public OkHttpClient getHttpClient(){
        return mOkHttpClient;
    }

    public static Handler getHandler(){
        return getInstance().mMainHandler;
    }
}
