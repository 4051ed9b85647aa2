/*
 * Shows one legal document inside a LegalDocWebView, using the URL and title passed to
 * getInstance, and reports loading state to the host activity. getInstance stores both values in
 * the argument bundle and onCreate reads them back. onViewCreated binds the view and sets the
 * screen title, and onStart wires the web view and loads the page. The web view's load callbacks
 * drive the progress dialog and the offline screen through the host, which onAttach requires to
 * implement OnFragmentInteraction.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import android.content.Context;
import android.net.MailTo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.utils.CommonUtils;

public class LegalDocDetailFragment extends BaseFragment implements LegalDocWebView.OnUrlLoadListener {

    private static final String TAG_LEGAL_DOC_DETAIL_FRAGMENT = "LegalDocDetailFragment";
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    @BindView(R.id.legalDocDetails_webView)
    LegalDocWebView mWebView;
    private OnFragmentInteraction mFragmentInteractionListener;
    private String mUrl;
    private String mTitle;
    private Context mContext;

    public LegalDocDetailFragment() {}

    /**
     * The values go into the argument Bundle rather than fields so they survive fragment
     * recreation; either may be null and is passed through unchanged.
     */
    public static LegalDocDetailFragment getInstance(String url, String title) {
        LegalDocDetailFragment fragment = new LegalDocDetailFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // Failing here at attach time lets onViewCreated and onNetworkDisconnect use the listener
        // without checks until onDetach clears it.
        if (context instanceof OnFragmentInteraction) {
            mFragmentInteractionListener = (OnFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteraction");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
            mTitle = getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legal_doc_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // mTitle is null if the fragment was created without arguments.
        mFragmentInteractionListener.setScreenTitle(mTitle);
        mFragmentInteractionListener.setHomeUpEnable(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentInteractionListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the fragment sets up the client again and
        // reloads mUrl.
        setWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(),"SETTINGS-LEGAL-INFORMATION");
    }

    private void setWebView() {
        mWebView.setOnUrlLoadListener(this);
        /*
         * Overriding shouldOverrideUrlLoading callback inorder to handle Email Links
         * WebViewClient is generally for handling HTTP requests
         */
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A mailto link is handed to the email helper with only its recipient, and the
                // current page is reloaded. Every other URL loads in this same view, and returning
                // true stops the WebView from handling the link itself.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    CommonUtils.sendEmail(mContext, mailTo.getTo());
                    view.reload();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // mUrl is null when no arguments were given.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onUrlLoadingInProgress() {
        showProgressDialogNoDelay();
    }

    @Override
    public void onUrlLoadingComplete() {
        hideProgressDialog();
    }

    @Override
    public void onNetworkDisconnect() {
        // The dialog is hidden first so it does not stay over the offline screen.
        hideProgressDialog();
        mFragmentInteractionListener.showOfflineScreen();
    }

    @Override
    public String getFragmentTag() {
        return TAG_LEGAL_DOC_DETAIL_FRAGMENT;
    }
}
