/*
 * Shows a help screen for adding a product by QR code: an image pager with tab dots, a list of
 * help entries and a read-more link that opens a guide document. Two independent requests feed it.
 * The guide request starts once in onCreate. The EAN help request starts on each onStart while the
 * device is online. Each response callback hides the progress dialog. A guide result is stored and
 * reveals the link, while a help result fills the pager and list. The callbacks check the bound
 * views for null because a response can arrive before onCreateView has bound them.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr.qrhelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.XComQrGuide;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ViewPagerAdapter;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.help.ManualInputHelpAdapter;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.BaseOperatorManualsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

public class QrHelpFragment extends BaseFragment implements GetXComQrGuideRequest.GetXComQrGuideListener, GetQRManualInputHelpRequest.GetQRManualInputDetailsRequestListener {

    private static final String TAG_QR_HELP_FRAGMENT = "QrHelpFragment";
    @BindView(R.id.qr_help_readMore)
    TextView mReadMoreLink;
    @BindView(R.id.help_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.help_tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.help_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Cached across onCreateView calls so the same inflated view is reused when the fragment's
     * view is recreated.
     */
    private View mRootView;
    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * Stays null until the guide request succeeds; init hides the read-more link while it is null.
     */
    private XComQrGuide mXComQrGuide;

    public static QrHelpFragment getInstance() {
        return new QrHelpFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed cast is swallowed and leaves the listener null.
        try {
            this.mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        } catch (ClassCastException e) {
        }
        // Runs once per fragment instance, unlike the help request, which repeats on every
        // onStart.
        getXComQrGuideData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When offline, the host shows its offline screen and no help request is sent.
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            showProgressDialog();
            // Each start issues a fresh request, so coming back to this screen rebuilds the pager
            // and list from new data.
            new GetQRManualInputHelpRequest().getQRManualInputHelp(this, ManualInputProductData.ManualInputProductModel.InputType.EAN);
        }
    }

    private void getXComQrGuideData() {
        GetXComQrGuideRequest getXComQrGuideRequest;
        getXComQrGuideRequest = new GetXComQrGuideRequest();
        getXComQrGuideRequest.getData(this);
        // Both requests show the progress dialog, and each success or failure callback hides it.
        showProgressDialog();
    }

    private void updateUI(ManualInputDetails model) {

        List<String> mImgResList = model.getImgUrls();
        // The local banner's drawable resource id is added to the image list as a string.
        mImgResList.add(String.valueOf(R.drawable.ic_banner_qr_phone));
        mImgResList.sort(String::lastIndexOf);
        ViewPagerAdapter adapter = new ViewPagerAdapter(mImgResList);
        mViewPager.setAdapter(adapter);
        // Passing true refreshes the tabs whenever the pager's adapter changes, so the dots match
        // the image count.
        mTabLayout.setupWithViewPager(mViewPager, true);
        // Worked example: on a screen 1080 px wide, the pager gets a height of 1080 × 0.5 = 540
        // px, which is a 2:1 box.
        setViewPagerHeight();
        ManualInputHelpAdapter manualInputAdapter = new ManualInputHelpAdapter(model.getHelpDataList());
        mRecyclerView.setAdapter(manualInputAdapter);
    }

    private void setViewPagerHeight() {
        float imgHeight;
        int height;
        int width = CommonUtils.getScreenWidthInPixels();
        imgHeight = width * 0.5f;
        height = (int) imgHeight;

        // The layout params are changed in place, and requestLayout applies the new height.
        mViewPager.getLayoutParams().height = height;
        mViewPager.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call. init still runs every time so ButterKnife
        // rebinds the fields to the cached view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_qr_help, container, false);
        }

        init();
        return mRootView;

    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle("");
        mFragmentInteractionListener.setHomeUpEnable(true);

        // The lambda reads the field when the link is clicked, so it uses whichever guide has
        // arrived by then.
        mReadMoreLink.setOnClickListener(v -> showXComQrGuide(mXComQrGuide));

        // INVISIBLE keeps the link's space in the layout, so revealing it later does not shift the
        // screen.
        if (mXComQrGuide == null) {
            mReadMoreLink.setVisibility(View.INVISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    private void showXComQrGuide(XComQrGuide xComQrGuide) {
        // Opens the operator-manuals fragment with the guide type and a "pdf" argument, passing
        // the guide inside a Product.
        BaseFragment baseOperatorManualsFragment = BaseOperatorManualsFragment.getInstance(ManualDataManager.ManualType.X_COM_QR_GUIDE, "pdf", getProductObject(xComQrGuide));
        mFragmentInteractionListener.loadNewFragment(baseOperatorManualsFragment, this);
    }

    /**
     * The Product carries only the guide; its article and model numbers are set to empty strings.
     */
    private Product getProductObject(XComQrGuide xComQrGuide) {
        Product product = new Product();
        product.setArticleNumber("");
        product.setModelNumber("");
        product.setXComQrGuide(xComQrGuide);
        return product;
    }

    @Override
    public void onGetXComQrGuideSuccess(XComQrGuide mXComQrGuide) {
        hideProgressDialog();
        this.mXComQrGuide = mXComQrGuide;

        // If the guide arrives before the view is bound, only the field is set. init then finds it
        // non-null and does not hide the link.
        if (mReadMoreLink == null)
            return;
        mReadMoreLink.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetXComQrGuideFailure() {
        hideProgressDialog();
    }

    @Override
    public void onGetDetailsSuccess(ManualInputDetails model) {
        hideProgressDialog();
        // A response that arrives while the views are unbound is dropped after the dialog is
        // hidden.
        if (mRecyclerView == null)
            return;
        updateUI(model);
    }

    @Override
    public void onGetQRDetailsFailure() {
        hideProgressDialog();
    }

    @Override
    public String getFragmentTag() {
        return TAG_QR_HELP_FRAGMENT;
    }
}
