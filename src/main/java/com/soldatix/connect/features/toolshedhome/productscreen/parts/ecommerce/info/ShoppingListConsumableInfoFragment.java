/*
 * Shows one consumable item's details with an add-to-shopping-list action, a toolbar badge holding
 * the shopping list count, and dealer contact links. onCreateView binds the views and hides the
 * add action; onGetConsumableInfoRequestSuccess later stores the item in the inherited
 * mConsumableItem field, fills the views and shows the action. Tapping it either disables it and
 * sends an AddToShoppingListRequest with this fragment as listener, or shows a limit message when
 * the item's quantity limit is reached. onRequestSuccess or onRequestFail then re-enables it, and
 * onNetworkChange enables or disables it with connectivity.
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

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.ShoppingList;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

/**
 * The fragment itself is the callback for view clicks, for the add-to-list request result and for
 * network changes.
 */
public class ShoppingListConsumableInfoFragment extends BaseConsumableInfoFragment implements View.OnClickListener,
        AddToShoppingListRequest.AddToShoppingListRequestListener, NetworkChangeListener {

    @BindView(R.id.consumable_info_img)
    ImageView mConsumableImg;
    @BindView(R.id.consumable_info_nameTxt)
    TextView mConsumableNameTxt;
    @BindView(R.id.consumable_info_addToShoppingList_layout)
    ViewGroup mAddToShoppingListLayout;
    @BindView(R.id.consumable_info_article_no)
    TextView mConsumableArticleNoTxt;
    @BindView(R.id.consumable_info_text)
    TextView mConsumableInfoTxt;
    @BindView(R.id.consumable_info_callDealerTxt)
    TextView mCallDealerTxt;
    @BindView(R.id.consumable_info_findDealerTxt)
    TextView mFindDealerTxt;
    @BindView(R.id.consumable_info_openDealerTxt)
    TextView mOpenDealerTxt;
    @BindView(R.id.consumable_info_findDealerBtn)
    Button mFindDealerBtn;
    @BindView(R.id.consumable_info_callDealerBtn)
    Button mCallDealerBtn;
    @BindView(R.id.consumable_info_openDealerBtn)
    Button mOpenDealerBtn;


    public static ShoppingListConsumableInfoFragment newInstance() {
        return new ShoppingListConsumableInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_consumable_info_shopping_list, container, false);

        ButterKnife.bind(ShoppingListConsumableInfoFragment.this, mRootView);

        init();

        return mRootView;
    }

    private void init() {
        setToolbarView();
        setViewListeners();
        // The add action stays hidden until onGetConsumableInfoRequestSuccess shows it, since
        // onClick reads mConsumableItem when it is tapped.
        mAddToShoppingListLayout.setVisibility(View.GONE);
    }

    /**
     * Mainly set the toolbar color, navIcon Color here
     */
    private void setToolbarView() {

        // init commerce icon state
        mToolbarViewChanger.setCommerceIconVisibility(true);
        // The badge starts at the current ShoppingList count and is refreshed when data loads and
        // after a successful add.
        mToolbarViewChanger.setCommerceIconBadgeCount(ShoppingList.getNumberOfItems());


        mToolbarViewChanger.setScreenTitleWithColor("", 0);
        mToolbarViewChanger.setNavImageColor(R.color.black);
        // Black matches the black navigation icon drawn over the transparent toolbar.
        mToolbarViewChanger.setCommerceIconColor(ConsumableInfoActivity.OptionImageColorType.ICON_BLACK);
        mToolbarViewChanger.setToolbarColor(R.color.colorTransparent);
        mToolbarViewChanger.setFragmentFrameMarginTop(0);
    }

    private void setViewListeners() {
        // Each text link and its matching button share one handler branch in onClick.
        mCallDealerTxt.setOnClickListener(this);
        mFindDealerTxt.setOnClickListener(this);
        mAddToShoppingListLayout.setOnClickListener(this);
        mOpenDealerTxt.setOnClickListener(this);
        mFindDealerBtn.setOnClickListener(this);
        mOpenDealerBtn.setOnClickListener(this);
        mCallDealerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consumable_info_addToShoppingList_layout:
                // Disabling the layout before sending stops repeated taps from sending duplicate
                // add requests; it is enabled again in onRequestSuccess or onRequestFail.
                if (!mConsumableItem.isQuantityLimitReached()) {
                    mAddToShoppingListLayout.setEnabled(false);
                    makeRequestToAddToShoppingList();
                } else {
                    // When the limit is reached no request is sent; only an analytics event and a
                    // message are shown.
                    showLimitReachedSnackBar();
                }
                break;

            case R.id.consumable_info_callDealerTxt:
            case R.id.consumable_info_callDealerBtn:
                sendCallDealerAnalyticsEvent();
                // The call link is made visible only by setContactDealerUI when the favourite
                // dealer has a non-empty phone number.
                CommonUtils.launchDialerWithNumber(User.getCurrentUser().getFavDealer().getPhoneNumber(), getActivity());
                break;

            case R.id.consumable_info_findDealerTxt:
            case R.id.consumable_info_findDealerBtn:
                showFindDealerScreen();
                break;

            case R.id.consumable_info_openDealerTxt:
            case R.id.consumable_info_openDealerBtn:
                showDealerInfoFragment();
                break;

        }
    }

    private void showLimitReachedSnackBar() {
        // The event is sent with no extra parameters.
        AnalyticsManager.getInstance().sendEvent("wishlist_maximum_quantity_error_shown", null);
        Snackbar.make(mRootView, R.string.newEcom_max_limit_consumable_reached, Snackbar.LENGTH_LONG).show();
    }

    private void makeRequestToAddToShoppingList() {
        // mArticleNumber and mIprId are inherited fields; this fragment receives the result
        // through onRequestSuccess or onRequestFail.
        AddToShoppingListRequest request = new AddToShoppingListRequest();
        request.addToShoppingList(this, mArticleNumber, mIprId);
    }

    @Override
    public void onGetConsumableInfoRequestSuccess(ConsumableItem consumableItem) {
        if (getActivity() != null) {
            hideProgressDialog();
            // The item is about to be stored, so the add action can now be shown safely for
            // onClick to read it.
            mAddToShoppingListLayout.setVisibility(View.VISIBLE);
            // Refreshes the badge, since the shopping list count may have changed since the
            // toolbar was set up.
            mToolbarViewChanger.setCommerceIconBadgeCount(ShoppingList.getNumberOfItems());
            showConsumableDetailsOnUI(consumableItem);
        }
    }


    /******************************
     * ============SET UI============
     ******************************/

    private void showConsumableDetailsOnUI(ConsumableItem consumableItem) {
        mConsumableItem = consumableItem;
        setConsumableDetailsUI();
        setContactDealerUI();
    }

    private void setConsumableDetailsUI() {
        if (!TextUtils.isEmpty(mConsumableItem.getImageUrl())) {
            Picasso.with(SoldatixConnectApplication.getAppContext())
                    .load(mConsumableItem.getImageUrl())
                    .fit()
                    .centerInside()
                    .into(mConsumableImg);
        }

        mConsumableNameTxt.setText(mConsumableItem.getName());
        String artText = getString(R.string.artNr) + " " + mConsumableItem.getArticleNumber();
        mConsumableArticleNoTxt.setText(artText);
        mConsumableInfoTxt.setText(mConsumableItem.getDescription());

    }

    /**
     * Here the decision to whether to show Find Dealer UI, call dealer UI Or open dealer screen UI is made.
     */
    private void setContactDealerUI() {
        // Only the text links are toggled here: a favourite dealer with a phone number shows the
        // call link, one without a number shows the open-dealer link, and no favourite dealer
        // shows the find-dealer link and hides the other two.
        if (User.getCurrentUser().getFavDealer() != null) {
            if (!TextUtils.isEmpty(User.getCurrentUser().getFavDealer().getPhoneNumber())) {
                mCallDealerTxt.setVisibility(View.VISIBLE);
            } else {
                mOpenDealerTxt.setVisibility(View.VISIBLE);
            }
            mFindDealerTxt.setVisibility(View.GONE);
        } else {
            mFindDealerTxt.setVisibility(View.VISIBLE);
            mCallDealerTxt.setVisibility(View.GONE);
            mOpenDealerTxt.setVisibility(View.GONE);
        }
    }


    /******************************
     * =====AddToShoppingList=====
     ******************************/


    @Override
    public void onRequestSuccess(ConsumableItem consumableItem) {
        // A detached fragment has no activity to anchor the message or reach resources, so a late
        // result is dropped.
        if (getActivity() != null) {
            hideProgressDialog();
            // The message is anchored on the activity's content view rather than this fragment's
            // root view.
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.wishList_item_added), Snackbar.LENGTH_LONG).show();
            mToolbarViewChanger.setCommerceIconBadgeCount(ShoppingList.getNumberOfItems());
            // Redraws with the returned item, which also replaces mConsumableItem, so the next tap
            // checks the quantity limit against the updated item.
            showConsumableDetailsOnUI(consumableItem);
            // Undoes the disable done in onClick before the request was sent.
            mAddToShoppingListLayout.setEnabled(true);
            sendWishListItemAddedEvent(consumableItem);
        }
    }

    @Override
    public void onRequestFail() {
        // On failure the item is left as it was and the action is enabled again so the user can
        // retry.
        if (getActivity() != null) {
            hideProgressDialog();
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.wishList_unable_to_update), Snackbar.LENGTH_SHORT).show();
            mAddToShoppingListLayout.setEnabled(true);
        }
    }

    @Override
    public void onNetworkChange(boolean connectionStatus) {
        // The enabled state follows connectivity, and the background drawable changes with it so
        // the state can be seen.
        mAddToShoppingListLayout.setEnabled(connectionStatus);
        if (connectionStatus) {
            mAddToShoppingListLayout.setBackground(CommonUtils.getDrawable(R.drawable.bg_oval_orange));
        } else {
            mAddToShoppingListLayout.setBackground(CommonUtils.getDrawable(R.drawable.bg_oval_disabled));
        }
    }

    private void sendWishListItemAddedEvent(ConsumableItem consumableItem) {
        Bundle bundle = new Bundle();
        // Reads mConsumableItem, which the caller has just set to the returned item through
        // showConsumableDetailsOnUI, so these values match the parameter.
        bundle.putString("article_number", mConsumableItem.getArticleNumber());
        bundle.putString("part_name", mConsumableItem.getName());
        // mCategoryType is an inherited field sent unchanged as the event's category.
        bundle.putString("category", mCategoryType);
        AnalyticsManager.getInstance().sendEvent("wishlist_item_added", bundle);
    }
}
