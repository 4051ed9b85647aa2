/*
 * Shows the terms of use in a WebView, loading the URL passed in the arguments under the key URL,
 * and lets the user tick an acceptance checkbox that enables the continue button. On every start
 * the checkbox and the button are disabled and dimmed. Once a page finishes loading the checkbox
 * is enabled, and from then on the button follows the checkbox state. Without a connection the
 * hosting activity's offline screen is shown instead of loading. The hosting activity must
 * implement OnFragmentInteraction, which also receives the screen title and the up-navigation
 * setting.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.utils.CommonUtils;

public class TermsOfUseNewSignUpFragment extends BaseFragment {
    public static final String TAG_TERMS_OF_USE_NEW_SIGN_UP_FRAGMENT = "TermsOfUseNewSignupFragment";

    // UI Fields
    @BindView(R.id.newsignup_termsOfUse_continue_btn)
    Button mContinueBtn;
    @BindView(R.id.newsignup_termsOfUse_webView)
    WebView mWebView;

    @BindView(R.id.newsignup_termsOfUse_checkbox)
    CheckBox mAcceptChkBx;
    @BindView(R.id.newsignup_termsOfUse_checkBox_txt)
    TextView mCheckBoxTxt;

    private Context mContext;
    private View mRootView;
    private OnFragmentInteraction mFragmentInteractionListener;
    private String mUrl;

    public static TermsOfUseNewSignUpFragment newInstance() {
        return new TermsOfUseNewSignUpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mUrl = getArguments().getString("URL");
        }

        // The cast throws ClassCastException if the hosting activity does not implement
        // OnFragmentInteraction.
        mFragmentInteractionListener =  (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_new_signup_termsofuse, container, false);
        // init binds the views, so it must run after inflation and before onStart uses them.
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both controls stay dimmed and disabled until onPageFinished enables them, so the user
        // cannot accept before the page has loaded.
        setViewEnabled(mContinueBtn, false);
        setViewEnabled(mAcceptChkBx, false);

        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        }
        else if (!TextUtils.isEmpty(mUrl)) {
            setWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-TERMS-OF-USE");
    }

    private void init() {
        // Fills the @BindView fields through TermsOfUseNewSignUpFragment_ViewBinding; the
        // listeners set below rely on these fields being non-null.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.terms_of_use));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListener();
    }

    private void setViewListener() {
        // The continue button's enabled state tracks every change of the checkbox.
        mAcceptChkBx.setOnCheckedChangeListener((compoundButton, isChecked)-> setViewEnabled(mContinueBtn, isChecked));

        mCheckBoxTxt.setOnClickListener(v-> {
            // Tapping the label toggles the checkbox only while the checkbox is enabled, so the
            // label cannot get round the page-load gate.
            if (mAcceptChkBx.isEnabled()) {
                mAcceptChkBx.setChecked(!mAcceptChkBx.isChecked());
            }
        });

        mContinueBtn.setOnClickListener(v->{});
    }

    private void setViewEnabled(View view, boolean isEnabled) {
        // Disabled views are drawn at half opacity so that their state can be seen.
        if (isEnabled) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.5f);
        }
        view.setEnabled(isEnabled);
    }

    @Override
    public String getFragmentTag() {
        return TAG_TERMS_OF_USE_NEW_SIGN_UP_FRAGMENT;
    }

    private void setWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialogNoDelay();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each mailto link passes its parsed recipient to CommonUtils.sendEmail and then
                // reloads the current page. Every other link loads in this same WebView. Returning
                // true tells the WebView that the URL was handled here.
                if(url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    CommonUtils.sendEmail(mContext, mt.getTo());
                    view.reload();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                hideProgressDialog();

                // A connection lost during loading shows the offline screen, but the controls
                // below are still enabled.
                if (!CommonUtils.isDeviceConnected()) {
                    mFragmentInteractionListener.showOfflineScreen();
                }

                // The checkbox is enabled, and the button too if the box is already ticked, so a
                // reload restores the earlier state.
                setViewEnabled(mAcceptChkBx, true);
                if (mAcceptChkBx.isChecked()) {
                    setViewEnabled(mContinueBtn, true);
                }
            }
        });

        mWebView.loadUrl(mUrl);
    }
}
