/*
 * Shows one consumable item's picture, name, price, article number, description and price type,
 * with no shopping-list action, and offers one way to reach a dealer. onCreateView inflates the
 * layout, binds the views and sets up the toolbar and click listeners, but shows no item data yet.
 * The data arrives later through onGetConsumableInfoRequestSuccess, which stores it in the
 * inherited mConsumableItem field and then fills the views. Whether the call, open-dealer or
 * find-dealer button shows depends on the current user's favourite dealer, and a click on it is
 * routed through onClick.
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
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class NoComConsumableInfoFragment extends BaseConsumableInfoFragment implements View.OnClickListener {

    @BindView(R.id.consumable_info_img)
    ImageView mConsumableImg;
    @BindView(R.id.consumable_info_nameTxt)
    TextView mConsumableNameTxt;
    @BindView(R.id.consumable_info_costTxt)
    TextView mCostTxt;
    @BindView(R.id.consumable_info_article_no)
    TextView mArticleNo;
    @BindView(R.id.consumable_info_text)
    TextView mConsumableInfoTxt;
    @BindView(R.id.consumable_info_callDealerBtn)
    Button mConsumableInfoCallDealerBtn;
    @BindView(R.id.consumable_info_findDealerBtn)
    Button mFindDealerBtn;
    @BindView(R.id.consumable_info_openDealerBtn)
    Button mOpenDealerButton;
    @BindView(R.id.consumable_info_priceType_txt)
    TextView mPriceType;

    /**
     * Takes no arguments; the item data is not passed in here but delivered later through
     * onGetConsumableInfoRequestSuccess.
     */
    public static NoComConsumableInfoFragment newInstance() {
        NoComConsumableInfoFragment consumableInfoFragment = new NoComConsumableInfoFragment();
        return consumableInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_consumable_info_no_com, container, false);

        // Binding must come before init, because init attaches listeners to the bound buttons, and
        // those fields are null until binding fills them.
        ButterKnife.bind(NoComConsumableInfoFragment.this, mRootView);

        init();

        return mRootView;
    }

    private void init() {
        setToolbarView();
        setViewListeners();
    }

    /**
     * Mainly set the toolbar color, navIcon Color here
     */
    private void setToolbarView() {
        mToolbarViewChanger.setCommerceIconVisibility(false);
        // Passes an empty title so the toolbar shows no screen title above the item picture.
        mToolbarViewChanger.setScreenTitleWithColor("", 0);
        mToolbarViewChanger.setNavImageColor(R.color.black);
        mToolbarViewChanger.setToolbarColor(R.color.colorTransparent);
        // With the transparent toolbar colour set just above, a zero top margin lets the content
        // start at the top edge of the screen.
        mToolbarViewChanger.setFragmentFrameMarginTop(0);
    }

    private void setViewListeners() {
        mFindDealerBtn.setOnClickListener(this);
        mOpenDealerButton.setOnClickListener(this);
        mConsumableInfoCallDealerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.consumable_info_callDealerBtn:
                sendCallDealerAnalyticsEvent();
                // The call button is made visible only by setCallDealerUI, when the favourite
                // dealer exists and has a non-empty phone number, so this number is the one that
                // check saw.
                CommonUtils.launchDialerWithNumber(User.getCurrentUser().getFavDealer().getPhoneNumber(), getActivity());
                break;

            case R.id.consumable_info_findDealerBtn:
                showFindDealerScreen();
                break;

            case R.id.consumable_info_openDealerBtn:
            // Both ids fall through to the same branch, so either view opens the dealer info
            // screen.
            case R.id.consumable_info_openDealerTxt:
                showDealerInfoFragment();
                break;

        }
    }

    @Override
    public void onGetConsumableInfoRequestSuccess(ConsumableItem consumableItem) {
        // getActivity returns null once the fragment is detached, and getString or view updates
        // would then fail, so a late response is dropped.
        if (getActivity() != null) {
            hideProgressDialog();
            setDetailsOnUI(consumableItem);
        }
    }


    /******************************
     * ==========SET UI===========
     ******************************/

    private void setDetailsOnUI(ConsumableItem consumableItem, int... position) {
        // Other methods read the item from this inherited field, so it must be set before the
        // detail and dealer views are filled.
        mConsumableItem = consumableItem;
        setConsumableDetailsUI();
        setCallDealerUI();
    }

    private void setConsumableDetailsUI() {
        // With an empty or null URL no load starts, and the image view keeps whatever the layout
        // gave it.
        if (!TextUtils.isEmpty(mConsumableItem.getImageUrl())) {
            // fit and centerInside scale the picture to the view's bounds without cropping it; the
            // application context keeps the load from depending on this fragment's activity.
            Picasso.with(SoldatixConnectApplication.getAppContext())
                    .load(mConsumableItem.getImageUrl())
                    .fit()
                    .centerInside()
                    .into(mConsumableImg);
        }

        mConsumableNameTxt.setText(mConsumableItem.getName());
        mCostTxt.setText(mConsumableItem.getPricePerUnitModel().getTotalPrice());

        // Joins the label and the number with a space: a label "Art. Nr." and article number
        // "12345" give "Art. Nr. 12345".
        String artText = getString(R.string.artNr) + " " + mConsumableItem.getArticleNumber();
        mArticleNo.setText(artText);
        mConsumableInfoTxt.setText(mConsumableItem.getDescription());

        // GONE rather than INVISIBLE, so an empty price type leaves no blank gap in the layout.
        if (!TextUtils.isEmpty(mConsumableItem.getPricePerUnitModel().getPriceType())) {
            mPriceType.setVisibility(View.VISIBLE);
            mPriceType.setText(mConsumableItem.getPricePerUnitModel().getPriceType());

        } else {
            mPriceType.setVisibility(View.GONE);
        }
    }

    /**
     * Make a decision whether to show the call dealerUI or find a dealer UI
     */
    private void setCallDealerUI() {
        // A favourite dealer with a phone number shows the call button, one without a number shows
        // the open-dealer button, and no favourite dealer shows the find-dealer button and hides
        // the call button.
        if (User.getCurrentUser().getFavDealer() != null) {
            if (!TextUtils.isEmpty(User.getCurrentUser().getFavDealer().getPhoneNumber())) {
                mConsumableInfoCallDealerBtn.setVisibility(View.VISIBLE);
            } else {
                mOpenDealerButton.setVisibility(View.VISIBLE);
            }
            mFindDealerBtn.setVisibility(View.GONE);
        } else {
            mConsumableInfoCallDealerBtn.setVisibility(View.GONE);
            mFindDealerBtn.setVisibility(View.VISIBLE);
        }
    }
}
