/*
 * Shows a single web page, given as a URL at creation, inside a WebView and sets the screen title
 * for it. getInstance stores the URL and a chainsaw-academy flag in the arguments, and onCreate
 * reads them back and takes both listeners from the host activity. onCreateView then binds the
 * WebView, sets the title, configures the WebView and loads the page. The flag chooses the title
 * for connectable products and the analytics event sent when the page fails to load, and the host
 * can call webViewGoBack to step back through the page history.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.utils.CommonUtils;

/**
 * This fragment load the url which is received from initiating this fragment. It works for both ChainsawAcademy and gardenCalendar.
 */
public class WebViewFragment extends BaseFragment {

    public static final String TAG_WEB_VIEW_FRAGMENT = "WebViewFragment";
    private static final String TAG_URL = "Url";
    private static final String TAG_IS_CHAINSAW_ACADEMY_URL = "IsChainsawAcademyUrl";

    private OnFragmentInteraction mFragmentInteractionListener;
    private ProductInfoProvider mProductInfoInteractionListener;

    private String mUrl;
    private boolean mIsChainsawAcademyUrl; // differentiate between chainsaw academy and garden calendar url.

    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * The URL and flag go into the arguments Bundle so they survive the system recreating the
     * fragment.
     */
    public static WebViewFragment getInstance(String url, boolean isChainsawAcademyUrl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_URL, url);
        bundle.putBoolean(TAG_IS_CHAINSAW_ACADEMY_URL, isChainsawAcademyUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        this.setIsCommerceTypeMenuItemSupported(false);

        // The host activity must implement both OnFragmentInteraction and ProductInfoProvider, or
        // these casts throw ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mProductInfoInteractionListener = (ProductInfoProvider) getActivity();

        // Without arguments, mUrl stays null and the flag stays false.
        if (getArguments() != null) {
            mUrl = getArguments().getString(TAG_URL);
            mIsChainsawAcademyUrl = getArguments().getBoolean(TAG_IS_CHAINSAW_ACADEMY_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Non-connectable products always get the chainsaw academy overview title, whatever the
        // flag says; only connectable products pick their title from the flag.
        if (mProductInfoInteractionListener.getProduct().isConnectableProduct()) {
            handleConnectableProduct();
        } else {
            mFragmentInteractionListener.setScreenTitle(getString(R.string.chainsawAcademy_overview));
        }
        // The WebView is configured and its client set before loading, so errors on the first load
        // are already reported.
        setWebView();
        mWebView.loadUrl(mUrl);
    }

    private void handleConnectableProduct() {
        if (mIsChainsawAcademyUrl) {
            mFragmentInteractionListener.setScreenTitle(getString(R.string.chainsawAcademy_chainsaw_safety));
        } else {
            mFragmentInteractionListener.setScreenTitle(getString(R.string.gardenCalendar_title));
        }
    }

    private void setWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript runs and may open windows, while file URLs get no access to other files or
        // origins. Zoom works by gesture, with no on-screen controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!CommonUtils.isDeviceConnected()) {
                    mFragmentInteractionListener.showOfflineScreen();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only failures whose request URL contains mUrl are reported, so a failing image
                // or script from another address is not. A request for mUrl with an added query
                // string still matches.
                if (request.getUrl().toString().contains(mUrl)) {
                    sendEventForWebPageFailedLoading();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // Applies the same filter to HTTP error responses, such as a 404 for the page
                // itself.
                if (request.getUrl().toString().contains(mUrl)) {
                    sendEventForWebPageFailedLoading();
                }
            }
        });

    }

    private void sendEventForWebPageFailedLoading() {
        if (mIsChainsawAcademyUrl) {
            AnalyticsManager.getInstance().sendEvent("chainsaw_academy_website_not_working", null);
        } else {
            AnalyticsManager.getInstance().sendEvent("gc_website_not_working", null);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_WEB_VIEW_FRAGMENT;
    }

    /**
     * Returns true when it stepped back in the page history, and false when there is no earlier
     * page, so the caller can handle the back press itself.
     */
    public boolean webViewGoBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
