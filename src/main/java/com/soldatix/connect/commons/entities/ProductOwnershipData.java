/*
 * Plain mutable holder for a product-ownership prompt: two title and description pairs, plus a
 * button and a link that each carry display text and an ActionType saying what tapping it
 * triggers. Nothing is validated, and every field stays null until its setter runs.
 */
package com.soldatix.connect.commons.entities;

public class ProductOwnershipData {
    private String mTitle1;
    private String mDesc1;
    private String mTitle2;
    private String mDesc2;
    private String mButtonText;
    private String mLinkText;
    private ActionType mButtonAction;
    private ActionType mLinkAction;

    public ProductOwnershipData() {

    }

    public String getTitle1() {
        return mTitle1;
    }

    public void setTitle1(String title) {
        mTitle1 = title;
    }

    public String getDesc1() {
        return mDesc1;
    }

    public void setDesc1(String desc) {
        mDesc1 = desc;
    }

    public String getDesc2() {
        return mDesc2;
    }

    public void setDesc2(String desc) {
        mDesc2 = desc;
    }

    public String getTitle2() {
        return mTitle2;
    }

    public void setTitle2(String title) {
        mTitle2 = title;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public void setButtonText(String title) {
        mButtonText = title;
    }

    public String getLinkText() {
        return mLinkText;
    }

    public void setLinkText(String title) {
        mLinkText = title;
    }

    public ActionType getButtonAction() {
        return mButtonAction;
    }

    public void setButtonAction(ActionType type) {
        mButtonAction = type;
    }

    public ActionType getLinkAction() {
        return mLinkAction;
    }

    public void setLinkAction(ActionType type) {
        mLinkAction = type;
    }

    /**
     * Actions a button or link can be bound to; NONE marks a control with no action, unlike a null
     * field, which means no action was ever set.
     */
    public enum ActionType {
        ADD_PRODUCT_AS_OWNER,
        ADD_PRODUCT_WITHOUT_OWNER,
        REGISTER_PRODUCT_AS_OWNER,
        CANCEL_OWNERSHIP,
        NONE
    }
}
