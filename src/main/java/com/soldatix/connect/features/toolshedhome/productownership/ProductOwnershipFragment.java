/*
 * Shows a product's ownership state and lets the user add the product with or without ownership,
 * claim ownership or cancel it. onCreate reads the product and how it was added from the arguments
 * and initialises a fragment-scoped ProductOwnershipViewModel. onCreateView binds the views and
 * subscribes to the view model's claim, cancel and add-product LiveData. onViewCreated then fills
 * the texts and action tags from the view model's screen data. A click reads the view's ActionType
 * tag, shows a progress dialog and asks the view model to start a request; the matching observer
 * hides the dialog and reacts to the returned status.
 */
package com.soldatix.connect.features.toolshedhome.productownership;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ProductOwnershipData;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductRequest;
import com.soldatix.connect.features.toolshedhome.customersupport.CustomerSupportActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq.AppFaqFragment;
import com.soldatix.connect.utils.CommonUtils;

/**
 * Screen to show Product Ownership information
 */

public class ProductOwnershipFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG_PRODUCT_OWNERSHIP_FRAGMENT = "ProductOwnershipFragment";
	/**
	 * These argument keys are read in onCreate; the product under KEY_PRODUCT is read with
	 * getSerializable, so it must be stored as a Serializable.
	 */
	public static final String KEY_PRODUCT = "key_product";
	public static final String KEY_IS_PRODUCT_ADDED_BY_USER = "key_is_product_added_by_user";
	public static final String KEY_ADD_PRODUCT_METHOD = "key_add_product_method";

	private View mRootView;
	private OnFragmentInteraction mFragmentInteractionListener;
	@BindView(R.id.ownership_title1_text)
	TextView mTitle1TextView;
	@BindView(R.id.ownership_title2_text)
	TextView mTitle2TextView;
	@BindView(R.id.ownership_desc1_text)
	TextView mDesc1TextView;
	@BindView(R.id.ownership_desc2_text)
	TextView mDesc2TextView;
	@BindView(R.id.ownership_action_btn)
	Button mActionButton;
	@BindView(R.id.ownership_action_link)
	TextView mActionLinkTextView;
	/**
	 * Product taken from the arguments. It also supplies the model number for the success toast,
	 * the id for the lock check and the extra passed to customer support.
	 */
	private Product mProduct;
	private boolean mIsAddAsOwner;
	private ProductOwnershipViewModel mProductOwnershipViewModel;

	public static ProductOwnershipFragment getInstance() {

		return new ProductOwnershipFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement OnFragmentInteraction, otherwise this cast throws
		// ClassCastException.
		mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
		// The view model is only created when arguments exist. initViewModel and setDataToUI both
		// dereference it, so this fragment requires arguments.
		if (getArguments() != null) {
			mProduct = (Product) getArguments().getSerializable(KEY_PRODUCT);
			String addProductMethod = getArguments().getString(KEY_ADD_PRODUCT_METHOD, "");
			boolean isProductAddedByUser = getArguments().getBoolean(KEY_IS_PRODUCT_ADDED_BY_USER,
					false);
			// ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
			// configuration changes. init is still called on every onCreate with the values from
			// the arguments.
			mProductOwnershipViewModel = ViewModelProviders.of(this)
					.get(ProductOwnershipViewModel.class);
			mProductOwnershipViewModel
					.init(isProductAddedByUser, mProduct, addProductMethod);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_product_ownership, container, false);
		init();
		return mRootView;
	}

	private void init() {

		// Binds the @BindView fields. Every later line in init and setDataToUI relies on these
		// fields being non-null.
		ButterKnife.bind(this, mRootView);
		mFragmentInteractionListener.setScreenTitle(getString(R.string.ownership_product_ownership));
		mActionLinkTextView.setOnClickListener(this);
		mActionButton.setOnClickListener(this);
		initViewModel();
	}

	/**
	 * method to observe the live data objects of the view model
	 */
	private void initViewModel() {

		// Observers tied to the view lifecycle are removed when the view is destroyed, so
		// recreating the view does not add duplicate observers.
		final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

		mProductOwnershipViewModel.getClaimOwnershipLiveData()
				.observe(viewLifecycleOwner, claimOwnershipStatus -> {

					// Each observer first hides the progress dialog that the matching do*Request
					// method showed.
					hideProgressDialog();
					if (claimOwnershipStatus == ClaimOwnershipRequest.ClaimOwnershipStatus.SUCCESS) {
						// On a claim success, the host's product is marked as owned, the
						// registration snackbar is shown and the screen is left.
						refreshOwnershipStatus(true);
						showRegistrationDoneSnackBar();
						getActivity().onBackPressed();
					} else if (claimOwnershipStatus
							== ClaimOwnershipRequest.ClaimOwnershipStatus.ERR_ALREADY_CLAIMED) {
						Snackbar.make(mRootView, getString(
								R.string.ownership_someone_else_owns_this_product),
								Snackbar.LENGTH_LONG).show();
					} else {
						// Any other status, including ERR_OTHER, ends up in this toast.
						Toast.makeText(getContext(), getString(
								R.string.ownership_failed_to_register_ownership),
								Toast.LENGTH_LONG).show();
					}
				});

		mProductOwnershipViewModel.getCancelOwnershipLiveData()
				.observe(viewLifecycleOwner, cancelOwnershipStatus -> {

					hideProgressDialog();
					// Any status other than SUCCESS is treated as a failed cancel.
					if (cancelOwnershipStatus ==
							CancelOwnershipRequest.CancelOwnershipStatus.SUCCESS) {
						refreshOwnershipStatus(false);
						getActivity().onBackPressed();
					} else {
						Toast.makeText(getContext(), getString(
								R.string.ownership_failed_to_cancel_ownership),
								Toast.LENGTH_LONG).show();
					}
				});

		mProductOwnershipViewModel.getAddProductLiveData()
				.observe(viewLifecycleOwner, addProductStatus -> {

					hideProgressDialog();
					// On success the toast shows the product's model number, then the user is sent
					// home with the mIsAddAsOwner flag set by the click.
					if (addProductStatus == AddProductRequest.AddProductStatus.SUCCESS) {
						Toast.makeText(getContext(), String
								.format(getString(R.string.product_added_successfully),
										mProduct.getModelNumber()), Toast.LENGTH_SHORT).show();
						navigateBackToHomeScreen(mIsAddAsOwner);
					} else {
						Toast.makeText(getContext(),
								getString(R.string.wsFailureMsg_add_product),
								Toast.LENGTH_LONG).show();
					}
				});
	}

	public void showRegistrationDoneSnackBar() {

		// When Ownership is registered then show snack bar with Read more
		final Snackbar snackbar = Snackbar
				.make(mRootView, getText(R.string.ownership_registration_done),
						Snackbar.LENGTH_LONG);
		// Replaces LENGTH_LONG with an explicit display time of 5000 ms.
		snackbar.setDuration(5000);
		// The action label is upper-cased, and tapping it opens the FAQ screen.
		snackbar.setAction(getString(R.string.fota_read_more).toUpperCase(),
				view -> showAppFaq());
		snackbar.show();
	}

	private void showAppFaq() {

		AppFaqFragment fragment = AppFaqFragment.getInstance();
		// Asks the host to load the FAQ fragment, and an analytics event records the read-more
		// tap.
		mFragmentInteractionListener.loadNewFragment(fragment, this);
		// send google analytics event
		AnalyticsManager.getInstance()
				.sendEvent("read_more_faq_ownership", null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the bound views already exist when the screen data is
		// applied.
		setDataToUI();
	}

	/**
	 * method to set the data coming from view model to the UI elements
	 */
	private void setDataToUI() {

		final ProductOwnershipData ownerShipData = mProductOwnershipViewModel.getScreenData();
		// These ActionType tags are what onClick switches on, so each view's tag decides which
		// request it starts.
		mActionLinkTextView.setTag(ownerShipData.getLinkAction());
		mActionButton.setTag(ownerShipData.getButtonAction());
		mTitle1TextView.setText(ownerShipData.getTitle1());
		mTitle2TextView.setText(ownerShipData.getTitle2());
		mDesc1TextView.setText(ownerShipData.getDesc1());
		mDesc2TextView.setText(ownerShipData.getDesc2());
		mActionButton.setText(ownerShipData.getButtonText());
		mActionLinkTextView.setText(ownerShipData.getLinkText());

		// Hide Button and Link from UI if they are not set
		if (TextUtils.isEmpty(ownerShipData.getButtonText())) {
			// INVISIBLE keeps the view's layout space, unlike GONE.
			mActionButton.setVisibility(View.INVISIBLE);
		}
		if (TextUtils.isEmpty(ownerShipData.getLinkText())) {
			mActionLinkTextView.setVisibility(View.INVISIBLE);
		}

		// Add link functionality to the desc2 text
		addLinkToDesc2Text();
	}

	/**
	 * This method make changes on desc2textview to handle the click action for customer support
	 * Here we find index of the string customer support passed and then change the textcolor and click action on it
	 */
	private void addLinkToDesc2Text() {

		// Reads the text that setDataToUI has just set, so this method must run after desc2 has
		// been filled.
		String desc2Text = mDesc2TextView.getText().toString();
		final String customerSupport = getString(R.string.ownership_customer_support);

		// Only the first occurrence is linked. For example, desc2 "Contact customer support now"
		// with "customer support" gives a start of 8, and both spans cover [8, 24).
		int startIndex = desc2Text.indexOf(customerSupport);
		// If the phrase is absent, the text stays plain and cannot be tapped.
		if (startIndex == -1) {
			return;
		}

		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(desc2Text);
		stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
				startIndex, startIndex + customerSupport.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		stringBuilder.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget ) {
				// Opens customer support only when the device is connected; otherwise the host
				// shows its offline screen.
				if (!CommonUtils.isDeviceConnected()) {
					mFragmentInteractionListener.showOfflineScreen();
				} else {
					showCustomerSupportActivity();
				}
			}
		}, startIndex, startIndex + customerSupport.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mDesc2TextView.setText(stringBuilder);
		// LinkMovementMethod is needed for the ClickableSpan to receive taps.
		mDesc2TextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void showCustomerSupportActivity() {

		Intent intent = new Intent(getActivity(), CustomerSupportActivity.class);
		intent.putExtra("prefilled_topic", "ownership");
		// mProduct goes in as a Serializable extra, the same type onCreate read it as.
		intent.putExtra("prefilled_product", mProduct);
		mFragmentInteractionListener.launchActivity(intent);
	}

	/**
	 * Method to handle the click events of different UI elements on this screen
	 *
	 * @param view : tells which UI element was clicked
	 */
	@Override
	public void onClick(View view) {

		// Every action needs the network, so a click while offline stops here before any tag is
		// read.
		if (!CommonUtils.isDeviceConnected()) {
			mFragmentInteractionListener.showOfflineScreen();
			return;
		}

		// The tag must be a ProductOwnershipData.ActionType set in setDataToUI. The add and claim
		// cases start requests at once, while cancel first asks the user to confirm.
		switch ((ProductOwnershipData.ActionType) view.getTag()) {

			case ADD_PRODUCT_AS_OWNER:
				// The flag is recorded before the request so the add-product observer can pass it
				// on to navigateBackToHomeScreen.
				mIsAddAsOwner = true;
				doAddProductRequest(true);

				// send google analytics event
				AnalyticsManager.getInstance()
						.sendEvent("register_ownership_add_product", null);
				break;

			case ADD_PRODUCT_WITHOUT_OWNER:
				mIsAddAsOwner = false;
				doAddProductRequest(false);

				// send google analytics event
				AnalyticsManager.getInstance().sendEvent("add_product_already_owned",
						null);
				break;

			case REGISTER_PRODUCT_AS_OWNER:
				doClaimOwnershipRequest();

				// send google analytics event
				AnalyticsManager.getInstance()
						.sendEvent("register_ownership_overview", null);
				break;

			case CANCEL_OWNERSHIP:
				showCancelOwnershipDialog();
				break;
		}
	}

	private void doClaimOwnershipRequest() {

		showProgressDialog();
		mProductOwnershipViewModel.doClaimOwnershipRequest();
	}

	private void doCancelOwnershipRequest() {

		showProgressDialog();
		mProductOwnershipViewModel.doCancelOwnershipRequest();
	}

	/**
	 * method to get the message to be shown while cancel ownership dialog initialization
	 *
	 * @return string message
	 */
	private String getCancelOwnershipDialogMessage() {

		boolean isLocked = ProductStatusDataManager.LockedStatusManager
				.isProductLocked(mProduct.getIPRId());
		//If product is locked then show complete descriptive msg else show normal msg
		return isLocked ?
				getString(R.string.ownership_product_locked_remove_owner_warning) :
				getString(R.string.ownership_no_longer_want_to_be_owner);
	}

	private void doAddProductRequest(boolean isAddAsOwner) {

		showProgressDialog();
		mProductOwnershipViewModel.doAddProductRequest(isAddAsOwner);
	}

	/**
	 * Shows the confirmation dialog for cancelling ownership
	 */
	private void showCancelOwnershipDialog() {

		// Only the yes action starts the cancel request and sends its analytics event; no closes
		// the dialog with no other effect.
		AlertDialogManager.getCustomAlertDialog(getContext(), false,
				getString(R.string.ownership_cancel_ownership), getCancelOwnershipDialogMessage(),
				getString(R.string.yes), getString(R.string.no),
				new AlertDialogManager.OnAlertDialogActionListener() {

					@Override
					public void onPositiveActionClick() {

						doCancelOwnershipRequest();
						// send google analytics event
						AnalyticsManager.getInstance()
								.sendEvent("cancel_ownership", null);
					}

					@Override
					public void onNegativeActionClick() {
						// no functionality required here
					}
				}).show();
	}

	/**
	 * method to navigate back to home screen
	 */
	public void navigateBackToHomeScreen(boolean isAddedAsOwner) {

		// Returns when the fragment is not attached, because the intent needs an activity.
		if (getActivity() == null) {
			return;
		}
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		// navigateUpTo goes back to HomeActivity and passes whether the product was added as
		// owner.
		intent.putExtra("is_product_added_as_owner", isAddedAsOwner);
		NavUtils.navigateUpTo(getActivity(), intent);
	}

	/**
	 * method to refresh the ownership status of the current product
	 *
	 * @param isOwner : whether user is owner of this product
	 */
	private void refreshOwnershipStatus(boolean isOwner) {

		// Only hosts implementing ProductInfoProvider are updated: their product object gets the
		// owner flag, while mProduct here is left unchanged.
		if (mFragmentInteractionListener instanceof ProductInfoProvider) {
			((ProductInfoProvider) mFragmentInteractionListener).getProduct()
					.setUserOwner(isOwner);
		}
	}

	@Override
	public String getFragmentTag() {

		return TAG_PRODUCT_OWNERSHIP_FRAGMENT;
	}
}
