package com.soldatix.connect.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.widget.ImageView;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.commons.views.BadgeDrawable;

/**
 * Both overloads expect the icon to be a LayerDrawable that has an R.id.ic_badge layer; any other
 * drawable makes the cast throw.
 */
public class CartIconUtils {

    /**
     * Method to update the badge count on the cart icon menu item.
     *
     * @param context   The context of the Activity/Fragment.
     * @param cartIcon  The MenuItem that represents the cart.
     * @param noOfItems The no of items to show on the badge.
     */
    public static void setBadgeCount(Context context, MenuItem cartIcon, int noOfItems) {
        LayerDrawable icon = (LayerDrawable) cartIcon.getIcon();

        // Retrieve the badge drawable
        Drawable drawable = icon.findDrawableByLayerId(R.id.ic_badge);
        BadgeDrawable badge;

        // The existing badge is reused when that layer already holds one; otherwise a new badge
        // replaces the placeholder.
        if (drawable instanceof BadgeDrawable) {
            badge = (BadgeDrawable) drawable;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(noOfItems);
        badge.onNetworkChange(CommonUtils.isDeviceConnected());
        // mutate() keeps the alpha change off other users of the same drawable resource.
        icon.mutate();

        // For a menu item, the icon is dimmed to alpha 175 of 255 only when the device is offline
        // and the shopping list is disabled.
        if (!CommonUtils.isDeviceConnected() && !CommerceTypeManager.getInstance().
                isShoppingListEnabled()) {
            icon.setAlpha(175);
        } else {
            icon.setAlpha(255);
        }
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * Method to set badge count on cart icon
     *
     * @param context   The context of the Activity/Fragment.
     * @param cartIcon  The ImageView that represents the cart.
     * @param noOfItems The no of items to show on the badge.
     */
    public static void setBadgeCount(Context context, ImageView cartIcon, int noOfItems) {
        LayerDrawable icon = (LayerDrawable) cartIcon.getDrawable();

        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        BadgeDrawable badge;

        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(noOfItems);
        badge.onNetworkChange(CommonUtils.isDeviceConnected());

        icon.mutate();
        // Unlike the MenuItem overload, the ImageView icon dims whenever the device is offline.
        if (CommonUtils.isDeviceConnected()) {
            icon.setAlpha(255);
        } else {
            icon.setAlpha(175);
        }
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        // Setting null first makes the ImageView take the same LayerDrawable again and redraw;
        // setting the same instance alone would not.
        cartIcon.setImageDrawable(null);
        cartIcon.setImageDrawable(icon);
    }
}
