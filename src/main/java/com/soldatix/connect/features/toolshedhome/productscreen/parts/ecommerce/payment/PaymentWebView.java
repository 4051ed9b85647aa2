/*
 * Hosts a payment page in a WebView and turns its result redirects into listener callbacks. The
 * WebViewClient keeps every navigation inside this view. On each page start, redirectToAppScreen
 * asks getAuthResultValue to read the authResult query parameter. When that parameter names a
 * known outcome, loading stops and the matching OnUrlLoadListener method is called, so the host
 * can switch to its own status screen. Every callback reads the listener without a null check, so
 * setOnUrlLoadListener has to run before the first URL is loaded.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldatix.connect.utils.CommonUtils;

import java.net.URI;

public class PaymentWebView extends WebView {

    /**
     * Query keys are compared with this case-insensitively, but the parameter's value must match
     * an AuthResults constant exactly, case included.
     */
    private static final String AUTH_RESULT_KEY = "authResult";
    private Context mContext;

    /**
     * NO_RESULT stands for a missing query, a missing authResult parameter, a parameter with no
     * value, or an unknown value, and it is the one result that does not redirect.
     */
    private enum AuthResults {
        AUTHORISED,
        REFUSED,
        CANCELLED,
        PENDING,
        ERROR,
        NO_RESULT
    }

    /**
     * The page lifecycle reports loading progress and connectivity through these callbacks, and a
     * result URL seen at page start raises exactly one of the five payment-outcome calls.
     */
    public interface OnUrlLoadListener {
        void onUrlLoadingInProgress();

        void OnUrlLoadingComplete();

        void onNetworkDisconnect();

        void onPaymentAuthorised();

        void onPaymentRefused();

        void onPaymentError();

        void onPaymentPendingStatus();

        void onPaymentCancelled();
    }

    private OnUrlLoadListener mOnUrlLoadListener = null;


    public PaymentWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public PaymentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public PaymentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public void setOnUrlLoadListener(OnUrlLoadListener onUrlLoadListener) {
        this.mOnUrlLoadListener = onUrlLoadListener;
    }

    private void initWebView(Context context) {
        this.mContext = context;
        // mWebClient is set by an instance field initializer, which runs after super(...) returns
        // and before the constructor body calls this method, so the client set here is not null.
        setWebViewClient(mWebClient);
        getSettings().setJavaScriptEnabled(true);
        // Every load bypasses the cache, so the payment pages are fetched from the network each
        // time.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private WebViewClient mWebClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("okhttp", url);
            // Progress is reported before the result check, so a result URL gives progress, then
            // the outcome callback, then OnUrlLoadingComplete.
            mOnUrlLoadListener.onUrlLoadingInProgress();

            boolean screenRedirected = redirectToAppScreen(url);
            if (screenRedirected) {
                // Halts the result URL before its content is shown, because the host reacts to the
                // outcome callback instead.
                stopLoading();
                mOnUrlLoadListener.OnUrlLoadingComplete();

            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(String.valueOf(request.getUrl()));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mOnUrlLoadListener.OnUrlLoadingComplete();
            // Connectivity is checked only after a page finishes, so a dropped connection is
            // reported once per finished load.
            if (!CommonUtils.isDeviceConnected())
                mOnUrlLoadListener.onNetworkDisconnect();

        }

    };

    /**
     * Calls the listener method for the parsed outcome and returns true for the five real
     * outcomes. NO_RESULT matches no case and returns false, so the page keeps loading.
     */
    private boolean redirectToAppScreen(String url) {
        boolean screenRedirection = false;
        AuthResults authResult = getAuthResultValue(url);
        switch (authResult) {
            case AUTHORISED:
                mOnUrlLoadListener.onPaymentAuthorised();
                screenRedirection = true;
                break;
            case REFUSED:
                mOnUrlLoadListener.onPaymentRefused();
                screenRedirection = true;
                break;
            case ERROR:
                mOnUrlLoadListener.onPaymentError();
                screenRedirection = true;
                break;
            case PENDING:
                mOnUrlLoadListener.onPaymentPendingStatus();
                screenRedirection = true;
                break;
            case CANCELLED:
                mOnUrlLoadListener.onPaymentCancelled();
                screenRedirection = true;
                break;
        }
        return screenRedirection;
    }

    private AuthResults getAuthResultValue(String url) {

        // A string that is not a valid URI makes URI.create throw IllegalArgumentException, which
        // is not caught here and propagates out of onPageStarted.
        URI uri = URI.create(url);
        String query = uri.getQuery();
        if (TextUtils.isEmpty(query))
            return AuthResults.NO_RESULT;

        Log.d("okhttp", query);

        // For ?authResult=REFUSED&ref=7 the pairs are authResult=REFUSED and ref=7. The first
        // matching key ends the search, so a later duplicate authResult is ignored. Only the piece
        // after the first '=' is used, so a=b=c gives the value b.
        String[] queryParams = query.split("&");
        for (String queryParam : queryParams) {
            String[] keyValue = queryParam.split("=");
            // parameters without a value cannot carry the auth result
            if (keyValue.length < 2)
                continue;
            String key = keyValue[0];
            String value = keyValue[1];
            if (key.equalsIgnoreCase(AUTH_RESULT_KEY)) {
                try {
                    // valueOf is case-sensitive: authResult=PENDING gives PENDING, but
                    // authresult=pending matches the key, then throws here and yields NO_RESULT.
                    return AuthResults.valueOf(value);
                } catch (IllegalArgumentException e) {
                    return AuthResults.NO_RESULT;
                }
            }
        }
        return AuthResults.NO_RESULT;
    }

}
