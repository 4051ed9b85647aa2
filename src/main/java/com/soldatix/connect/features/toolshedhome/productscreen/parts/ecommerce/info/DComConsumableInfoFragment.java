/*
 * Consumable info screen that shows the item's details and offers either a buy-online link or
 * dealer-contact actions, depending on whether the item has a DCom URL. onCreateView inflates the
 * layout, binds the views, styles the shared toolbar and registers this fragment as the click
 * listener; the base class then starts the info request, and its success callback fills
 * mConsumableItem and the views. Dealer actions come in two sets: text links, used when a URL
 * exists alongside the buy-online area, and buttons, used when no URL exists. Within the chosen
 * set, the user's favourite dealer and its phone number decide between call, open dealer and find
 * dealer. All clicks go through one switch to the dialer, the dealer screens or the browser.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class DComConsumableInfoFragment extends BaseConsumableInfoFragment implements View.OnClickListener {

    /**
     * This and the following view fields are assigned by ButterKnife.bind in onCreateView and are
     * unset before it runs.
     */
    @BindView(R.id.consumable_info_img)
    ImageView mConsumableImg;


    @BindView(R.id.consumable_info_nameTxt)
    TextView mConsumableNameTxt;

    @BindView(R.id.consumable_info_article_no)
    TextView mConsumableArticleNoTxt;

    @BindView(R.id.consumable_info_text)
    TextView mConsumableInfoTxt;


    @BindView(R.id.consumable_info_buyOnline_layout)
    ViewGroup mBuyOnlineLayout;

    @BindView(R.id.consumable_info_callDealerTxt)
    TextView mCallDealerTxt;

    @BindView(R.id.consumable_info_findDealerTxt)
    TextView mFindDealerTxt;

    @BindView(R.id.consumable_info_openDealerTxt)
    TextView mOpenDealerTxt;

    @BindView(R.id.consumable_info_findDealerBtn)
    Button mFindDealerBtn;

    @BindView(R.id.consumable_info_openDealerBtn)
    Button mOpenDealerBtn;

    @BindView(R.id.consumable_info_callDealerBtn)
    Button mCallDealerBtn;


    /**
     * Sets no arguments itself; the base onCreate reads the ArticleNumber, IprId and CategoryType
     * keys from whatever arguments the caller attaches.
     */
    public static DComConsumableInfoFragment newInstance() {
        return new DComConsumableInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is assigned here, before binding; the base onPause later uses it to hide the
        // keyboard.
        mRootView = inflater.inflate(R.layout.fragment_consumable_info_dcom, container, false);
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    private void init() {
        setToolbarView();
        setViewListeners();
    }

    /**
     * Runs on every view creation, so the toolbar styling is applied again whenever the view is
     * rebuilt.
     */
    private void setToolbarView() {
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setScreenTitleWithColor("", 0);
        mToolbarViewChanger.setNavImageColor(R.color.black);
        mToolbarViewChanger.setToolbarColor(R.color.colorTransparent);
        mToolbarViewChanger.setFragmentFrameMarginTop(0);
    }

    private void setViewListeners() {
        mCallDealerTxt.setOnClickListener(this);
        mFindDealerTxt.setOnClickListener(this);
        mBuyOnlineLayout.setOnClickListener(this);
        mOpenDealerTxt.setOnClickListener(this);
        mFindDealerBtn.setOnClickListener(this);
        mOpenDealerBtn.setOnClickListener(this);
        mCallDealerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text and button forms of each dealer action share a case, because only one set is
        // made visible for a given item.
        switch (v.getId()) {
            case R.id.consumable_info_callDealerTxt:
            case R.id.consumable_info_callDealerBtn:
                sendCallDealerAnalyticsEvent();
                // Dereferences the favourite dealer; the call controls are only made visible when
                // one exists with a non-empty phone number.
                CommonUtils.launchDialerWithNumber(User.getCurrentUser().getFavDealer().getPhoneNumber(), getActivity());
                break;

            case R.id.consumable_info_findDealerTxt:
            case R.id.consumable_info_findDealerBtn:
                showFindDealerScreen();
                break;

            case R.id.consumable_info_buyOnline_layout:
                openLinkInBrowser();
                break;

            case R.id.consumable_info_openDealerTxt:
            case R.id.consumable_info_openDealerBtn:
                showDealerInfoFragment();
                break;
        }
    }

    private void openLinkInBrowser() {
        sendDComBuyOnlineAnalyticsEvent();
        // Relies on mConsumableItem, which is set only by the success callback.
        CommonUtils.openUrlInBrowser(getActivity(), mConsumableItem.getDcomUrl());
    }

    @Override
    public void onGetConsumableInfoRequestSuccess(ConsumableItem consumableItem) {
        // Skips UI updates when the response arrives after the fragment has left its activity.
        if (getActivity() != null) {
            hideProgressDialog();
            setDetailsOnUI(consumableItem);
        }
    }

    private void setDetailsOnUI(ConsumableItem consumableItem) {
        // Stored so the click handlers and analytics can read the item later.
        this.mConsumableItem = consumableItem;
        setConsumableDetailsUI();
        setContactDealerUI();
        setBuyOnlineButtonVisibility();
    }

    private void setConsumableDetailsUI() {
        // TextUtils.isEmpty is true for null or "", so the image load is skipped in either case
        // and the view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mConsumableItem.getImageUrl())) {
            Picasso.with(SoldatixConnectApplication.getAppContext()).load(mConsumableItem.getImageUrl())
                    .fit().centerInside()
                    .into(mConsumableImg);
        }
        mConsumableNameTxt.setText(mConsumableItem.getName());
        // For example, article number 12345 displays the artNr string, a space, then 12345.
        String articleNumberText = getString(R.string.artNr) + " " + mConsumableItem.getArticleNumber();
        mConsumableArticleNoTxt.setText(articleNumberText);
        mConsumableInfoTxt.setText(mConsumableItem.getDescription());
    }

    private void setContactDealerUI() {
        // For example, a non-empty URL with a favourite dealer whose phone is empty shows the
        // open-dealer text link and hides find-dealer, while the button set is left as laid out.
        if (!TextUtils.isEmpty(mConsumableItem.getDcomUrl())) {
            setContactDealerUIForNonBlankDComUrl();
        } else {
            setContactDealerUIForBlankDComUrl();
        }
    }

    private void setContactDealerUIForNonBlankDComUrl() {
        // Only one of call or open is set VISIBLE; the other keeps its layout visibility.
        if (User.getCurrentUser().getFavDealer() != null) {
            if (TextUtils.isEmpty(User.getCurrentUser().getFavDealer().getPhoneNumber())) {
                mOpenDealerTxt.setVisibility(View.VISIBLE);
            } else {
                mCallDealerTxt.setVisibility(View.VISIBLE);
            }
            mFindDealerTxt.setVisibility(View.GONE);
        } else {
            // With no favourite dealer, find-dealer is the only dealer action left visible in this
            // set.
            mFindDealerTxt.setVisibility(View.VISIBLE);
            mCallDealerTxt.setVisibility(View.GONE);
            mOpenDealerTxt.setVisibility(View.GONE);
        }
    }

    private void setContactDealerUIForBlankDComUrl() {
        if (User.getCurrentUser().getFavDealer() != null) {
            if (TextUtils.isEmpty(User.getCurrentUser().getFavDealer().getPhoneNumber())) {
                mOpenDealerBtn.setVisibility(View.VISIBLE);
            } else {
                mCallDealerBtn.setVisibility(View.VISIBLE);
            }
            mFindDealerBtn.setVisibility(View.GONE);
        } else {
            mFindDealerBtn.setVisibility(View.VISIBLE);
            mCallDealerBtn.setVisibility(View.GONE);
            mOpenDealerBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The buy-online area is shown exactly when the DCom URL is non-empty, the same condition that
     * picks the text-link set of dealer actions.
     */
    private void setBuyOnlineButtonVisibility() {
        if (!TextUtils.isEmpty(mConsumableItem.getDcomUrl())) {
            mBuyOnlineLayout.setVisibility(View.VISIBLE);
        } else {
            mBuyOnlineLayout.setVisibility(View.GONE);
        }
    }

    private void sendDComBuyOnlineAnalyticsEvent() {
        Bundle eventBundle = new Bundle();
        // Uses the article number from the response item, not mArticleNumber from the arguments.
        eventBundle.putString("article_number", mConsumableItem.getArticleNumber());
        eventBundle.putString("part_name", mConsumableItem.getName());
        AnalyticsManager.getInstance().sendEvent("dcom_consumable_buy_tapped", eventBundle);
    }

}
