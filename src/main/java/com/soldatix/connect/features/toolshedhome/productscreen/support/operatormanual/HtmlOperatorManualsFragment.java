/*
 * Shows a manual in a WebView, from a downloaded HTML copy when one exists and from the online
 * view URL otherwise. It fills the base fragment's hooks: an available update opens the update
 * dialog, removal reloads the online page or leaves the screen when offline, and a finished
 * download loads the local file. The shared mClearHistory flag is read in onPageFinished so back
 * navigation cannot return to pages of the replaced manual.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.soldatix.connect.R;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.requests.GetOperatorManualRequest;
import com.soldatix.connect.utils.CommonUtils;

public class HtmlOperatorManualsFragment extends BaseOperatorManualsFragment
        implements GetOperatorManualRequest.GetFileRequestListener, View.OnClickListener, NetworkChangeListener {
    public static final String TAG_HTML_OPERATOR_MANUAL = "HtmlOperatorManualsFragment";
    @BindView(R.id.operator_manual_webview)
    WebView mWebView;

    /**
     * The argument keys must match the ones the base onCreate reads.
     */
    public static HtmlOperatorManualsFragment getInstance(ManualDataManager.ManualType manualType, Product product) {
        HtmlOperatorManualsFragment fragment = new HtmlOperatorManualsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ManualType", manualType);
        bundle.putSerializable("PRODUCT_OBJECT", product);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads only when nothing is loaded yet, so returning to the fragment keeps the current
        // page; the order is local copy, then online URL, then offline screen.
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            String downloadedHtmlManualPath = mManualDataManager.getDownloadedHtmlManualPath();
            if (!TextUtils.isEmpty(downloadedHtmlManualPath)) {
                mWebView.loadUrl("file://" + downloadedHtmlManualPath);
            } else if (CommonUtils.isDeviceConnected()) {
                mWebView.loadUrl(mOperatorManualData.getManualViewUrl());
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        }
    }

    @Override
    protected void onManualUpdateAvailable() {
        showUpdateManualDialog();
    }

    @Override
    protected boolean isManualDownloadedForProduct() {
        return mManualDataManager.isHtmlManualDownloadedForProduct();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base onCreateView has already bound the views, so mWebView is set here.
        setWebView();
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDownloadedManualRemoved() {
        if (CommonUtils.isDeviceConnected()) {
            mWebView.loadUrl(mOperatorManualData.getManualViewUrl());
        } else {
            // Offline with no stored copy nothing can be shown, so the screen is left.
            getActivity().onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);

        // Permit access to file
        settings.setAllowFileAccess(true);
        // Scripts in local pages may read other file URLs but not content from other origins.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // History is cleared after the new page has finished, so the entry being replaced
                // is included in what is dropped.
                if (mClearHistory) {
                    mClearHistory = false;
                    view.clearHistory();
                }

                super.onPageFinished(view, url);

                // Offline while showing a URL without "file" in it means the online page cannot
                // work, so the offline screen is shown.
                if (!CommonUtils.isDeviceConnected() && !mWebView.getUrl().contains("file")) {
                    mFragmentInteractionListener.showOfflineScreen();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps all link navigation inside this WebView.
                return false;
            }
        });
    }

    /**
     * Lets the host route a back press into the page history first; false means there is no
     * earlier page.
     */
    public boolean webViewGoBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void getFileSuccessful() {
        super.getFileSuccessful();

        if (getActivity() == null) {
            return;
        }

        // After a 500 ms pause that leaves the full bar briefly visible, the bar is hidden and the
        // local copy replaces the online page.
        new Handler().postDelayed(() -> {
            mProgressBar.setVisibility(View.GONE);
            loadDownloadedManualInWebView();
        }, 500);
    }

    private void loadDownloadedManualInWebView() {
        String downloadedHtmlManualPath = mManualDataManager.getDownloadedHtmlManualPath();
        if (!TextUtils.isEmpty(downloadedHtmlManualPath)) {
            mWebView.loadUrl("file://" + downloadedHtmlManualPath);
            // Flags the history for clearing so back cannot return to the online page.
            mClearHistory = true;
        }
    }

    @Override
    protected boolean isShowProgressDialogWhileDownloading() {
        // HTML downloads show only the inline bar, never the progress dialog.
        return false;
    }

    @Override
    public String getFragmentTag() {
        return TAG_HTML_OPERATOR_MANUAL;
    }
}
