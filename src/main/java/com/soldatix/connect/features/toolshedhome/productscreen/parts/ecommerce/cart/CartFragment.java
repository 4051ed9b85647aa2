/*
 * Shows the shopping cart screen: it fetches the cart each time the fragment starts, lists the
 * items with their totals, and lets the user change quantities, remove items or go to checkout.
 * User actions go through CartFragmentHelper, which runs the network requests and calls back into
 * this fragment through CartFragmentInteractor. Each callback hides the progress dialog, stores
 * the returned Cart in mCart and redraws the list and prices. Callbacks do nothing once the
 * fragment has no activity. The hosting activity must implement both OnFragmentInteraction and
 * ToolbarViewChanger, because onCreate casts it to each.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout.CheckoutFragment;
import com.soldatix.connect.utils.CommonUtils;

public class CartFragment extends BaseFragment implements CartFragmentInteractor, CartItemsAdapter.CartItemsActionListener
{

	public static final String TAG_CART_FRAGMENT = CartFragment.class.getSimpleName();
	/**
	 * Created once in onCreate and reused for every fetch, update and delete request.
	 */
	private CartFragmentHelper mHelper;
	private ProductInfoProvider mProductInformationListener;
	/**
	 * Null until setCartUI first builds it for a non-empty cart, which is why onStart checks it
	 * before clearing its pop-ups.
	 */
	private CartItemsAdapter mAdapter;

	/**
	 * The most recent cart returned by the server. It is null before the first successful fetch,
	 * and the checkout click checks for that.
	 */
	private Cart mCart;
	private View mRootView;
	private OnFragmentInteraction mFragmentInteractionListener;

	@BindView(R.id.cart_items_recyclerView)
	RecyclerView mCartItemsRecyclerView;

	@BindView(R.id.cart_empty_layout)
	ViewGroup mEmptyLayout;

	@BindView(R.id.cart_go_to_checkout_btn)
	Button mCheckoutBtn;

	@BindView(R.id.cart_total_labelTxt)
	TextView mTotalLabel;

	@BindView(R.id.cart_price_txt)
	TextView mCartTotalPriceTxt;

	@BindView(R.id.cart_vatCost_txt)
	TextView mVatPriceTxt;

	private ToolbarViewChanger mToolbarViewChanger;

	@Override
	public String getFragmentTag()
	{
		return TAG_CART_FRAGMENT;
	}

	public static CartFragment newInstance()
	{
		CartFragment fragment = new CartFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getArguments();

		mHelper = new CartFragmentHelper(this);

		// Both casts throw ClassCastException if the host activity lacks either interface.
		mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
		mToolbarViewChanger = (ToolbarViewChanger) getActivity();
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	)
	{
		mRootView = inflater.inflate(R.layout.fragment_cart_new, container, false);
		ButterKnife.bind(this, mRootView);

		init();
		return mRootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// The adapter exists only if a non-empty cart was shown before; its pop-ups are cleared
		// before the cart is fetched again.
		if (mAdapter != null)
		{
			mAdapter.clearPopUps();
		}

		// The cart is reloaded on every start, so coming back from checkout shows fresh data. When
		// offline, the host's offline screen is shown and no request is made.
		if (CommonUtils.isDeviceConnected())
		{
			// The dialog stays up until one of the fetch callbacks hides it.
			showProgressDialogNoDelay();
			mHelper.requestCartScreenDetails();
		}
		else
		{
			mFragmentInteractionListener.showOfflineScreen();
		}

	}

	@Override public void onResume()
	{
		super.onResume();
		AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ECOMMERCE-CART");
	}

	private void init()
	{
		setToolbarView();
		setViewListeners();
	}

	private void setToolbarView()
	{
		mToolbarViewChanger.setScreenTitleWithColor(getString(R.string.newEcom_cart), getResources().getColor(R.color.black));
		mToolbarViewChanger.setCommerceIconVisibility(false);
		mToolbarViewChanger.setNavImageColor(R.color.black);
		mToolbarViewChanger.setToolbarColor(R.color.colorTransparent);
		mToolbarViewChanger.setFragmentFrameMarginTop(0);
	}

	private void setViewListeners()
	{
		mCheckoutBtn.setOnClickListener(view ->
		{
			// Checkout is blocked by a dialog if any item is out of stock. If no cart has loaded
			// yet (mCart is null), the button goes straight to checkout.
			if (mCart != null && mHelper.isAnyItemOutOfStock(mCart))
			{
				showOutOfStockDialog();
			}
			else
			{
				showCheckoutFragment();
			}
		});
	}

	private void showOutOfStockDialog()
	{
		// Not cancelable and with an empty negative label; both action handlers are empty, so
		// pressing OK triggers no further action.
		AlertDialogManager.getCustomAlertDialog(
				getContext(),
				false,
				getString(R.string.newEcom_not_in_stock),
				getString(R.string.newEcom_items_in_cart_out_of_stock),
				getString(R.string.ok),
				"",
				new AlertDialogManager.OnAlertDialogActionListener()
				{
					@Override
					public void onPositiveActionClick()
					{
					}

					@Override
					public void onNegativeActionClick()
					{
					}
				}).show();
	}

	private void showCheckoutFragment()
	{
		CheckoutFragment checkoutFragment = new CheckoutFragment();
		mFragmentInteractionListener.loadNewFragment(checkoutFragment, this);
	}

	@Override
	public void onGetCartDetailsRequestSuccess(Cart cart)
	{
		// A response can arrive after the fragment is detached; the activity check skips all UI
		// work in that case.
		if (getActivity() != null)
		{
			hideProgressDialog();
			mCart = cart;
			// An empty item list switches to the empty layout; otherwise the list and totals are
			// built.
			if (cart.getCartItemsList().isEmpty())
			{
				setEmptyCartUI();
			}
			else
			{
				setCartUI();
			}
		}
	}

	private void setCartUI()
	{
		mEmptyLayout.setVisibility(View.GONE);
		mCartItemsRecyclerView.setVisibility(View.VISIBLE);

		// A new adapter is built on each successful fetch and replaces any earlier one; the update
		// and delete paths reuse it instead.
		mAdapter = new CartItemsAdapter(mCart.getCartItemsList(), this, getContext());

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

		mCartItemsRecyclerView.setHasFixedSize(true);
		mCartItemsRecyclerView.setLayoutManager(linearLayoutManager);


		mCartItemsRecyclerView.setAdapter(mAdapter);
		setCostUI();
	}

	private void setCostUI()
	{
		// The total and VAT strings are taken from the cart's total price as they are, with no
		// formatting here.
		mCartTotalPriceTxt.setText(mCart.getCartTotalPrice().getTotalPrice());
		mVatPriceTxt.setText(mCart.getCartTotalPrice().getVat());
	}

	private void setEmptyCartUI()
	{
		mEmptyLayout.setVisibility(View.VISIBLE);
		mCartItemsRecyclerView.setVisibility(View.GONE);

		// Totals are still shown for an empty cart, and the checkout button is disabled and
		// dimmed.
		setCostUI();

		enableView(mCheckoutBtn, false);
	}

	/**
	 * A disabled view is drawn at 70% opacity; an enabled one goes back to full opacity.
	 */
	private void enableView(View view, boolean isEnabled)
	{
		view.setEnabled(isEnabled);
		if (isEnabled)
			view.setAlpha(1.0f);
		else
			view.setAlpha(0.7f);
	}

	@Override
	public void onGetCartDetailsRequestFail()
	{
		if (getActivity() != null)
		{
			hideProgressDialog();

			// The snackbar is attached to the activity's content root rather than to this
			// fragment's view.
			View rootView = getActivity().findViewById(android.R.id.content);
			Snackbar.make(rootView, getString(R.string.newEcom_unable_to_get_cart), Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onEditQuantity(ConsumableItem cartItem)
	{
		showQuantityChangePopup(cartItem);
	}

	@Override
	public void onRemoveItem(ConsumableItem cartItem)
	{
		if (CommonUtils.isDeviceConnected())
		{
			showProgressDialog();
			// The server identifies the item to delete by its article number alone.
			mHelper.requestDeleteCartItem(cartItem.getArticleNumber());
		}
		else
		{
			mFragmentInteractionListener.showOfflineScreen();
		}
	}

	@Override
	public void onDeleteCartItemSuccess(Cart cart)
	{
		if (getActivity() != null)
		{
			hideProgressDialog();
			mCart = cart;

			// If the deletion empties the cart, the empty layout is shown. Otherwise the existing
			// adapter gets the new list and the costs are refreshed.
			if (cart.getCartItemsList().isEmpty())
			{
				setEmptyCartUI();
			}
			else
			{
				mAdapter.updateCartListItems(mCart.getCartItemsList());
				setCostUI();
			}
		}

	}

	@Override
	public void onDeleteCartItemFail()
	{
		if (getActivity() != null)
		{
			hideProgressDialog();

			View rootView = getActivity().findViewById(android.R.id.content);
			Snackbar.make(rootView, getString(R.string.newEcom__unable_to_remove_item_from_cart), Snackbar.LENGTH_SHORT).show();
		}

	}

	private void showQuantityChangePopup(ConsumableItem consumableItem)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View promptView = inflater.inflate(R.layout.number_picker_dialog, null);

		final TextView dialogTitleSmall = promptView.findViewById(R.id.np_dialog_title_small);
		final TextView dialogTitle = promptView.findViewById(R.id.np_dialog_title_big);
		TextView dialogOk = promptView.findViewById(R.id.np_dialog_ok_text);
		TextView dialogCancel = promptView.findViewById(R.id.np_dialog_cancel_text);

		dialogTitleSmall.setText(getContext().getString(R.string.newEcom_item));
		dialogTitle.setText(getContext().getString(R.string.quantity));
		alertDialogBuilder.setView(promptView);

		NumberPicker numberPicker = promptView.findViewById(R.id.dialog_number_picker);

		// The picker range runs from 1 to the item's quantity limit without wrapping and starts at
		// the current quantity. For example, limit 10 and quantity 3 gives 1..10, showing 3.
		numberPicker.setMaxValue(consumableItem.getQuantityLimit());
		numberPicker.setMinValue(1);
		numberPicker.setWrapSelectorWheel(false);
		numberPicker.setValue(consumableItem.getQuantity());
		// Not cancelable, so only the OK or Cancel text closes the dialog.
		alertDialogBuilder.setCancelable(false);

		final AlertDialog dialog = alertDialogBuilder.create();
		dialog.show();

		// OK always sends an update with the picked value, even when it equals the current
		// quantity, and then closes the dialog.
		dialogOk.setOnClickListener(v ->
		{
			int pickerValue = numberPicker.getValue();
			updateItemInCart(consumableItem, pickerValue);
			dialog.dismiss();
		});

		dialogCancel.setOnClickListener(v ->
		{
			dialog.dismiss();
		});
	}

	private void updateItemInCart(ConsumableItem consumableItem, int pickerValue)
	{
		// Same offline rule as the other actions: with no connection, the offline screen is shown
		// instead of a request.
		if (CommonUtils.isDeviceConnected())
		{
			showProgressDialogNoDelay();
			mHelper.requestUpdateCart(consumableItem, pickerValue);
		}
		else
		{
			mFragmentInteractionListener.showOfflineScreen();
		}
	}

	@Override
	public void onUpdateCartItemQuantityRequestSuccess(Cart cart)
	{
		if (getActivity() != null)
		{
			hideProgressDialog();
			mCart = cart;
			// Reuses the adapter built when the cart was first shown; quantity changes are only
			// offered from its rows.
			mAdapter.updateCartListItems(mCart.getCartItemsList());
			setCostUI();
		}
	}

	@Override
	public void onUpdateCartItemQuantityRequestFail()
	{
		if (getActivity() != null)
		{
			hideProgressDialog();

			View rootView = getActivity().findViewById(android.R.id.content);
			Snackbar.make(rootView, getString(R.string.newEcom_unable_to_update_cart), Snackbar.LENGTH_SHORT).show();
		}

	}

	@Override public void onStop()
	{
		// These overrides only log the lifecycle step before calling the superclass.
		Log.d("CART ", "onStop()");
		super.onStop();
	}

	@Override public void onDestroyView()
	{
		Log.d("CART ", "onDestroyView()");
		super.onDestroyView();
	}

}
