/*
 * Supplies the three fragments and their titles for a product screen's tab pager: the overview at
 * position 0, parts categories at 1 and support at 2. All three fragments are built once in the
 * constructor, and getItem hands back those same instances on every call. Titles are looked up
 * from the string resource ids passed in only when the pager asks for them. The overview fragment
 * depends on the product, so the product must be known before the adapter is created.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.ProductOverViewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.ChainsawAcademyFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.HearingProtectorGuideFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.NCProductOverviewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ProductPartsCategoriesFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.ProductSupportFragment;

public class ProductTabsPagerAdapter extends ProductDetailsTabsPagerAdapter {



    private final BaseOverviewFragment mProductOverViewFragment;
    private final ProductPartsCategoriesFragment mProductPartsFragment;
    private final ProductSupportFragment mProductSupportFragment;
    private int[] mTabsText;
    private Context mActivityContext;

    public ProductTabsPagerAdapter(FragmentManager supportFragmentManager, Context context, int[] titles, Product product) {
        super(supportFragmentManager);
        this.mTabsText = titles;
        this.mActivityContext = context;

        // The product is read only here. Later tab lookups return the fragment chosen now and
        // never look at the product again.
        mProductOverViewFragment = getOverviewFragment(product);

        mProductPartsFragment = ProductPartsCategoriesFragment.getInstance();
        mProductSupportFragment = ProductSupportFragment.getInstance();
    }

    private BaseOverviewFragment getOverviewFragment(Product product) {

        // The checks run in a fixed order. A connectable product gets the connected overview even
        // if it also has academy details or a quick guide, and a product with both academy details
        // and a quick guide gets the academy screen.
        if (product.isConnectableProduct())
            return ProductOverViewFragment.getInstance();
        else if (product.getChainsawAcademyDetails() != null)
            return ChainsawAcademyFragment.getInstance();
        else if(product.getQuickGuide()!=null)
            return HearingProtectorGuideFragment.getInstance();
        else
            return NCProductOverviewFragment.getInstance();

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return mProductOverViewFragment;
            case 1:
                return mProductPartsFragment;
            case 2:
                return mProductSupportFragment;
            default:
                // This is not reached while getCount stays at 3.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must hold at least three resource ids, one per position, or this index
        // goes out of bounds.
        return mActivityContext.getString(mTabsText[position]);
    }

    @Override
    public int getCount() {
        // This must stay in step with the cases in getItem and with the length of the titles
        // array.
        return 3;
    }
}
