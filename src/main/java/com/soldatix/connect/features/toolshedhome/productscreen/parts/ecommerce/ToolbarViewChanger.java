/*
 * Lets fragments restyle the host's toolbar: background, navigation and option icon tints, title,
 * top margin of the content frame, and the option icon with its badge.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce;

public interface ToolbarViewChanger {
    void setToolbarColor(int colorId);

    void setFragmentFrameMarginTop(int marginTop);

    void setCommerceIconBadgeCount(int count);

    void setCommerceIconVisibility(boolean isVisible);

    void setScreenTitleWithColor(String title, int color);

    void setNavImageColor(int colorId);

    void setCommerceIconColor(ConsumableInfoActivity.OptionImageColorType optionImageColorType);
}
