/*
 * Shows a product's support screen as a RecyclerView list: an optional favourite-dealer header at
 * position 0, then one row per ProductSupportCategory. Whether the header appears is cached in
 * isHeaderViewShown, which drives getItemCount, getItemViewType and the index shift in
 * onBindViewHolder, so refreshAdapter must follow any dealer or preference change. Header buttons
 * send fixed BUTTON_ID codes to ButtonClickListener, and rows send their category name to
 * OnListItemViewClickListener. Each row's disable overlay depends on its category name,
 * connectivity, the product's maintenance flow version and manual availability.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ProductSupportCategory;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;

public class ProductSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes passed to ButtonClickListener.onButtonClicked: READ_MORE and CALL_DEALER are wired
     * when a favourite dealer is set, DISMISS and LOCATE_DEALER when none is.
     */
    public static final int BUTTON_ID_READ_MORE = 0;
    public static final int BUTTON_ID_CALL_DEALER = 1;
    public static final int BUTTON_ID_DISMISS = 2;
    public static final int BUTTON_ID_LOCATE_DEALER = 3;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_HEADER = 0;
    private final int VIEW_LIST = 1;

    private ArrayList<ProductSupportCategory> mSupportCategories;
    private Dealer mFavouriteDealer;
    /**
     * Only setIsHeaderViewToShow writes this flag; getItemCount, getItemViewType and the position
     * shift in onBindViewHolder all read it, so they stay consistent only if it changes together
     * with a notify call.
     */
    private boolean isHeaderViewShown;
    private OnListItemViewClickListener mItemViewClickListener;
    private ButtonClickListener mButtonClickListener;
    private Context mAppContext;
    @NonNull
    private Product mProduct;
    private ManualDataManager mManualDataManager;
    /**
     * True means offline handling: it greys the locate-dealer button and disables most rows. A new
     * value takes effect only on the next bind.
     */
    private boolean mIsSupportDisabled;

    public ProductSupportAdapter(ArrayList<ProductSupportCategory> supportItems, OnListItemViewClickListener onListItemViewClickListener,
                                 @NonNull Product product, ButtonClickListener buttonClickListener) {
        mSupportCategories = supportItems;
        mItemViewClickListener = onListItemViewClickListener;
        this.mProduct = product;
        this.mButtonClickListener = buttonClickListener;
        // Starts disabled when the device reports no connection; setIsSupportDisabled can change
        // it later.
        mIsSupportDisabled = !CommonUtils.isDeviceConnected();
        // mFavouriteDealer is still null at this point, so the first header decision depends only
        // on the dismissal preference.
        setIsHeaderViewToShow();
        mAppContext = SoldatixConnectApplication.getAppContext();
        // Used only by the offline check that tests whether the operator manual is already
        // downloaded.
        mManualDataManager = new ManualDataManager(mProduct, ManualDataManager.ManualType.OPERATOR);
    }

    /**
     * Does not recompute the header flag or redraw; call refreshAdapter afterwards for the change
     * to show.
     */
    public void setFavouriteDealer(Dealer mFavouriteDealer) {
        this.mFavouriteDealer = mFavouriteDealer;
    }

    /**
     * Recomputes the header flag before notifyDataSetChanged, so the item count and view types are
     * re-read with the new value.
     */
    public void refreshAdapter() {
        setIsHeaderViewToShow();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_HEADER gets a category row layout.
        if (viewType == VIEW_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_support_layout, parent, false);
            return new HeaderViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_tab, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
            // Dealer present: the left button reads more, the right button calls, and the success
            // text block is shown.
            if (mFavouriteDealer != null) {

                headerViewHolder.mWhiteLeftBtn.setVisibility(View.VISIBLE);
                headerViewHolder.mWhiteLeftBtn.setText(R.string.fota_read_more);

                //Orange Button(under header)
                final String mRightButtonText = SoldatixConnectApplication.getAppContext().getString(R.string.call).toUpperCase();
                headerViewHolder.mOrangeRightButton.setText(mRightButtonText);
                headerViewHolder.mStarImg.setImageResource(R.drawable.ic_favorite_dealer_true_orange);
                headerViewHolder.mFavDealerName.setText(mFavouriteDealer.getName());
                // Listeners are set on every bind, so a recycled header always sends the codes of
                // the branch taken now.
                headerViewHolder.mWhiteLeftBtn.setOnClickListener(view -> mButtonClickListener.onButtonClicked(BUTTON_ID_READ_MORE));
                headerViewHolder.mOrangeRightButton.setOnClickListener(view -> mButtonClickListener.onButtonClicked(BUTTON_ID_CALL_DEALER));

                //Dealer Info TextLayout
                headerViewHolder.mFailDealerTextLayout.setVisibility(View.GONE);
                headerViewHolder.mSuccessDealerTextLayout.setVisibility(View.VISIBLE);
                // With no phone number the call button is hidden and the left button is relabelled
                // to open the dealer page, though its listener still sends BUTTON_ID_READ_MORE.
                if (TextUtils.isEmpty(mFavouriteDealer.getPhoneNumber())){
                    headerViewHolder.mOrangeRightButton.setVisibility(View.GONE);
                    headerViewHolder.mWhiteLeftBtn.setText(SoldatixConnectApplication.getAppContext().getString(R.string.open_dealer_page));
                }else {
                    headerViewHolder.mOrangeRightButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Visibilities are reset here because a recycled header may come from the dealer
                // branch, where the orange button could have been hidden.
                headerViewHolder.mWhiteLeftBtn.setVisibility(View.VISIBLE);
                //Orange Button(under header)
                headerViewHolder.mOrangeRightButton.setVisibility(View.VISIBLE);
                headerViewHolder.mStarImg.setImageResource(R.drawable.ic_favorite_dealer_false_orange);
                //Dealer Info TextLayout
                headerViewHolder.mFailDealerTextLayout.setVisibility(View.VISIBLE);
                headerViewHolder.mSuccessDealerTextLayout.setVisibility(View.GONE);
                //Button Type
                headerViewHolder.mWhiteLeftBtn.setText(R.string.dismiss);
                headerViewHolder.mOrangeRightButton.setText(R.string.supportTab_locate_dealer);
                headerViewHolder.mWhiteLeftBtn.setOnClickListener(view -> mButtonClickListener.onButtonClicked(BUTTON_ID_DISMISS));
                headerViewHolder.mOrangeRightButton.setOnClickListener(view -> mButtonClickListener.onButtonClicked(BUTTON_ID_LOCATE_DEALER));
            }
            // Runs after both branches, so the orange button's background is always decided last.
            handleOfflineMode(headerViewHolder);
        } else {
            final ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            // Turns the adapter position into a list index; for example, with the header shown,
            // adapter position 1 becomes mSupportCategories index 0.
            if (isHeaderViewShown)
                position--;

            String categoryName = mSupportCategories.get(position).getCategoryName();
            // The shifted index is passed on because isManualsRow reads mSupportCategories with
            // it.
            setView(itemViewHolder, categoryName,
                    mSupportCategories.get(position).getCategoryDrawableId(), position);
            setListener(itemViewHolder, categoryName);
        }
    }

    private void handleOfflineMode(HeaderViewHolder headerViewHolder) {
        // The disabled background applies only when there is no dealer and support is offline;
        // with a dealer set the button is always orange. Only the background changes, and the
        // click listener stays in place.
        if (mFavouriteDealer == null && mIsSupportDisabled)
            headerViewHolder.mOrangeRightButton.setBackgroundResource(R.drawable.btn_selector_disabled); else
            headerViewHolder.mOrangeRightButton.setBackgroundResource(R.drawable.btn_selector_orange);
    }

    public void setIsSupportDisabled(boolean isSupportDisabled) {
        mIsSupportDisabled = isSupportDisabled;
    }

    /**
     * With a dealer the header always shows. Otherwise it shows unless the dismissal preference is
     * true, and a missing key counts as false, so the header shows.
     */
    public void setIsHeaderViewToShow() {
        if (mFavouriteDealer != null) {
            isHeaderViewShown = true;
        } else {
            isHeaderViewShown = !SoldatixConnectApplication
                    .getAppSharedPreferences()
                    .getBoolean("FAVOURITE_DEALER_VIEW_DISMISSED_KEY", false);
        }
    }

    private void setListener(ItemViewHolder itemViewHolder, final String categoryName) {
        // The lambda captures this row's category name, so a recycled row reports the name from
        // its latest bind.
        itemViewHolder.mCategoryLayout.setOnClickListener(view -> mItemViewClickListener.onSupportCategorySelectionListener(categoryName));
    }

    /**
     * Sets the row's text and icon, then chooses the overlay. Technical specification is enabled
     * only if the product has tech-stat categories. Chainsaw safety and garden calendar are always
     * enabled. All other categories go through handleOtherViews.
     */
    private void setView(ItemViewHolder itemViewHolder, String categoryName, int categoryDrawableId, int position) {

        itemViewHolder.mCategoryName.setText(categoryName);
        itemViewHolder.mCategoryImg.setImageResource(categoryDrawableId);
        // Rows are identified by comparing their names, ignoring case, with localized string
        // resources, so the list names must match these strings.
        if (categoryName.equalsIgnoreCase(mAppContext.getString(R.string.supportTab_technical_specification))) {
            if (!mProduct.getTechStatCategoryList().isEmpty())
                itemViewHolder.mDisableLayout.setVisibility(View.GONE);
            else
                itemViewHolder.mDisableLayout.setVisibility(View.VISIBLE);
        } else if (categoryName.equalsIgnoreCase(mAppContext.getString(R.string.chainsawAcademy_chainsaw_safety))
                || categoryName.equalsIgnoreCase(mAppContext.getString(R.string.gardenCalendar_title))){
            itemViewHolder.mDisableLayout.setVisibility(View.GONE);
        } else {
            handleOtherViews(itemViewHolder, categoryName, position);
        }
    }

    private void handleOtherViews(ItemViewHolder itemViewHolder, String categoryName, int position) {
        // In the V3 maintenance flow only the maintenance row is handled differently, and all
        // other categories follow the old flow.
        if (mProduct.getMaintenanceFlowVersion().equals(Product.MaintenanceFlowVersion.MAINTENANCE_FLOW_V3)) {
            handleOtherViewsMRV3Flow(itemViewHolder, categoryName, position);
        } else {
            handleOtherViewsOldFlow(itemViewHolder, categoryName, position);
        }
    }

    private void handleOtherViewsMRV3Flow(ItemViewHolder itemViewHolder, String categoryName, int position) {
        if (categoryName.equalsIgnoreCase(mAppContext.getString(R.string.supportTab_maintenance))) {
            handleMaintenanceView(itemViewHolder);
        } else {
            handleOtherViewsOldFlow(itemViewHolder, categoryName, position);
        }
    }

    private void handleMaintenanceView(ItemViewHolder itemViewHolder) {
        // In V3 the maintenance row depends only on connectivity, not on a URL or a downloaded
        // manual.
        if (mIsSupportDisabled)
            itemViewHolder.mDisableLayout.setVisibility(View.VISIBLE);
        else
            itemViewHolder.mDisableLayout.setVisibility(View.GONE);
    }


    private void handleOtherViewsOldFlow(ItemViewHolder itemViewHolder, String categoryName, int position) {
        if (mIsSupportDisabled) {
            handleOtherViewsOffline(itemViewHolder, position);
        } else {
            handleOtherViewsOnline(itemViewHolder, categoryName, position);
        }
    }

    private void handleOtherViewsOffline(ItemViewHolder itemViewHolder, int position) {
        // Offline, a row stays enabled only if it is a manuals row and the manual is downloaded in
        // the product's offline file format; every other row gets the overlay.
        if (isManualsRow(position) && mManualDataManager.isManualDownloadedForProduct(mProduct.getOfflineManualFileFormat()))
            itemViewHolder.mDisableLayout.setVisibility(View.GONE);
        else
            itemViewHolder.mDisableLayout.setVisibility(View.VISIBLE);
    }

    private void handleOtherViewsOnline(ItemViewHolder itemViewHolder, String categoryName, int position) {
        // Online, a manuals row is enabled only if it has a non-empty URL; all other rows are
        // enabled.
        if (isManualsRow(position)) {
            if (isManualUrlAvailable(categoryName)) {
                itemViewHolder.mDisableLayout.setVisibility(View.GONE);
            } else {
                itemViewHolder.mDisableLayout.setVisibility(View.VISIBLE);
            }
        } else {
            itemViewHolder.mDisableLayout.setVisibility(View.GONE);
        }
    }

    private boolean isManualUrlAvailable(String categoryName) {
        // Maps each manuals category to its URL. A name matching none of the three returns false,
        // which shows the overlay.
        if (categoryName.equalsIgnoreCase(mAppContext.getString(R.string.supportTab_operatorManual)))
            return !TextUtils.isEmpty(mProduct.getOperatorManualURL());
        else if (categoryName.equalsIgnoreCase(mAppContext.getString(R.string.supportTab_maintenance)))
            return !TextUtils.isEmpty(mProduct.getMaintenanceGuideUrl());
        else if (categoryName.equalsIgnoreCase(mAppContext.getString(R.string.supportTab_trouble_shooting)))
            return !TextUtils.isEmpty(mProduct.getTroubleshootingUrl());
        else
            return false;
    }

    private boolean isManualsRow(int position) {
        String categoryName = mSupportCategories.get(position).getCategoryName();
        // Uses exact, case-sensitive equality against the three manual category strings.
        return (categoryName.equals(mAppContext.getString(R.string.supportTab_operatorManual)) ||
                categoryName.equals(mAppContext.getString(R.string.supportTab_maintenance)) ||
                categoryName.equals(mAppContext.getString(R.string.supportTab_trouble_shooting)));

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; for example, 5 categories with the header shown gives 6
        // items.
        if (isHeaderViewShown)
            return mSupportCategories.size() + 1;
        else
            return mSupportCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while it is shown; otherwise every position is a category
        // row.
        return isHeaderViewShown && position == 0 ? VIEW_HEADER : VIEW_LIST;
    }

    /**
     * Receives the category name of the tapped row.
     */
    interface OnListItemViewClickListener {
        void onSupportCategorySelectionListener(String categoryName);
    }

    interface ButtonClickListener {
        /**
         * buttonID is one of the BUTTON_ID constants above.
         */
        void onButtonClicked(int buttonID);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.support_category_item_layout)
        RelativeLayout mCategoryLayout;
        @BindView(R.id.support_category_name_text)
        TextView mCategoryName;
        @BindView(R.id.support_category_img)
        ImageView mCategoryImg;
        @BindView(R.id.support_item_line)
        View mItemDivider;
        @BindView(R.id.support_item_disableLayout)
        View mDisableLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching
            // ProductSupportAdapter$ItemViewHolder_ViewBinding, so the field names and IDs must
            // stay in line with that class.
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.support_star_img)
        ImageView mStarImg;
        @BindView(R.id.support_call_dealer_btn)
        Button mOrangeRightButton;
        @BindView(R.id.support_dealer_name_txt)
        TextView mFavDealerName;
        @BindView(R.id.support_dealer_info_layout)
        RelativeLayout mDealer_info_layout;
        @BindView(R.id.support_read_more_btn)
        Button mWhiteLeftBtn;
        @BindView(R.id.support_dealer_info_success_text_layout)
        LinearLayout mSuccessDealerTextLayout;
        @BindView(R.id.support_dealer_info_text_layout)
        LinearLayout mFailDealerTextLayout;
        @BindView(R.id.support_dealer_opening_hours_txt)
        TextView mOpeningHoursText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the header fields through ProductSupportAdapter$HeaderViewHolder_ViewBinding,
            // which throws if any listed ID is missing from header_support_layout.
            ButterKnife.bind(this, itemView);
        }

    }
}
