/*
 * Shows the hearing protector overview: the title, subtitle, image and bullet list come from the
 * product's QuickGuide, and the know-more button opens the quick guide manual as a PDF fragment.
 * Binding happens in onCreateView, while init and bindDataToUI run in onViewCreated, after the
 * view exists. The button is always enabled online, and offline only when the quick guide is
 * already stored in its offline format. That check runs in init, on each network change and in
 * refreshOverviewScreen. Scroll tracking for the host's elevation is attached and detached through
 * listenForScrollChange.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.QuickGuide;
import com.soldatix.connect.features.toolshedhome.productscreen.BaseOverviewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.BaseOperatorManualsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class HearingProtectorGuideFragment extends BaseOverviewFragment implements NetworkChangeListener {
    @BindView(R.id.hpg_thumbnail) ImageView mQuickGuideImageView;
    @BindView(R.id.hpg_moreInfo_recyclerView) RecyclerView mLearnAboutRecyclerView;
    @BindView(R.id.hpg_title) TextView mTitle;
    @BindView(R.id.hpg_subTitle) TextView mSubTitle;
    @BindView(R.id.content_ScrollView) NestedScrollView mContentScrollView;
    @BindView(R.id.hpg_clickToKnowMore_btn) Button mClickToKnowMoreBtn;

    /**
     * Kept as one field instance so the same object can be removed later; a scrollY above 0
     * reports true.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        public void onScrollChanged() {
            mOnUiInteractionListener.setElevation(mContentScrollView.getScrollY() > 0);
        }
    };

    public static HearingProtectorGuideFragment getInstance() {
        return new HearingProtectorGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hearing_protector_guide, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init sets up the list and the button before bindDataToUI fills the views.
        init();
        bindDataToUI();
    }

    private void bindDataToUI() {
        QuickGuide quickGuide = mProduct.getQuickGuide();
        mTitle.setText(quickGuide.getTitle());
        mSubTitle.setText(quickGuide.getSubtitle());
        // Without fit or resize, Picasso decodes the image at its source size and the ImageView's
        // own scaling applies.
        Picasso.with(getContext()).load(quickGuide.getImageUrl()).into(mQuickGuideImageView);

        OverviewBulletListAdapter adapter = new OverviewBulletListAdapter(quickGuide.getBulletList());
        mLearnAboutRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent in onCreate rather than onViewCreated, so it fires once per fragment instance and
        // not again when only the view is recreated.
        AnalyticsManager.getInstance().sendEvent("view_overview_hearing_protector",null);
    }

    @Override
    protected void init() {
        super.init();

        mLearnAboutRecyclerView.setHasFixedSize(true);
        mLearnAboutRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mClickToKnowMoreBtn.setOnClickListener((v) -> showQuickGuideManual());

        updateKnowMoreButtonState(CommonUtils.isDeviceConnected());
    }

    private void showQuickGuideManual() {
        AnalyticsManager.getInstance().sendEvent("view_quickguide_pdf_hearing_protector",null);
        // Requests the quick guide manual type in the "pdf" format for this product; the second
        // loadNewFragment argument is null.
        BaseFragment fragment = BaseOperatorManualsFragment.getInstance(ManualDataManager.ManualType.QUICK_GUIDE, "pdf", mProduct);
        mFragmentInteractionListener.loadNewFragment(fragment, null);

    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        updateKnowMoreButtonState(isConnected);
    }

    // Offline, the button stays usable only if the quick guide was already downloaded.
    private void updateKnowMoreButtonState(boolean isConnected) {
        // Online, the button is enabled without checking the download state.
        if (isConnected) {
            setKnowMoreButtonEnabled(true);
            return;
        }
        // Offline, a new ManualDataManager checks whether the quick guide exists locally in its
        // offline manual format. For example, with no download and no connection, the button ends
        // up disabled and greyed.
        ManualDataManager manualDataManager = new ManualDataManager(mProduct, ManualDataManager.ManualType.QUICK_GUIDE);
        boolean isManualDownloaded = manualDataManager.isManualDownloadedForProduct(manualDataManager.getManualData().getOfflineManualFormat());
        setKnowMoreButtonEnabled(isManualDownloaded);
    }

    private void setKnowMoreButtonEnabled(boolean isEnabled) {
        mClickToKnowMoreBtn.setEnabled(isEnabled);

        if (isEnabled) {
            // Same tint rule as the chainsaw screen: accent when enabled, the disabled colour
            // otherwise, alongside setEnabled, which blocks taps.
            mClickToKnowMoreBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        } else {
            mClickToKnowMoreBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDisabledUi)));
        }
    }

    @Override
    public void listenForScrollChange(boolean shouldListen) {
        // Skipped before binding, and after unbind has nulled the fields.
        if (mContentScrollView == null) {
            return;
        }

        if (shouldListen) {
            mContentScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangeListener);
        } else {
            mContentScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangeListener);
        }
    }

    @Override
    public void refreshOverviewScreen() {
        // Re-runs the same check with current connectivity, so the button reflects a manual that
        // has been stored offline since the last check.
        updateKnowMoreButtonState(CommonUtils.isDeviceConnected());
    }

    @Override
    public String getFragmentTag() {
        return HearingProtectorGuideFragment.class.getSimpleName();
    }
}
