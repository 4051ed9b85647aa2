package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

/**
 * E-commerce variant of the consumable info screen: shows the price and lets the user add the
 * item to the cart; the dealer contact options are offered as text links.
 */
public class EComConsumableInfoFragment extends BaseConsumableInfoFragment implements View.OnClickListener,
        AddToCartRequest.AddToCartRequestListener, NetworkChangeListener {

    private ImageView mConsumableImg;
    private TextView mConsumableNameTxt;
    private TextView mCostTxt;
    private TextView mPriceType;
    private TextView mConsumableArticleNoTxt;
    private TextView mConsumableInfoTxt;
    private ViewGroup mAddToCartLayout;
    private TextView mCallDealerTxt;
    private TextView mFindDealerTxt;
    private TextView mOpenDealerTxt;

    public static EComConsumableInfoFragment newInstance() {
        return new EComConsumableInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_consumable_info_ecom, container, false);
        mConsumableImg = mRootView.findViewById(R.id.consumable_info_img);
        mConsumableNameTxt = mRootView.findViewById(R.id.consumable_info_nameTxt);
        mCostTxt = mRootView.findViewById(R.id.consumable_info_costTxt);
        mPriceType = mRootView.findViewById(R.id.consumable_info_priceType_txt);
        mConsumableArticleNoTxt = mRootView.findViewById(R.id.consumable_info_article_no);
        mConsumableInfoTxt = mRootView.findViewById(R.id.consumable_info_text);
        mAddToCartLayout = mRootView.findViewById(R.id.consumable_info_addToCart_layout);
        mCallDealerTxt = mRootView.findViewById(R.id.consumable_info_callDealerTxt);
        mFindDealerTxt = mRootView.findViewById(R.id.consumable_info_findDealerTxt);
        mOpenDealerTxt = mRootView.findViewById(R.id.consumable_info_openDealerTxt);
        init();
        return mRootView;
    }

    private void init() {
        mToolbarViewChanger.setCommerceIconVisibility(true);
        mToolbarViewChanger.setCommerceIconBadgeCount(Cart.getCartInstance().getNumberOfCartItems());
        mToolbarViewChanger.setScreenTitleWithColor("", 0);
        mToolbarViewChanger.setNavImageColor(R.color.black);
        mToolbarViewChanger.setCommerceIconColor(ConsumableInfoActivity.OptionImageColorType.ICON_BLACK);
        mToolbarViewChanger.setToolbarColor(R.color.colorTransparent);
        mToolbarViewChanger.setFragmentFrameMarginTop(0);

        mAddToCartLayout.setOnClickListener(this);
        mCallDealerTxt.setOnClickListener(this);
        mFindDealerTxt.setOnClickListener(this);
        mOpenDealerTxt.setOnClickListener(this);
        // Hidden until the item is loaded, since adding needs its details.
        mAddToCartLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consumable_info_addToCart_layout:
                if (mConsumableItem.isQuantityLimitReached()) {
                    Snackbar.make(mRootView, R.string.newEcom_max_limit_consumable_reached, Snackbar.LENGTH_LONG).show();
                } else {
                    // Disabled while the request runs so repeated taps add only once.
                    mAddToCartLayout.setEnabled(false);
                    new AddToCartRequest().addProductToCart(this, mArticleNumber, mIprId);
                }
                break;
            case R.id.consumable_info_callDealerTxt:
                sendCallDealerAnalyticsEvent();
                CommonUtils.launchDialerWithNumber(User.getCurrentUser().getFavDealer().getPhoneNumber(), getActivity());
                break;
            case R.id.consumable_info_findDealerTxt:
                showFindDealerScreen();
                break;
            case R.id.consumable_info_openDealerTxt:
                showDealerInfoFragment();
                break;
        }
    }

    @Override
    public void onGetConsumableInfoRequestSuccess(ConsumableItem consumableItem) {
        if (getActivity() != null) {
            hideProgressDialog();
            showConsumableDetailsOnUI(consumableItem);
        }
    }

    private void showConsumableDetailsOnUI(ConsumableItem consumableItem) {
        mConsumableItem = consumableItem;
        if (!TextUtils.isEmpty(mConsumableItem.getImageUrl())) {
            Picasso.with(SoldatixConnectApplication.getAppContext())
                    .load(mConsumableItem.getImageUrl())
                    .fit()
                    .centerInside()
                    .into(mConsumableImg);
        }
        mConsumableNameTxt.setText(mConsumableItem.getName());
        mConsumableArticleNoTxt.setText(getString(R.string.artNr) + " " + mConsumableItem.getArticleNumber());
        mConsumableInfoTxt.setText(mConsumableItem.getDescription());
        if (mConsumableItem.getPricePerUnitModel() != null) {
            mCostTxt.setText(mConsumableItem.getPricePerUnitModel().getTotalPrice());
            String priceType = mConsumableItem.getPricePerUnitModel().getPriceType();
            mPriceType.setVisibility(TextUtils.isEmpty(priceType) ? View.GONE : View.VISIBLE);
            mPriceType.setText(priceType);
        }
        mAddToCartLayout.setVisibility(mConsumableItem.getIsBuyable() ? View.VISIBLE : View.GONE);
        setContactDealerUI();
    }

    private void setContactDealerUI() {
        if (User.getCurrentUser().getFavDealer() != null) {
            boolean hasPhone = !TextUtils.isEmpty(User.getCurrentUser().getFavDealer().getPhoneNumber());
            mCallDealerTxt.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
            mOpenDealerTxt.setVisibility(hasPhone ? View.GONE : View.VISIBLE);
            mFindDealerTxt.setVisibility(View.GONE);
        } else {
            mFindDealerTxt.setVisibility(View.VISIBLE);
            mCallDealerTxt.setVisibility(View.GONE);
            mOpenDealerTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddToCartRequestSuccess(ConsumableItem consumableItem, int noOfItems) {
        if (getActivity() != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.newEcom_item_added_to_cart), Snackbar.LENGTH_LONG).show();
            mToolbarViewChanger.setCommerceIconBadgeCount(noOfItems);
            showConsumableDetailsOnUI(consumableItem);
            mAddToCartLayout.setEnabled(true);
        }
    }

    @Override
    public void onAddToCartRequestFail() {
        if (getActivity() != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.newEcom_unable_to_update_cart), Snackbar.LENGTH_SHORT).show();
            mAddToCartLayout.setEnabled(true);
        }
    }

    @Override
    public void onNetworkChange(boolean connectionStatus) {
        mAddToCartLayout.setEnabled(connectionStatus);
        mAddToCartLayout.setBackground(CommonUtils.getDrawable(connectionStatus ? R.drawable.bg_oval_orange : R.drawable.bg_oval_disabled));
    }
}
