/*
 * Shows the shopping list screen and lets the user open items, change their quantity or remove
 * them. onStart shows a progress dialog and fires GetShoppingListItemsRequest; its callback stores
 * the list and either shows the empty layout or builds a ShoppingListItemsAdapter. The adapter
 * reports edit, remove and click actions back here. These lead to a quantity dialog and
 * ShoppingListItemUpdateRequest, a confirmation dialog and ShoppingListItemRemoveRequest, or a new
 * info fragment. Request callbacks touch the UI only while the fragment still has an activity, and
 * update and remove successes share one refresh path.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.ShoppingList;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info.ShoppingListConsumableInfoFragment;
import com.soldatix.connect.utils.CommonUtils;

public class ShoppingListFragment extends BaseFragment implements
        GetShoppingListItemsRequest.GetShoppingListItemsRequestListener,
        ShoppingListItemsAdapter.ItemUpdateListener,
        ShoppingListItemUpdateRequest.ShoppingListUpdateRequestListener,
        ShoppingListItemRemoveRequest.ShoppingListItemRemoveRequestListener,
        NetworkChangeListener {

    public static final String TAG_SHOPPING_LIST_FRAGMENT = "ShoppingListFragment";
    /**
     * Argument keys under which onItemClicked passes the item's article number and IprId to the
     * info fragment.
     */
    private static final String KEY_ARTICLE_NUMBER = "ArticleNumber";
    private static final String KEY_IPR_ID = "IprId";
    private ToolbarViewChanger mToolbarViewChanger;
    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * Holds the last list received from a get, update or remove request; each successful response
     * replaces it.
     */
    private ShoppingList mShoppingList;
    /**
     * Stays null until the first non-empty list arrives, which is why onStart and onNetworkChange
     * check it before use.
     */
    private ShoppingListItemsAdapter mAdapter;
    @BindView(R.id.shopping_list_items_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.shopping_list_empty_layout)
    ViewGroup mEmptyLayout;
    @BindView(R.id.shopping_list_screen_headerLine)
    View mTopDivider;
    private View mRootView;

    @Override
    public String getFragmentTag() {
        return TAG_SHOPPING_LIST_FRAGMENT;
    }

    public static ShoppingListFragment newInstance() {
        return new ShoppingListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts require the host activity to implement OnFragmentInteraction and
        // ToolbarViewChanger; any other host fails here with a ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        // Binding has to happen before init, because init configures mRecyclerView.
        ButterKnife.bind(this, mRootView);

        init();

        return mRootView;
    }

    /**
     * Get the shopping list items data on start.
     */
    @Override
    public void onStart() {
        super.onStart();
        // When the screen starts again, the adapter from the previous visit may still exist, and
        // its clearPopUps is called before the new fetch.
        if (mAdapter != null) {
            mAdapter.clearPopUps();
        }
        showProgressDialog();
        // The list is fetched on every start, not only the first, so coming back to this screen
        // reloads it from the backend.
        getShoppingListData();
        AnalyticsManager.getInstance().sendEvent("wish_list_opened", null);
    }

    /**
     * A new request object is created for each fetch, because each request instance keeps its own
     * listener.
     */
    private void getShoppingListData() {
        GetShoppingListItemsRequest request = new GetShoppingListItemsRequest();
        request.getItems(this);
    }

    /**
     * Initialize views
     */
    private void init() {
        // Restyles the shared activity toolbar for this screen: black title and navigation icon,
        // transparent background, commerce icon hidden and no top margin on the fragment frame.
        mToolbarViewChanger.setScreenTitleWithColor(getString(R.string.wishList), getResources().getColor(R.color.black));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.black);
        mToolbarViewChanger.setToolbarColor(R.color.colorTransparent);
        mToolbarViewChanger.setFragmentFrameMarginTop(0);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * This will be called if {@link ShoppingList} return data.
     */
    private void updateUiWithData() {
        mTopDivider.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Each successful initial get creates a new adapter that replaces any earlier one; later
        // update and remove results go through updateItems on the existing adapter instead.
        mAdapter = new ShoppingListItemsAdapter(mShoppingList.getItemsList(), this, getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * This will be called if {@link ShoppingList} return empty data.
     */
    private void setEmptyUI() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mTopDivider.setVisibility(View.GONE);
    }

    @Override
    public void onEditQuantity(ConsumableItem consumableItem) {
        showQuantityChangePopup(consumableItem);
    }

    @Override
    public void onRemoveItem(ConsumableItem consumableItem) {
        showRemoveItemConfirmationDialog(consumableItem);
    }

    @Override
    public void onItemClicked(ConsumableItem consumableItem) {
        //Load consumable info screen
        BaseFragment fragment = ShoppingListConsumableInfoFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ARTICLE_NUMBER, consumableItem.getArticleNumber());
        bundle.putString(KEY_IPR_ID, consumableItem.getIprId());
        fragment.setArguments(bundle);
        // Passes this fragment along with the new one to the host activity, which performs the
        // navigation.
        mFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    /**
     * Show quantity change popup
     */
    private void showQuantityChangePopup(final ConsumableItem consumableItem) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.number_picker_dialog, null);
        TextView dialogTitleSmall = dialogView.findViewById(R.id.np_dialog_title_small);
        TextView dialogTitleBig = dialogView.findViewById(R.id.np_dialog_title_big);
        TextView dialogOkTxt = dialogView.findViewById(R.id.np_dialog_ok_text);
        TextView dialogCancelTxt = dialogView.findViewById(R.id.np_dialog_cancel_text);
        dialogTitleSmall.setText(getContext().getString(R.string.newEcom_item));
        dialogTitleBig.setText(getContext().getString(R.string.quantity));
        dialogBuilder.setView(dialogView);
        final NumberPicker np = dialogView.findViewById(R.id.dialog_number_picker);
        // The range is 1 to the item's quantity limit with no wrap-around. Because wrapping is off
        // before setValue, the current quantity is clamped into that range: for example, a limit
        // of 5 and a quantity of 8 show 5.
        np.setMaxValue(consumableItem.getQuantityLimit());
        np.setMinValue(1);
        np.setWrapSelectorWheel(false);
        np.setValue(consumableItem.getQuantity());
        // Back presses and outside touches cannot close the dialog; only the OK and Cancel texts
        // do.
        dialogBuilder.setCancelable(false);
        final AlertDialog d = dialogBuilder.create();
        d.show();
        // The listeners sit on custom text views in the layout, not on dialog buttons, so each one
        // must dismiss the dialog itself.
        dialogOkTxt.setOnClickListener(v -> {
            int newQuantity = np.getValue();
            updateItemInCart(consumableItem, newQuantity);
            d.dismiss();
        });
        dialogCancelTxt.setOnClickListener(v -> d.dismiss());
    }

    /**
     * Update cart request.
     */
    private void updateItemInCart(ConsumableItem consumableItem, int newQuantity) {
        // When offline, the host's offline screen is shown, and neither a request nor a progress
        // dialog is started.
        if (CommonUtils.isDeviceConnected()) {
            showProgressDialogNoDelay();
            ShoppingListItemUpdateRequest request = new ShoppingListItemUpdateRequest();
            request.updateItem(this, consumableItem, newQuantity);
        } else {
            mFragmentInteractionListener.showOfflineScreen();
        }
    }

    /**
     * Show remove item from cart confirmation popup.
     */
    private void showRemoveItemConfirmationDialog(ConsumableItem consumableItem) {
        AlertDialogManager.getCustomAlertDialog(getContext(),
                false, getString(R.string.remove_item),
                getString(R.string.wishList_remove_item_warning),
                getString(R.string.oM_remove), getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Connectivity is checked when the user confirms the removal, not when the
                        // dialog opens.
                        if (CommonUtils.isDeviceConnected()) {
                            showProgressDialog();
                            ShoppingListItemRemoveRequest request = new ShoppingListItemRemoveRequest();
                            // The outer fragment is passed explicitly because inside the anonymous
                            // dialog listener, this refers to the listener object.
                            request.removeItem(ShoppingListFragment.this, consumableItem);
                        } else {
                            mFragmentInteractionListener.showOfflineScreen();
                        }
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                }).show();
    }

    /**
     * Receives the response from {@link GetShoppingListItemsRequest}.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onGetShoppingListItemsRequestSuccess(ShoppingList shoppingList) {
        // The response can arrive after the fragment has left its activity; in that case the
        // result is ignored.
        if (getActivity() != null) {
            hideProgressDialog();
            mShoppingList = shoppingList;
            // An empty item list switches to the empty layout; otherwise the list views are shown
            // with a new adapter.
            if (shoppingList.getItemsList().isEmpty()) {
                setEmptyUI();
            } else {
                updateUiWithData();
            }
        }
    }

    /**
     * Receives the error response from {@link GetShoppingListItemsRequest}.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onGetShoppingListItemsRequestFail() {
        if (getActivity() != null) {
            hideProgressDialog();
            String errorMsg = getString(R.string.wishList_unable_to_get_items);
            View rootView = getActivity().findViewById(android.R.id.content);
            Snackbar.make(rootView, errorMsg, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the response from {@link ShoppingListItemUpdateRequest}.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onShoppingListUpdateRequestSuccess(ShoppingList shoppingList) {
        if (getActivity() != null) {
            hideProgressDialog();
            mShoppingList = shoppingList;
            // Unlike the initial load, a non-empty result refreshes the items of the existing
            // adapter instead of creating a new one.
            if (mShoppingList.getItemsList().isEmpty()) {
                setEmptyUI();
            } else {
                mAdapter.updateItems(mShoppingList.getItemsList());
            }
            // After the server's returned list is applied, a fresh get is started with a null
            // listener. GetShoppingListItemsRequest checks its listener for null, so that result
            // is never delivered back here.
            reloadShoppingListItems();
            //Update quantity success analytics event
            AnalyticsManager.getInstance().sendEvent("wishlist_edit_quantity", null);
        }
    }

    /**
     * Reloads the shopping list data in the background without a listener.
     */
    private void reloadShoppingListItems() {
        new GetShoppingListItemsRequest().getItems(null);
    }

    /**
     * Receives the error response from {@link ShoppingListItemUpdateRequest}.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onShoppingListUpdateRequestFail() {
        if (getActivity() != null) {
            hideProgressDialog();
            String errorMsg = getString(R.string.wishList_unable_to_update);
            View rootView = getActivity().findViewById(android.R.id.content);
            Snackbar.make(rootView, errorMsg, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the list items when network availability changes.
     */
    @Override
    public void onNetworkChange(boolean isOnline) {
        if (mAdapter != null) {
            // Only redraws the existing rows; no data is fetched again when connectivity changes.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Success callback of {@link ShoppingListItemRemoveRequest}.
     */
    @Override
    public void onItemRemovedRequestSuccess(ShoppingList shoppingList, ConsumableItem consumableItem) {
        sendItemRemovedAnalytics(consumableItem);
        // The check runs on the list the server returned after the removal, so this event fires
        // only when that list has no items left.
        if (shoppingList.getItemsList().isEmpty()) {
            AnalyticsManager.getInstance().sendEvent("wishlist_last_item_removed", null);
        }
        // Reuses the update success path for the UI refresh and background reload, so a removal
        // also sends the "wishlist_edit_quantity" event from there.
        onShoppingListUpdateRequestSuccess(shoppingList);
    }

    /**
     * Failure callback of {@link ShoppingListItemRemoveRequest}.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onItemRemoveRequestFail() {
        if (getActivity() != null) {
            hideProgressDialog();
            String errorMsg = getString(R.string.wishList_unable_to_remove_item);
            View rootView = getActivity().findViewById(android.R.id.content);
            Snackbar.make(rootView, errorMsg, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Method used to set the Item Removed event
     */
    private void sendItemRemovedAnalytics(ConsumableItem consumableItem) {
        Bundle bundle = new Bundle();
        // The event carries the removed item's article number and name.
        bundle.putString("article_number", consumableItem.getArticleNumber());
        bundle.putString("part_name", consumableItem.getName());
        AnalyticsManager.getInstance().sendEvent("wishlist_item_removed", bundle);
    }

}
