/*
 * Holds one process-wide commerce mode, starting as NONE. It is set from a string and read through
 * boolean checks. getInstance creates the instance on first call.
 */
package com.soldatix.connect.commons.commercemanager;

import java.util.Locale;

public class CommerceTypeManager {

    public static final String KEY_COMMERCE_TYPE = "commerceType";
    private CommerceType mCommerceType = CommerceType.NONE;
    private static CommerceTypeManager mSharedInstance;

    private CommerceTypeManager() {

    }

    public static CommerceTypeManager getInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new CommerceTypeManager();
        }
        return mSharedInstance;
    }

    public CommerceType getCommerceType() {
        return mCommerceType;
    }

    public void setCommerceType(String commerceType) {
        // English-locale upper-casing maps "ecom" to ECOM. A name outside the enum throws
        // IllegalArgumentException, and the previous mode is kept.
        mCommerceType = CommerceType.valueOf(commerceType.toUpperCase(Locale.ENGLISH));
    }

    public boolean isEComEnabled() {
        return mCommerceType == CommerceType.ECOM;
    }

    public boolean isShoppingListEnabled() {
        return mCommerceType == CommerceType.SHOPPING_LIST;
    }

    public boolean isCommerceIconToShow() {
        return (mCommerceType == CommerceType.ECOM || mCommerceType == CommerceType.SHOPPING_LIST);
    }
}
