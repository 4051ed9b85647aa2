/*
 * A WebView for legal pages that reports loading progress to a single OnUrlLoadListener. Every
 * constructor enables JavaScript, turns off caching and installs mWebClient. That client keeps
 * navigation inside the view, calls the listener when a page starts and finishes, and then checks
 * connectivity. The listener must be set before any page loads, because the client calls it
 * directly.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldatix.connect.utils.CommonUtils;

public class LegalDocWebView extends WebView {

    private OnUrlLoadListener mOnUrlLoadListener;

    public interface OnUrlLoadListener {
        void onUrlLoadingInProgress();

        void onUrlLoadingComplete();

        void onNetworkDisconnect();
    }

    public LegalDocWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public LegalDocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public LegalDocWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    public LegalDocWebView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRestored) {
        super(context, attrs, defStyleAttr, defStyleRestored);
        initWebView(context);
    }

    public void setOnUrlLoadListener(OnUrlLoadListener listener) {
        mOnUrlLoadListener = listener;
    }

    private void initWebView(Context context) {
        setWebViewClient(mWebClient);
        getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every load is fetched from the network instead of from the cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private WebViewClient mWebClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mOnUrlLoadListener.onUrlLoadingInProgress();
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
            mOnUrlLoadListener.onUrlLoadingComplete();
            // Connectivity is checked after the completion call, so a page that finishes while
            // offline triggers onUrlLoadingComplete and then onNetworkDisconnect.
            if (!CommonUtils.isDeviceConnected()) {
                mOnUrlLoadListener.onNetworkDisconnect();
            }
        }
    };
}
