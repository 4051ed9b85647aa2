/*
 * Base class for product overview fragments: it takes its host activity as listeners and as the
 * product source, and shows the product image sized to the screen width. onCreate needs the
 * activity to implement OnProductDetailsFragmentInteraction and ProductInfoProvider and to be a
 * ProductDetailActivity, or the casts throw ClassCastException. Subclasses call init after the
 * image view is bound.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public abstract class BaseOverviewFragment extends BaseFragment {

    @BindView(R.id.product_details_image)
    protected
    ImageView mProductImageView;
    protected Product mProduct;

    protected OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    protected ProductInfoProvider mProductInfoInteractionListener;
    protected OnUiInteractionListener mOnUiInteractionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
        mProductInfoInteractionListener = (ProductInfoProvider) getActivity();
        mOnUiInteractionListener = (ProductDetailActivity) getActivity();
        mProduct = mProductInfoInteractionListener.getProduct();
    }

    protected void init() {
        setImageViewHeight();

        Picasso.with(SoldatixConnectApplication.getAppContext()).load(mProductInfoInteractionListener.getProduct().getImageUrlExternal()).into(mProductImageView);
    }

    private void setImageViewHeight() {
        // The screen width minus a 16 dp margin on each side. For example, on a 1080 px screen
        // where 16 dp is 48 px, this gives 984 px, so the minimum height is 295 and the maximum is
        // 590.
        float actualWidth = CommonUtils.getScreenWidthInPixels() - (2 * CommonUtils.getPixelsFromDp(16));

        mProductImageView.setMinimumHeight((int) (actualWidth * 0.3f));
        mProductImageView.setMaxHeight((int) (actualWidth * 0.6f));
    }

    protected void hideProductImage() {
        mProductImageView.setVisibility(View.GONE);
    }
    public abstract void refreshOverviewScreen();

    public abstract void listenForScrollChange(boolean shouldAddAlphaWhenScrolled);

}
