/*
 * Shows a terms page in a WebView, taking its URL from the arguments set by newInstance. The host
 * activity must implement both OnFragmentInteraction and ToolbarViewChanger, because onCreate
 * casts it to each. onCreateView binds the WebView and restyles the toolbar. When a URL is
 * present, it also configures and loads the page. After every finished load, the client checks
 * connectivity and asks the activity to show its offline screen if the device is offline.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.utils.CommonUtils;

public class EcomTermsFragment extends BaseFragment {

    private static final String TERMS_URL = "EcomTermsUrl";
    @BindView(R.id.ecom_terms_webView)
    WebView mWebView;
    private View mRootView;
    private String mTermsUrl;
    private OnFragmentInteraction mFragmentInteractionListener;
    private ToolbarViewChanger mToolbarViewChanger;

    public EcomTermsFragment() {
    }

    @Override
    public String getFragmentTag() {
        return EcomTermsFragment.class.getSimpleName();
    }

    public static EcomTermsFragment newInstance(String termsUrl) {
        EcomTermsFragment instance = new EcomTermsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TERMS_URL, termsUrl);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTermsUrl stays null, and setWebView leaves the WebView empty.
        if (getArguments() != null) {
            mTermsUrl = getArguments().getString(TERMS_URL);
        }
        // Both casts throw ClassCastException if the activity does not implement the interface.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_ecom_terms_fragment, container, false);
        // Binding has to happen before init, which reads mWebView.
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ECOMMERCE-TERMS-CONDITIONS");
    }

    private void init() {
        setToolbarView();
        setWebView();
    }

    private void setWebView() {

        // A null URL skips all setup, so no client is set and nothing loads.
        if (mTermsUrl != null) {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Built-in zoom with display controls off gives pinch zoom without the on-screen zoom
            // buttons.
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs for every completed load, including links followed inside the page, not
                    // only the first one.
                    if (!CommonUtils.isDeviceConnected()) {
                        mFragmentInteractionListener.showOfflineScreen();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning false lets this WebView load the link itself instead of passing it
                    // to another app.
                    return false;
                }

            });
            mWebView.loadUrl(mTermsUrl);
        }

    }

    private void setToolbarView() {
        // Sets a white title and nav icon on a primary-coloured toolbar and hides the commerce
        // icon.
        mToolbarViewChanger.setScreenTitleWithColor(getString(R.string.newEcom_terms_of_service), getResources().getColor(R.color.colorWhite));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.colorWhite);
        mToolbarViewChanger.setToolbarColor(R.color.colorPrimary);

    }


}
