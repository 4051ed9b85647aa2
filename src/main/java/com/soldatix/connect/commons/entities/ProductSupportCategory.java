/*
 * Mutable pair of a support category name and an int drawable resource id, both given at
 * construction and replaceable later through setters; neither value is checked.
 */
package com.soldatix.connect.commons.entities;

public class ProductSupportCategory {

    private String mCategoryName;
    private int mCategoryDrawableId;

    public ProductSupportCategory(String categoryName, int categoryDrawableId) {
        this.mCategoryName = categoryName;
        this.mCategoryDrawableId = categoryDrawableId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public int getCategoryDrawableId() {
        return mCategoryDrawableId;
    }

    public void setCategoryDrawableId(int categoryDrawableId) {
        this.mCategoryDrawableId = categoryDrawableId;
    }
}
