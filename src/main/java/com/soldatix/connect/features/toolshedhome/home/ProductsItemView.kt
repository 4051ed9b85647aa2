/*
 * Holds display settings for one product item: colors, drawables and visibility values, all Int
 * defaulting to 0, plus an optional footer status text that defaults to null.
 */
package com.soldatix.connect.features.toolshedhome.home

data class ProductsItemView(
        var footerStatusTextColor: Int = 0,
        var footerStatusText: String? = null,
        var alarmBadgeBgColor: Int = 0,
        var fotaBadgeBgColor: Int = 0,
        var fotaBadgeTintColor: Int = 0,
        var badgeCountTextColor: Int = 0,
        var badgeIconTintColor: Int = 0,
        var itemBgDrawable: Int = 0,
        var productStatusImageVisibility: Int = 0,
        var productStatusImageDrawable: Int = 0,
        var connectionProgressBarVisibility: Int = 0,
        var lockedStatusVisibility: Int = 0
)
