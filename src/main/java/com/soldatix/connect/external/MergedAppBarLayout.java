/*
 * Wraps an inflated toolbar layout in a transparent app bar that switches between two looks: an
 * initial one with a clear bar, white navigation icon and hidden dealer widgets, and an expanded
 * one showing a dealer's name, favourite icon and a white bar. init() inflates the layout, looks
 * up the child views and caches the two favourite drawables. setExpandedToolbarViews and
 * resetToolbarViews flip between the looks and record which one is shown in isInitialToolbar.
 * Clicks on the navigation and favourite icons go to a listener supplied by the host, and the
 * favourite icon's tint follows network connectivity.
 */
package com.soldatix.connect.external;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Dealer;

public class MergedAppBarLayout extends AppBarLayout {

    /**
     * The annotated fields are filled by init() through findViewById, and the matching binding
     * class can also set or clear them.
     */
    @BindView(R.id.background)
    View background;

    @BindView(R.id.toolbar_fav_dealer_icon)
    ImageView imageView;

    @BindView(R.id.toolbar_background)
    ViewGroup toolbarBackground;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitleView;

    @BindView(R.id.expanded_toolbar)
    Toolbar toolbar;

    /**
     * Read at click time by the lambdas set in setMergedAppBarInteractionListener.
     */
    private OnMergedAppBarInteractionListener mMergerAppbarInteractionListener;

    private Resources resources;

    /**
     * Loaded once in init() and swapped into imageView according to the dealer's favourite flag.
     */
    private Drawable favDealerFalseOrange;
    private Drawable favDealerTrueOrange;

    /**
     * True while the initial look is shown; setExpandedToolbarViews sets it false and
     * resetToolbarViews sets it back to true.
     */
    private boolean isInitialToolbar = true;


    public MergedAppBarLayout(Context context) {
        super(context);
        init();
    }

    public MergedAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is inflated under the app bar overlay theme without changing the host context's theme.
        inflate(new ContextThemeWrapper(getContext(), R.style.AppTheme_AppBarOverlay), R.layout.mergedappbarlayout, this);
        // Clears the app bar's own background so only the inflated children paint colour.
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // These lookups must follow the inflate call, since the children exist only once it has
        // attached the layout to this view.
        toolbar = findViewById(R.id.expanded_toolbar);
        background = findViewById(R.id.background);
        imageView = findViewById(R.id.toolbar_fav_dealer_icon);
        toolbarBackground = findViewById(R.id.toolbar_background);
        toolbarTitleView = findViewById(R.id.toolbar_title);
        resources = getContext().getResources();
        favDealerFalseOrange = getContext().getDrawable(R.drawable.ic_favorite_dealer_false_orange);
        favDealerTrueOrange = getContext().getDrawable(R.drawable.ic_favorite_dealer_true_orange);
    }

    /**
     * Setup interaction listener to handle actions that take place in this view
     *
     * @param mergedAppBarInteractionListener interaction listener
     */
    public void setMergedAppBarInteractionListener(OnMergedAppBarInteractionListener mergedAppBarInteractionListener) {
        mMergerAppbarInteractionListener = mergedAppBarInteractionListener;
        // Both lambdas read the field when clicked, so a later call redirects clicks without
        // re-registering, and a null listener throws NullPointerException only when a click
        // happens.
        toolbar.setNavigationOnClickListener(view -> mMergerAppbarInteractionListener.onMergedAppBarNavigationClickListener());
        imageView.setOnClickListener(view -> mMergerAppbarInteractionListener.onMergedAppBarFavDealerIconClickListener());
    }

    /**
     * Set views such as Fav Dealer icon, dealer name and custom background color
     *
     * @param dealer dealer details
     */
    public void setExpandedToolbarViews(Dealer dealer) {
        // The icon is made visible here because resetToolbarViews hides it.
        imageView.setVisibility(View.VISIBLE);
        if (dealer.isFavouriteDealer())
            imageView.setImageDrawable(favDealerTrueOrange);
        else
            imageView.setImageDrawable(favDealerFalseOrange);

        toolbarBackground.setBackgroundColor(resources.getColor(R.color.colorWhite));
        toolbarTitleView.setText(dealer.getName());
        // Requires the toolbar to have a navigation icon; the dark filter replaces the white one
        // that resetToolbarViews applies.
        toolbar.getNavigationIcon().setColorFilter(resources.getColor(R.color.colorDarkBrownGrey), PorterDuff.Mode.SRC_ATOP);
        isInitialToolbar = false;
        background.setVisibility(VISIBLE);
    }

    public void resetToolbarViews() {
        toolbarBackground.setBackgroundColor(resources.getColor(R.color.colorTransparent));
        // Restores the white icon filter, undoing the dark one from setExpandedToolbarViews; this
        // too requires a navigation icon.
        toolbar.getNavigationIcon().setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // INVISIBLE rather than GONE keeps the icon's space in the layout so the title does not
        // shift.
        imageView.setVisibility(View.INVISIBLE);
        toolbarTitleView.setText("");
        background.setVisibility(INVISIBLE);
        isInitialToolbar = true;
    }

    /**
     * @return whether initial toolbar
     */
    public boolean isInitialToolbar() {
        return isInitialToolbar;
    }

    /**
     * Only the tint changes, so this can be called in either look; the icon's drawable and
     * visibility are left as they are.
     */
    public void updateToolbarViewsOnNetworkChange(boolean isConnected) {
        if(isConnected) {
            imageView.setImageTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        } else {
            imageView.setImageTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.colorSetFavDisabled)));
        }
    }

    /**
     * Implemented by the host to receive the two click events; registered through
     * setMergedAppBarInteractionListener.
     */
    public interface OnMergedAppBarInteractionListener {
        void onMergedAppBarNavigationClickListener();

        void onMergedAppBarFavDealerIconClickListener();
    }
}
