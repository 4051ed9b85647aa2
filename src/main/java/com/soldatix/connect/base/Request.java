/*
 * Describes one API call (method, URL, headers, body and flags) that is assembled through the
 * nested Builder and turned into an okhttp3.Request each time it is sent. buildHttpRequest picks
 * the cache policy from connectivity at that moment, attaches the in-page and silent flags as a
 * tag map, and adds a body that matches the HTTP method. Calls go through BaseRequest's shared
 * client, either blocking or enqueued. For enqueued calls this object is itself the OkHttp
 * callback and converts the result into the app's Response for the stored Callback. Static helpers
 * supply default header sets and base URLs that can be overridden by system properties.
 */
package com.soldatix.connect.base;

import android.os.Handler;
import android.util.Log;

import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class Request implements okhttp3.Callback{
    private static final String TAG=Request.class.getSimpleName();
    private static final String CONTENT_TYPE_JSON="application/json";
    private static final String API_VERSION_HEADER_V1="application/vnd.soldatix-connect.v1_1+json";
    private static final String API_VERSION_HEADER_V2="application/vnd.soldatix-connect.v1_2_pre+json";

    /**
     * Keys of the map set as the OkHttp request tag in buildHttpRequest, each mapped to a boxed
     * Boolean.
     */
    public static final String KEY_IS_SILENT_REQUEST="IsSilent";
    public static final String KEY_IS_IN_PAGE_REQUEST="IsInPage";

    private HttpUrl mUrl;
    private boolean mIsCachedResponseInOffline;

    private boolean mIsSilent;
    /**
     * Same map object that was passed to Builder.addHeaders; it is not copied, so later changes to
     * that map show up in requests built afterwards.
     */
    private HashMap<String,String> mHeadersMap;
    private Callback mCallback;
    private String mRequestBody;
    private HttpRequestMethod mHttpRequestMethod=HttpRequestMethod.GET;

    private boolean mIsInPage;

    private Request(){

    }
    public HttpUrl getUrl(){
        return mUrl;
    }

    public String getRequestBody(){
        return mRequestBody;
    }

    public HashMap<String, String> getHeadersMap(){
        return mHeadersMap;
    }

    /**
     * Builds a fresh okhttp3.Request on every call, so cache control reflects connectivity at send
     * time rather than at Builder.build time.
     */
    public okhttp3.Request buildHttpRequest(){
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        builder.url(mUrl);
        if(mHeadersMap!=null){
            for(Map.Entry<String,String> current:mHeadersMap.entrySet()){
                builder.addHeader(current.getKey(),current.getValue());
            }
        }
        // Example: with the offline flag set and no network, FORCE_CACHE is used; if nothing is
        // cached, OkHttp returns 504 instead of failing.
        builder.cacheControl(getCacheControl(this.mIsCachedResponseInOffline));

        HashMap<String,Object> objectHashMap=new HashMap<>();
        objectHashMap.put(KEY_IS_IN_PAGE_REQUEST,this.mIsInPage);
        objectHashMap.put(KEY_IS_SILENT_REQUEST,this.mIsSilent);
        // Tagging with a map lets both flags travel with the request to code that only sees the
        // okhttp3 request.
        builder.tag(objectHashMap);

        addRequestBodyBasedOnHttpRequestMethod(builder);
        return builder.build();
    }

    private void addRequestBodyBasedOnHttpRequestMethod(okhttp3.Request.Builder builder){
        // POST, PUT and PATCH get an empty JSON body when none was given, because OkHttp rejects
        // those methods without a body.
        String body = mRequestBody!=null?mRequestBody:"";
        switch(mHttpRequestMethod){
            case POST:builder.post(RequestBody.create(BaseRequest.JSON,body)); break;
            case PUT:builder.put(RequestBody.create(BaseRequest.JSON,body)); break;
            case PATCH:builder.patch(RequestBody.create(BaseRequest.JSON,body)); break;
            // DELETE is the one method sent with no body at all when mRequestBody is null.
            case DELETE:if(mRequestBody!=null){builder.delete(RequestBody.create(BaseRequest.JSON,mRequestBody));}else{builder.delete();} break;
            // GET needs no call, since an okhttp3 builder defaults to GET.
            default: break;
        }
    }

    /**
     * FORCE_CACHE is chosen only when the offline flag is set and the device reports no
     * connection. Every other combination forces the network, so an offline call without the flag
     * fails through onFailure.
     */
    private CacheControl getCacheControl(boolean isResponseCachedWhenOffline){
        CacheControl cacheControl=null;
        if(isResponseCachedWhenOffline){
            if(!CommonUtils.isDeviceConnected()){
                cacheControl=CacheControl.FORCE_CACHE;
            }else{
                cacheControl=CacheControl.FORCE_NETWORK;
            }
        }else{
            cacheControl=CacheControl.FORCE_NETWORK;
        }
        return cacheControl;
    }

    public void makeAsyncRequest(Callback callback){
        // The callback is stored on this instance and read later in onFailure/onResponse, so every
        // async call made through this object reports to the callback set most recently.
        this.mCallback=callback;
        BaseRequest.getInstance().getHttpClient().newCall(buildHttpRequest()).enqueue(this);
    }

    public Response makeSyncRequest() throws IOException {
        // execute() blocks the calling thread, so this must run off Android's main thread.
        okhttp3.Response response=BaseRequest.getInstance().getHttpClient().newCall(buildHttpRequest()).execute();
        // string() reads the whole body into memory and closes it. The URL is taken from
        // response.request(), which after redirects can differ from mUrl.
        return new Response(response.code(),response.body().string(), response.request().url().url());
    }

    /**
     * Reads the current user's token and provider on every call, so each request gets the token in
     * force when its header map was made.
     */
    public static HashMap<String,String> getDefaultHeaderMapApiV1(){
        HashMap<String,String> headerMap =new HashMap<>();
        headerMap.put("Authorization","Bearer "+ User.getCurrentUser().getAccessToken());
        headerMap.put("Authorization-Provider",User.getCurrentUser().getProvider());
        headerMap.put("Content-Type",CONTENT_TYPE_JSON);
        headerMap.put("Accept-Language", Locale.getDefault().toString());
        headerMap.put("Accept",API_VERSION_HEADER_V1);
        return headerMap;
    }

    public static HashMap<String,String> getDefaultHeaderMapApiV2(){
        // V2 is the V1 map with only the Accept value replaced.
        HashMap<String,String> headerMap = getDefaultHeaderMapApiV1();
        headerMap.put("Accept",API_VERSION_HEADER_V2);
        return headerMap;
    }

    /**
     * Same as the V1 default set but without the Authorization headers, for endpoints called
     * without a user token.
     */
    public static HashMap<String,String> getOpenApiHeaderMapV1(){
        HashMap<String,String> headerMap =new HashMap<>();
        headerMap.put("Content-Type",CONTENT_TYPE_JSON);
        headerMap.put("Accept-Language", Locale.getDefault().toString());
        headerMap.put("Accept",API_VERSION_HEADER_V1);
        return headerMap;
    }

    public static HashMap<String,String> getOpenApiHeaderMapV2(){
        HashMap<String,String> headerMap = getOpenApiHeaderMapV1();
        headerMap.put("Accept",API_VERSION_HEADER_V2);
        return headerMap;
    }

    /**
     * Empties the shared client's disk cache. Any exception, including one from a null client or
     * cache, is logged rather than thrown.
     */
    public static void deleteOfflineCacheData(){
        try{
            BaseRequest.getInstance().getHttpClient().cache().evictAll();
        }catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }

    public static Handler getHandler(){
        return BaseRequest.getHandler();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A null callback drops the failure silently; makeSyncRequest never sets one.
        if(mCallback!=null){
            mCallback.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        if(mCallback!=null){
            // Runs on an OkHttp dispatcher thread, not the main thread, so the Callback is invoked
            // off the UI thread.
            Response apiResponse=new Response(response.code(),response.body().string(),response.request().url().url());
            mCallback.onResponse(apiResponse);
        }
    }

    /**
     * Method and URL are required through the constructor. Headers and body default to null, and
     * the offline, silent and in-page flags default to false.
     */
    public static class Builder {
        private HttpRequestMethod httpRequestMethod;
        private HttpUrl url;
        private boolean isCachedResponseInOffline;
        private HashMap<String,String> headersMap;
        private String requestBody;
        private boolean isSilent;
        private boolean isInPage;
        public Builder(HttpRequestMethod httpRequestMethod, HttpUrl url){
            this.httpRequestMethod=httpRequestMethod;
            this.url=url;
        }

        public Builder addHeaders(HashMap<String, String> headersMap){
            this.headersMap=headersMap;
            return this;
        }

        public Builder requestBody(String requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public Builder setIsCachedResponseInOffline(boolean isCachedResponseInOffline) {
            this.isCachedResponseInOffline = isCachedResponseInOffline;
            return this;
        }

        public Builder setIsSilent(boolean isSilent){
            this.isSilent=isSilent;
            return this;
        }

        public Builder setIsInPage(boolean isInPage){
            this.isInPage=isInPage;
            return this;
        }

        /**
         * Each build yields a new Request that holds the builder's current values, with the header
         * map shared by reference.
         */
        public Request build(){
            Request request=new Request();
            request.mHttpRequestMethod=httpRequestMethod;
            request.mUrl=url;
            request.mRequestBody=requestBody;
            request.mHeadersMap=headersMap;
            request.mIsCachedResponseInOffline=isCachedResponseInOffline;
            request.mIsSilent=isSilent;
            request.mIsInPage=isInPage;
            return request;
        }

    }

    public static HttpUrl.Builder getDefaultBFFUrlBuilder(){
        // The system property overrides the default base URL. HttpUrl.get throws
        // IllegalArgumentException if the resulting string is not a valid http or https URL.
        return HttpUrl.get(System.getProperty("soldatix.bff.url", BaseRequest.API_SCHEME + "://api-live.bff.example/toolshed-1")).newBuilder();
    }

    public static HttpUrl.Builder getDefaultIAMUrlBuilder(){
        return HttpUrl.get(System.getProperty("soldatix.iam.url", BaseRequest.API_SCHEME + "://iam-api.auth.example/api/v3")).newBuilder();
    }

    public enum HttpRequestMethod {
        GET,POST,PUT,PATCH, DELETE
    }
}
