/*
 * Shows the chainsaw academy overview for a product. onCreateView binds the views, then init sets
 * the thumbnail size, the list and the click handlers, and bindDataToUI fills the title, subtitle,
 * disclaimer, video thumbnail and bullet list from the product's academy details. Connectable and
 * non-connectable products share the screen but differ in screen title, analytics event names and
 * the second argument passed to loadNewFragment. The know-more button follows connectivity: init
 * sets it once and each onNetworkChange sets it again. The video card is never disabled and simply
 * ignores taps while offline.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.content.Intent;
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
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.ChainsawAcademyDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.BaseOverviewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos.YoutubeFullScreenActivity;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class ChainsawAcademyFragment extends BaseOverviewFragment implements NetworkChangeListener {

    @BindView(R.id.ca_video_thumbnail) ImageView mVideoImageView;
    @BindView(R.id.ca_video_title) TextView mVideoTitle;
    @BindView(R.id.ca_learnAbout_recyclerView) RecyclerView mLearnAboutRecyclerView;
    @BindView(R.id.ca_title) TextView mTitle;
    @BindView(R.id.ca_subTitle) TextView mSubTitle;
    @BindView(R.id.content_ScrollView) NestedScrollView mContentScrollView;
    @BindView(R.id.ca_clickToKnowMore_btn) Button mClickToKnowMoreBtn;
    @BindView(R.id.ca_video_cardView) View mVideoView;
    @BindView(R.id.ca_disclaimer) TextView mEnglishOnlyTextView;


    /**
     * One listener instance is kept in a field so removeOnScrollChangedListener can detach the
     * exact object that was added. Any scrollY above 0 passes true, so elevation turns on as soon
     * as the content leaves the top and off again when it returns to 0.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        public void onScrollChanged() {
            mOnUiInteractionListener.setElevation(mContentScrollView.getScrollY() > 0);
        }
    };


    public static ChainsawAcademyFragment getInstance() {
        return new ChainsawAcademyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before init and bindDataToUI, since both use the bound fields.
        // init also runs before bindDataToUI so the thumbnail height is set before Picasso's fit
        // measures the view.
        View view = inflater.inflate(R.layout.fragment_chainsaw_academy, container, false);
        ButterKnife.bind(this, view);
        init();
        bindDataToUI();
        return view;
    }

    @Override
    protected void init() {
        super.init();

        // Connectable products hide the product image and retitle the screen; each branch sends
        // its own view event.
        if (mProduct.isConnectableProduct()) {
            hideProductImage();
            mFragmentInteractionListener.setScreenTitle(getString(R.string.chainsawAcademy_chainsaw_safety));
            AnalyticsManager.getInstance().sendEvent("view_chainsawsafety_connectable_chainsaw",null);

        } else {
            AnalyticsManager.getInstance().sendEvent("view_overview_not_connectable_chainsaw",null);
        }

        setVideoImageViewHeight();

        mLearnAboutRecyclerView.setHasFixedSize(true);
        mLearnAboutRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mClickToKnowMoreBtn.setOnClickListener((v) -> showWebView());
        // Offline taps are dropped here rather than the card being disabled, unlike the know-more
        // button whose enabled state is managed.
        mVideoView.setOnClickListener((v) -> {
            if (CommonUtils.isDeviceConnected()) {
                showYoutubeVideoActivity();
            }
        });

        setKnowMoreButtonEnabled(CommonUtils.isDeviceConnected());
    }

    private void showYoutubeVideoActivity() {
        Intent intent = new Intent(getActivity(), YoutubeFullScreenActivity.class);
        intent.putExtra("VideoId", mProduct.getChainsawAcademyDetails().getVideoIdentifier());
        getActivity().startActivity(intent);
        // Passing 0, 0 replaces the default activity transition with no animation.
        getActivity().overridePendingTransition(0, 0);
        sendVideoSeenAnalyticsEvent();
    }

    private void sendVideoSeenAnalyticsEvent() {
        Bundle params = new Bundle();
        params.putString("model_id", mProduct.getModelNumber());
        if (mProduct.isConnectableProduct()) {
            AnalyticsManager.getInstance().sendEvent("view_video_connectable_chainsaw", params);
        } else {
            AnalyticsManager.getInstance().sendEvent("view_video_not_connectable_chainsaw", params);
        }
    }

    private void bindDataToUI() {
        ChainsawAcademyDetails chainsawAcademyDetails = mProduct.getChainsawAcademyDetails();

        mTitle.setText(chainsawAcademyDetails.getTitle());
        mSubTitle.setText(chainsawAcademyDetails.getSubtitle());

        englishOnlyTextView(chainsawAcademyDetails.ismIsChainsawWebsiteInEnglish());

        // fit() waits until the view is measured and scales the image to its bounds, whose height
        // comes from setVideoImageViewHeight; centerCrop fills those bounds and crops the
        // overflow.
        Picasso.with(getContext()).load(chainsawAcademyDetails.getVideoPreviewUrl()).fit().centerCrop().into(mVideoImageView);
        mVideoTitle.setText(chainsawAcademyDetails.getVideoTitle());

        OverviewBulletListAdapter adapter = new OverviewBulletListAdapter(chainsawAcademyDetails.getBulletList());
        mLearnAboutRecyclerView.setAdapter(adapter);
    }

    private void englishOnlyTextView(boolean contentInEnglish) {
        // INVISIBLE rather than GONE keeps the disclaimer's space, so the layout does not shift
        // between the two cases.
        if (!contentInEnglish) {
            mEnglishOnlyTextView.setVisibility(View.INVISIBLE);
        } else {
            mEnglishOnlyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showWebView() {
        WebViewFragment fragment = WebViewFragment.getInstance(mProduct.getChainsawAcademyDetails().getChainsawAcademyUrl(), true);
        // Both branches open the same academy URL with the same flag. Connectable products pass
        // this fragment as the second argument to loadNewFragment; non-connectable ones pass null.
        if (mProduct.isConnectableProduct()) {
            AnalyticsManager.getInstance().sendEvent("view_weblink_connectable_chainsaw",null);
            mFragmentInteractionListener.loadNewFragment(fragment, this);
        } else {
            AnalyticsManager.getInstance().sendEvent("view_weblink_not_connectable_chainsaw",null);
            mFragmentInteractionListener.loadNewFragment(fragment, null);
        }
    }

    // Thumbnail spans the screen width minus 16dp margins and keeps a fixed aspect ratio.
    private void setVideoImageViewHeight() {
        int scaledWidthInPixels = CommonUtils.getScreenWidthInPixels() - (2 * CommonUtils.getPixelsFromDp(16));
        // Example: a 1080 px screen with getPixelsFromDp(16) returning 48 gives 1080 - 96 = 984
        // px. Then 984 * 0.53 = 521.52, which the int cast truncates to 521 px.
        float heightToSet = scaledWidthInPixels * 0.53F;
        mVideoImageView.getLayoutParams().height = (int) heightToSet;
        // Changing the params height in place does not remeasure the view by itself, so
        // requestLayout is needed.
        mVideoImageView.requestLayout();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        setKnowMoreButtonEnabled(isConnected);
    }

    private void setKnowMoreButtonEnabled(boolean isEnabled) {
        // setEnabled blocks taps, and the tint changes with it so the state is also visible:
        // accent when enabled, the disabled colour otherwise.
        mClickToKnowMoreBtn.setEnabled(isEnabled);

        if (isEnabled) {
            mClickToKnowMoreBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent, null)));
        } else {
            mClickToKnowMoreBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDisabledUi, null)));
        }

    }

    @Override
    public void listenForScrollChange(boolean shouldListen) {
        // The field is null before binding and after the binding's unbind clears it, so the call
        // is ignored in those states.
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
    public void refreshOverviewScreen() { }

    @Override
    public String getFragmentTag() {
        return ChainsawAcademyFragment.class.getSimpleName();
    }
}
