/*
 * Fixed set of commerce modes, each storing its own name as a string.
 */
package com.soldatix.connect.commons.commercemanager;

public enum CommerceType {
    ECOM("ECOM"),
    DCOM("DCOM"),
    SHOPPING_LIST("SHOPPING_LIST"),
    NONE("NONE");

    private String mCommerceType;

    CommerceType(String commerceType) {
        mCommerceType = commerceType;
    }

}
