/*
 * An abstract FragmentPagerAdapter that only passes the fragment manager on; subclasses supply the
 * pages and the page count.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class ProductDetailsTabsPagerAdapter extends FragmentPagerAdapter {

    public ProductDetailsTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
