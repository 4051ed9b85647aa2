/*
 * Drives the home screen's swipeable list of products. Each row uses one of four layouts, picked
 * by whether the product is connectable and whether it is the only item, and is filled from the
 * product plus shared alarm, FOTA and connection status. getItemViewType chooses the layout, and
 * onCreateViewHolder inflates it into a connected or non-connected holder. onBindViewHolder then
 * fills the views, wires the tap and delete callbacks and hands the row to the swipe library's
 * item manager. Network state is read at bind time to grey out badges and the delete action
 * offline, while refreshList renews socket state and the FOTA map before a full redraw.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.NetworkStateManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductHelper;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * Extends the swipe library's adapter, which supplies mItemManger for tracking which rows are
 * swiped open.
 */
public class HomeProductsAdapter extends RecyclerSwipeAdapter<HomeProductsAdapter.HomeToolsViewHolder> {

    private final ProductHelper mProductHelper = new ProductHelper();

    /**
     * Null until setProductList or updateProductList is called, and getItemCount then reports 0;
     * deletions remove entries from this list directly.
     */
    private List<Product> mProductList;
    private OnItemViewClickListener mItemViewClickListener;
    private Context mContext;
    /**
     * Keyed by the id from Product.getIPRId(); only the length of each entry's alarm data is read
     * here.
     */
    private Map<String, ProductAlarmStatus> mAlarmStatusMap;
    private Map<String, ProductFotaStatus> mFotaStatusMap;
    /**
     * Starts false, so update-available FOTA badges stay hidden until refreshList or
     * setIsSocketConnected reports a live socket.
     */
    private boolean mIsSocketConnected;
    private ProductsItemViewHelper mProductsItemViewHelper;


    public HomeProductsAdapter(final OnItemViewClickListener itemViewClickListener, final Context context) {
        mItemViewClickListener = itemViewClickListener;
        mContext = context;
        // Both maps are taken once here; refreshList later rereads only the FOTA map, not the
        // alarm map.
        mAlarmStatusMap = ProductStatusDataManager.AlarmStatusManager.getInstance().getAlarmStatusMap();

        // initializing the FOTA status map
        mFotaStatusMap = ProductStatusDataManager.FotaStatusManager.getInstance().getFotaStatusMap();
        mProductsItemViewHelper = new ProductsItemViewHelper();
    }

    /**
     * Replaces the list without notifying, so the RecyclerView reflects it only after a later
     * refresh.
     */
    void setProductList(final List<Product> productList) {
        mProductList = productList;
    }

    /**
     * Replaces the list and redraws everything via refreshList, which also rereads FOTA and socket
     * state.
     */
    void updateProductList(final List<Product> productList) {
        mProductList = productList;
        refreshList();
    }

    @Override
    public HomeToolsViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = null;
        if (viewType == ViewType.C_SINGLE.ordinal()) {
            view = inflater.inflate(R.layout.item_home_tool_card_single_connected, viewGroup, false);
        } else if (viewType == ViewType.C_MULTIPLE.ordinal()) {
            view = inflater.inflate(R.layout.item_home_tool_card_multi_connected, viewGroup, false);
        }

        if (view != null) {
            return new ConnectedViewHolder(view);
        }

        if (viewType == ViewType.NC_SINGLE.ordinal()) {
            view = inflater.inflate(R.layout.item_home_tool_card_single_non_connected, viewGroup, false);
        } else if (viewType == ViewType.NC_MULTIPLE.ordinal()) {
            view = inflater.inflate(R.layout.item_home_tool_card_multi_non_connected, viewGroup, false);
        }
        return new NonConnectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeToolsViewHolder viewHolder, final int position) {
        final Product product = mProductList.get(position);
        setView(product, viewHolder);
        setListener(product, viewHolder);
        // The swipe library's item manager ties this row's open or closed swipe state to its
        // position.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    private void setView(final Product product, final HomeToolsViewHolder viewHolder) {
        // Reapplied on each bind: the delete panel is pulled out from the right edge of the row.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.tool_delete_layout));

        // Loaded only for a non-empty URL; fit().centerInside() scales the image to the view's
        // bounds without cropping.
        if (!TextUtils.isEmpty(product.getImageUrlExternal())) {
            Picasso.with(SoldatixConnectApplication.getAppContext()).load(product.getImageUrlExternal())
                    .fit().centerInside()
                    .into(viewHolder.mProductImageView);
        }
        viewHolder.mProductTitle.setText(product.getProductAlias());

        // The casts hold because getItemViewType uses the same isConnectableProduct flag to choose
        // the holder class.
        if (product.isConnectableProduct()) {
            setConnectedProductViews((ConnectedViewHolder) viewHolder, product);
        } else {
            setNonConnectedProductViews((NonConnectedViewHolder) viewHolder, product);
        }

        handleOfflineModeForDeleteLayout(viewHolder);
    }

    private void setNonConnectedProductViews(final NonConnectedViewHolder nonConnectedViewHolder, final Product product) {
        nonConnectedViewHolder.mItemLayout.setBackgroundResource(R.drawable.home_ripple_bg_not_connected);
        final String maintenanceCount = product.getMaintenanceCount();
        // Hidden for a null, empty or exactly "0" count. A count such as "4" is shown as-is, with
        // colours that depend on network state.
        if (TextUtils.isEmpty(maintenanceCount) || maintenanceCount.equals("0")) {
            nonConnectedViewHolder.mMaintenanceLayout.setVisibility(View.GONE);
        } else {
            nonConnectedViewHolder.mMaintenanceCountText.setText(maintenanceCount);
            nonConnectedViewHolder.mMaintenanceLayout.setVisibility(View.VISIBLE);
            setMaintenanceTintAndTextColor(nonConnectedViewHolder, false);
        }
    }

    private void setConnectedProductViews(final ConnectedViewHolder connectedViewHolder, final Product product) {
        // setFotaStatus and setAlarmStatus decide badge visibility, while
        // setProductStatusColorAndImage sets those badges' colours from the product's connection
        // status.
        setFotaStatus(product.getIPRId(), connectedViewHolder);
        setProductStatusColorAndImage(product, connectedViewHolder);
        setAlarmStatus(product.getIPRId(), connectedViewHolder);
        setMaintenanceAndIsReadyStatus(product, connectedViewHolder);
    }

    private void setMaintenanceAndIsReadyStatus(final Product product, final ConnectedViewHolder connectedViewHolder) {
        final String maintenanceCount = product.getMaintenanceCount();
        // isMaintenancePending decides from the raw count string, and the same string is shown
        // verbatim in the badge.
        if (mProductHelper.isMaintenancePending(maintenanceCount)) { //show maintenance
            connectedViewHolder.mMaintenanceLayout.setVisibility(View.VISIBLE);
            connectedViewHolder.mMaintenanceCountText.setText(maintenanceCount);
            setMaintenanceTintAndTextColor(connectedViewHolder, true);
        } else { //hide maintenance
            connectedViewHolder.mMaintenanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isConnectedView must match the holder's real class, or the cast throws. The two holder
     * classes declare separate maintenance fields, which is why a cast is needed to reach them.
     */
    private void setMaintenanceTintAndTextColor(final HomeToolsViewHolder homeToolsViewHolder, final boolean isConnectedView) {
        final int backgroundColor = getBackgroundColor();
        final int textAndTintColor = getTextAndTintColor();
        if (isConnectedView) {
            ConnectedViewHolder connectedViewHolder = (ConnectedViewHolder) homeToolsViewHolder;
            connectedViewHolder.mMaintenanceLayout.setBackgroundColor(backgroundColor);
            connectedViewHolder.mMaintenanceNotificationImage.setColorFilter(textAndTintColor);
            connectedViewHolder.mMaintenanceCountText.setTextColor(textAndTintColor);
        } else {
            NonConnectedViewHolder nonConnectedViewHolder = (NonConnectedViewHolder) homeToolsViewHolder;
            nonConnectedViewHolder.mMaintenanceLayout.setBackgroundColor(backgroundColor);
            nonConnectedViewHolder.mMaintenanceNotificationImage.setColorFilter(textAndTintColor);
            nonConnectedViewHolder.mMaintenanceCountText.setTextColor(textAndTintColor);
        }
    }

    /**
     * Network state is read on every call, so the colours follow connectivity at bind time: the
     * maintenance background online, colorWhiteTwo offline.
     */
    private int getBackgroundColor() {
        return NetworkStateManager.isConnectedToNetwork() ?
                ContextCompat.getColor(mContext, R.color.colorMaintainenceBg) :
                ContextCompat.getColor(mContext, R.color.colorWhiteTwo);
    }

    private int getTextAndTintColor() {
        return NetworkStateManager.isConnectedToNetwork() ?
                ContextCompat.getColor(mContext, R.color.colorWhite) :
                ContextCompat.getColor(mContext, R.color.colorHeaderText);
    }

    private void setAlarmStatus(final String productId, final ConnectedViewHolder connectedViewHolder) {
        // Shown only when the map has an entry with at least one alarm, and the badge text is that
        // count; for example, three alarm entries give "3".
        if (mAlarmStatusMap.containsKey(productId) && mAlarmStatusMap.get(productId).getAlarmsData().length > 0) {
            connectedViewHolder.mAlarmLayout.setVisibility(View.VISIBLE);
            connectedViewHolder.mAlarmCountText.setText(String.valueOf(mAlarmStatusMap.get(productId).getAlarmsData().length));
        } else {
            connectedViewHolder.mAlarmLayout.setVisibility(View.GONE);
        }
    }

    private void setFotaStatus(final String productId, final ConnectedViewHolder connectedViewHolder) {
        if (mFotaStatusMap.containsKey(productId)) {
            String dataType=mFotaStatusMap.get(productId).getDataType();
            // Sorts FOTA states into four badge outcomes: update available (visible only with a
            // live socket), a success tick, an activation problem, and the remaining in-progress
            // or failed states. Any unlisted state hides the badge.
            switch (dataType){
                case "SOFTWARE_DOWNLOAD_AVAILABLE":
                case "RESUME_FIRMWARE_DOWNLOAD":
                case "FIRMWARE_UPDATE_AVAILABLE":
                    // mIsSocketConnected holds the value from the last refreshList or
                    // setIsSocketConnected, not a live check.
                    if (mIsSocketConnected) {
                        connectedViewHolder.mFotaUpdateLayout.setVisibility(View.VISIBLE);
                    } else {
                        connectedViewHolder.mFotaUpdateLayout.setVisibility(View.GONE);
                    }
                    connectedViewHolder.mFotaUpdateImage.setImageResource(R.drawable.ic_update_arrow_small);
                    break;
                case "UPDATE_SUCCESS":
                case "FIRMWARE_UPDATE_COMPLETED":
                    connectedViewHolder.mFotaUpdateLayout.setVisibility(View.VISIBLE);
                    connectedViewHolder.mFotaUpdateImage.setImageResource(R.drawable.ic_tick_white_small);
                    break;
                case "ACTIVATION_NOT_ALLOWED":
                case "UPDATE_ACTIVATION_FAILED":
                    connectedViewHolder.mFotaUpdateLayout.setVisibility(View.VISIBLE);
                    connectedViewHolder.mFotaUpdateImage.setImageResource(R.drawable.ic_update_arrow_small);
                    break;
                case "DOWNLOAD_INTERRUPTED":
                case "DOWNLOADED":
                case "UPDATING":
                case "DOWNLOAD_FAILED":
                case "UPDATE_FAILED":
                case "FIRMWARE_UPDATE_FAILED":
                case "DOWNLOADING":
                case "SOFTWARE_ACTIVATION_AVAILABLE":
                case "FIRMWARE_DOWNLOAD_STARTED":
                case "FIRMWARE_DOWNLOAD_INTERRUPTED":
                case "FIRMWARE_DOWNLOADED":
                case "DOWNLOAD_NOT_ALLOWED":
                case "FIRMWARE_INSTALL_STARTED":
                    // Sent every time such a row is bound, so scrolling or a refresh sends it
                    // again for the same product.
                    AnalyticsManager.getInstance().sendEvent("fota_failed", null);
                    connectedViewHolder.mFotaUpdateLayout.setVisibility(View.VISIBLE);
                    connectedViewHolder.mFotaUpdateImage.setImageResource(R.drawable.ic_update_arrow_small);
                    break;
                default:
                    connectedViewHolder.mFotaUpdateLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            connectedViewHolder.mFotaUpdateLayout.setVisibility(View.GONE);
        }
    }

    private void setProductStatusColorAndImage(final Product product, final ConnectedViewHolder connectedViewHolder) {
        // Every colour, drawable and visibility below comes from one ProductsItemView chosen for
        // the product's connection status.
        final ProductsItemView productsItemView = mProductsItemViewHelper.getProductsItemViewBasedOnConnectionStatus(product);
        connectedViewHolder.mProduct_footer_status_text.setTextColor(productsItemView.getFooterStatusTextColor());
        connectedViewHolder.mProduct_footer_status_text.setText(productsItemView.getFooterStatusText());
        connectedViewHolder.mAlarmLayout.setBackgroundColor(productsItemView.getAlarmBadgeBgColor());
        connectedViewHolder.mAlarmNotificationImage.setColorFilter(productsItemView.getBadgeIconTintColor());
        connectedViewHolder.mAlarmCountText.setTextColor(productsItemView.getBadgeCountTextColor());
        connectedViewHolder.mItemLayout.setBackgroundResource(productsItemView.getItemBgDrawable());
        connectedViewHolder.mProductStatusImageView.setVisibility(productsItemView.getProductStatusImageVisibility());
        connectedViewHolder.mProductStatusImageView.setImageResource(productsItemView.getProductStatusImageDrawable());
        connectedViewHolder.mProgressBar.setVisibility(productsItemView.getConnectionProgressBarVisibility());
        connectedViewHolder.mFotaUpdateLayout.setBackgroundColor(productsItemView.getFotaBadgeBgColor());
        connectedViewHolder.mFotaUpdateImage.setColorFilter(productsItemView.getFotaBadgeTintColor());
        connectedViewHolder.mLockedLayout.setVisibility(productsItemView.getLockedStatusVisibility());
    }

    private void handleOfflineModeForDeleteLayout(final HomeToolsViewHolder viewHolder) {
        // Only the look changes here; the delete click listener from setListener stays attached
        // either way.
        if (NetworkStateManager.isConnectedToNetwork()) {
            viewHolder.deleteLayout.setBackgroundColor(ContextCompat.getColor(SoldatixConnectApplication.getAppContext(), R.color.colorHeaderText));
            viewHolder.mDeleteImage.setImageResource(R.drawable.ic_remove_red);
        } else {
            viewHolder.deleteLayout.setBackgroundColor(ContextCompat.getColor(SoldatixConnectApplication.getAppContext(), R.color.colorDeleteDisabledBackground));
            viewHolder.mDeleteImage.setImageResource(R.drawable.ic_remove_grey);
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the RecyclerView can query the count before any list is set.
        return (mProductList != null ? mProductList.size() : 0);
    }

    @Override
    public int getItemViewType(final int position) {
        // Single versus multiple depends on the whole list's size. For example, a lone connectable
        // product gives C_SINGLE (ordinal 0), while the third of three non-connectable products
        // gives NC_MULTIPLE (ordinal 3).
        if (getItemCount() == 1) {
            if (mProductList.get(position).isConnectableProduct()) {
                return ViewType.C_SINGLE.ordinal();
            } else {
                return ViewType.NC_SINGLE.ordinal();
            }
        } else {
            if (mProductList.get(position).isConnectableProduct()) {
                return ViewType.C_MULTIPLE.ordinal();
            } else {
                return ViewType.NC_MULTIPLE.ordinal();
            }
        }
    }

    private void setListener(final Product product, final HomeToolsViewHolder viewHolder) {
        // Captures the product bound here and passes the row's image view along with it.
        viewHolder.mItemLayout.setOnClickListener(view -> mItemViewClickListener.onProductSelected(product, viewHolder.mProductImageView));

        // Reads the position at click time, so after earlier rows are deleted the product at the
        // row's current position is reported, not the one it was bound with.
        viewHolder.deleteLayout.setOnClickListener(v -> mItemViewClickListener.onProductDeleteSelection
                (viewHolder.getAdapterPosition(), mProductList.get(viewHolder.getAdapterPosition())));
    }

    @Override
    public int getSwipeLayoutResourceId(final int position) {
        return R.id.tool_swipe_layout;
    }

    /**
     * The caller passes both the status-map key and the list position, and nothing here checks
     * that they refer to the same product.
     */
    void deleteProductFromList(final String productId, final int position) {
        mProductList.remove(position);
        mAlarmStatusMap.remove(productId);
        ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusMap().remove(productId);
        mFotaStatusMap.remove(productId);
        // An emptied list is stored on the current user as null rather than as an empty list.
        if (mProductList.isEmpty()) {
            User.getCurrentUser().setProducts(null);
        } else {
            User.getCurrentUser().setProducts(mProductList);
        }
        // notifyItemRemoved animates just this row, then closeAllItems shuts any row left swiped
        // open.
        notifyItemRemoved(position);
        mItemManger.closeAllItems();
    }

    boolean isProductListEmpty() {
        return mProductList.isEmpty();
    }

    void refreshList() {
        // Rereads the FOTA map and socket state before redrawing so the badges use current values;
        // only the notify call holds the adapter's lock.
        mFotaStatusMap = ProductStatusDataManager.FotaStatusManager.getInstance().getFotaStatusMap();
        mIsSocketConnected = WebSocketServiceProvider.getInstance().isSocketConnected();
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own map reference, so changes made by the caller show up on the next
     * bind.
     */
    Map<String, ProductAlarmStatus> getProductAlarmStatusMap() {
        return mAlarmStatusMap;
    }

    Map<String, ProductFotaStatus> getFotaStatusMap() {
        return mFotaStatusMap;
    }

    /**
     * Takes effect on the next bind; nothing is redrawn here.
     */
    void setIsSocketConnected(final boolean isConnected) {
        mIsSocketConnected = isConnected;
    }

    /**
     * Callbacks through which rows report taps and delete requests to the screen.
     */
    public interface OnItemViewClickListener {
        void onProductSelected(Product product, View view);

        void onProductLongClicked(Product product);

        void onProductDeleteSelection(int adapterPosition, Product product);
    }

    /**
     * Redeclares the base holder's fields with the same ids, so base and subclass fields point at
     * the same views. setView uses the base fields, while the connected setters use these.
     */
    static class ConnectedViewHolder extends HomeToolsViewHolder {
        @BindView(R.id.tool_image)
        ImageView mProductImageView;
        @BindView(R.id.tool_status_img)
        ImageView mProductStatusImageView;
        @BindView(R.id.tool_name_txt)
        TextView mProductTitle;
        @BindView(R.id.tool_footer_message_txt)
        TextView mProduct_footer_status_text;
        @BindView(R.id.tool_image_container)
        RelativeLayout mItemLayout;
        @BindView(R.id.tool_alarm_layout)
        ConstraintLayout mAlarmLayout;
        @BindView(R.id.tool_alarm_count_txt)
        TextView mAlarmCountText;
        @BindView(R.id.tool_alarm_notif_image)
        ImageView mAlarmNotificationImage;
        @BindView(R.id.tool_maintenance_layout_connected)
        ConstraintLayout mMaintenanceLayout;
        @BindView(R.id.tool_maintenance_count_txt_connected)
        TextView mMaintenanceCountText;
        @BindView(R.id.tool_maintenance_notif_image_connected)
        ImageView mMaintenanceNotificationImage;
        @BindView(R.id.tool_fota_update_layout)
        LinearLayout mFotaUpdateLayout;
        @BindView(R.id.tool_fota_update_image)
        ImageView mFotaUpdateImage;
        @BindView(R.id.tool_swipe_layout)
        SwipeLayout swipeLayout;
        @BindView(R.id.tool_delete_layout)
        View deleteLayout;
        @BindView(R.id.tool_delete_image)
        ImageView mDeleteImage;
        @BindView(R.id.tool_progress_bar)
        DotProgressBar mProgressBar;
        @BindView(R.id.tool_locked_layout)
        View mLockedLayout;

        ConnectedViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds only the maintenance badge, bound through its _non_connected ids.
     */
    static class NonConnectedViewHolder extends HomeToolsViewHolder {
        @BindView(R.id.tool_maintenance_layout_non_connected)
        ConstraintLayout mMaintenanceLayout;
        @BindView(R.id.tool_maintenance_notif_image_non_connected)
        ImageView mMaintenanceNotificationImage;
        @BindView(R.id.tool_maintenance_count_txt_non_connected)
        TextView mMaintenanceCountText;

        NonConnectedViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static protected class HomeToolsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tool_image)
        ImageView mProductImageView;
        @BindView(R.id.tool_name_txt)
        TextView mProductTitle;
        @BindView(R.id.tool_image_container)
        RelativeLayout mItemLayout;
        @BindView(R.id.tool_swipe_layout)
        SwipeLayout swipeLayout;
        @BindView(R.id.tool_delete_layout)
        View deleteLayout;
        @BindView(R.id.tool_delete_image)
        ImageView mDeleteImage;

        protected HomeToolsViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The ordinals serve as the RecyclerView's view type ints, and both getItemViewType and
     * onCreateViewHolder compare by ordinal.
     */
    private enum ViewType {
        C_SINGLE, NC_SINGLE, C_MULTIPLE, NC_MULTIPLE
    }
}
