/*
 * Scans for nearby Bluetooth products, looks each one up by IPR id and lets the user add one to
 * their account. The location permission is checked once the page is visible. If it is granted and
 * Bluetooth is on, startScan clears earlier results, shows the scanning animation, starts the BLE
 * scan and posts a 20 second timeout. Otherwise the enable-Bluetooth dialog opens and
 * onActivityResult decides. Found devices arrive as EventBus events; each new id gets a null
 * placeholder in the map until its lookup succeeds or fails. The error panel's button label
 * selects what a tap on it does.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.BluetoothStateManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductBaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductRequest;
import com.soldatix.connect.utils.CommonUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothAddProductFragment extends AddProductBaseFragment implements PermissionListener, View.OnClickListener,
    GetProductByIPRRequest.GetProductByIPRListener, AddByBluetoothProductAdapter.OnListItemViewClickListener {

  private static final String TAG_BLUETOOTH_ADD_PRODUCT_FRAGMENT = "BluetoothAddProductFragment";
  /**
   * startScan multiplies this by 1000, so the timeout runnable fires 20,000 ms after a scan
   * starts.
   */
  private static final int BLE_SCAN_TIMEOUT = 20; // In seconds
  /**
   * onActivityResult starts a scan only for this request code with RESULT_OK; any other
   * combination shows the Bluetooth-unavailable error.
   */
  private static final int REQUEST_ENABLE_BT = 1;

  public static BluetoothAddProductFragment getInstance() {
    return new BluetoothAddProductFragment();
  }

  @BindView(R.id.bluetooth_found_product_layout) ViewGroup mBluetoothFoundLayout;
  @BindView(R.id.bluetooth_scanner_layout) ViewGroup mBluetoothScanningLayout;
  @BindView(R.id.error_layout) ViewGroup mErrorLayout;
  @BindView(R.id.qr_product_recycler_view) RecyclerView mProductsRecyclerView;
  @BindView(R.id.bluetooth_scan_close_text) TextView mKeepDeviceCloseTextView;
  @BindView(R.id.bluetooth_scanner_searching_text) TextView mSearchingTextView;
  @BindView(R.id.error_detail_text) TextView mErrorDetailTextView;
  @BindView(R.id.error_header_text) TextView mErrorHeaderTextView;
  @BindView(R.id.progressImageView) ImageView mProgressImageView;
  @BindView(R.id.error_img) ImageView mErrorImage;
  @BindView(R.id.action_button) Button mErrorActionButton;

  private OnFragmentInteraction mFragmentInteractionListener;

  private View mRootView;
  private AddByBluetoothProductAdapter mAdapter;
  /**
   * Maps IPR id to product, with null meaning the lookup is still pending. Insertion order is
   * kept, and replacing a placeholder keeps its slot, so rows appear in discovery order.
   */
  private LinkedHashMap<String, Product> mScannedProductsMap = new LinkedHashMap<>();
  /**
   * Uses the looper of the thread that constructs the fragment, and runs the scan timeout on it.
   */
  private final Handler handler = new Handler();
  /**
   * Runs at scan timeout and always stops the spinner. The no-products error appears only if no
   * lookup has returned a product yet and the fragment is still attached.
   */
  private final Runnable mScannerRunnable = () -> {
    stopImageViewAnimation();
    if (getScannedProducts().isEmpty() && getActivity() != null) {
      showError(getString(R.string.addByBt_no_bt_product_available),
          getString(R.string.addByBt_bluetooth_product_tip),
          getString(R.string.addByBt_search_again));
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setIsCommerceTypeMenuItemSupported(true);
    EventBus.getDefault().register(this);

    try {
      // If the activity does not implement OnFragmentInteraction, the listener stays null.
      mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    } catch (ClassCastException e) {
      // The parent activity does not implement the OnFragmentInteraction interface
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ADD-BY-BLUETOOTH");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_bluetooth_add_product, container, false);
    // Views are bound and the adapter is set before the root view is returned.
    init();
    return mRootView;
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    // Drops a pending timeout so it cannot run against this fragment after it is destroyed.
    handler.removeCallbacks(mScannerRunnable);
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
      startScan();
    } else {
      showError(getString(R.string.addByBt_bluetooth_not_available),
          getString(R.string.addByBt_bluetooth_should_be_enabled),
          getString(R.string.addByBt_open_settings));
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onPermissionGranted(PermissionGrantedResponse response) {
    // Permission is granted: scan at once if Bluetooth is on; otherwise ask the system to enable
    // it and continue in onActivityResult.
    if (!BluetoothStateManager.getSharedInstance().isBluetoothON()) {
      showBluetoothEnableSettings();
    } else {
      startScan();
    }
  }

  @Override
  public void onPermissionDenied(PermissionDeniedResponse response) {
    showError(getString(R.string.addByBt_no_location_permission),
        getString(R.string.addByBt_location_permission_explanation),
        getString(R.string.addByBt_ask_permission));
  }

  @Override
  public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
    // Continues the request without showing a rationale, so the system permission dialog appears
    // again.
    token.continuePermissionRequest();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.action_button || view.getId() == R.id.bluetooth_scan_again_text) {
      handleActionButtonClick();
    }
  }

  @Override
  public void getProductSuccessful(Product product) {
    // Lookup results can arrive after the fragment has detached; they are dropped then.
    if (getActivity() == null) {
      return;
    }

    hideProgressDialog();
    if (product != null) {
      // Checked before the put, so the scanning-to-found layout switch happens only for the first
      // product returned after a scan.
      if (getScannedProducts().isEmpty()) {
        stopImageViewAnimation();
        mBluetoothScanningLayout.setVisibility(View.GONE);
        mBluetoothFoundLayout.setVisibility(View.VISIBLE);
      }

      // Overwrites the null placeholder stored at discovery. The adapter gets a fresh list without
      // nulls.
      mScannedProductsMap.put(product.getIPRId(), product);
      mAdapter.setProductsMap(getScannedProducts());
    }
  }

  @Override
  public void getProductFailed(String iprId) {
    if (getActivity() == null) {
      return;
    }

    hideProgressDialog();
    // Removing the placeholder lets handleBleDeviceFound accept this id again when the device is
    // next reported, which retries the lookup.
    if (iprId != null) {
      mScannedProductsMap.remove(iprId);
      mAdapter.setProductsMap(getScannedProducts());
    }
  }

  @Override
  public void onProductSelectionListener(String iprId) {
    // When offline, the offline screen is shown instead of trying to add.
    if (CommonUtils.isDeviceConnected()) {
      if (!User.getCurrentUser().isUserProduct(iprId)) {
        addProduct(iprId);
      } else {
        showUserAlreadyHasProduct();
      }
    } else {
      mFragmentInteractionListener.showOfflineScreen();
    }
  }

  @Override
  public void onSearchAgainClickListener() {
    startScan();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BluetoothStateManager.BluetoothState state) {
    // Any state other than STATE_ON, including turning on, shows the Bluetooth error and cancels
    // the timeout so its no-products error cannot replace it.
    if (state.state != BluetoothAdapter.STATE_ON) {
      mBluetoothScanningLayout.setVisibility(View.GONE);
      showError(getString(R.string.addByBt_bluetooth_not_available),
          getString(R.string.addByBt_bluetooth_should_be_enabled),
          getString(R.string.addByBt_open_settings));

      handler.removeCallbacks(mScannerRunnable);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BleManager.HVDevice HVDevice) {
    handleBleDeviceFound(HVDevice.getIprID());
  }

  private void init() {
    ButterKnife.bind(this, mRootView);

    mAdapter = new AddByBluetoothProductAdapter(this);
    mProductsRecyclerView.setAdapter(mAdapter);
    mErrorActionButton.setOnClickListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mProductsRecyclerView.setHasFixedSize(true);
    mProductsRecyclerView.setLayoutManager(layoutManager);

    // ask for the permission right away if the fragment is already visible
    if (getUserVisibleHint()) {
      requestForLocationPermission();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // isResumed keeps the request from running before onCreateView has bound the views, since the
    // permission callbacks update them.
    if (isVisibleToUser && isResumed()) {
      requestForLocationPermission();
    }
  }

  private void requestForLocationPermission() {
    Dexter.withActivity(getActivity())
        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        .withListener(this)
        .check();
  }

  private void showBluetoothEnableSettings() {
    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    startActivityForResult(intent, REQUEST_ENABLE_BT);
  }

  private void animateProgressView() {
    mProgressImageView.setVisibility(View.VISIBLE);
    // The progress view's background must be an AnimationDrawable; stopImageViewAnimation relies
    // on the same.
    AnimationDrawable imageAnimation = (AnimationDrawable) mProgressImageView.getBackground();
    imageAnimation.start();
  }

  private void stopImageViewAnimation() {
    AnimationDrawable imageAnimation = (AnimationDrawable) mProgressImageView.getBackground();
    imageAnimation.stop();
    mProgressImageView.setVisibility(View.GONE);
  }

  private void hideSearchLabels() {
    mSearchingTextView.setVisibility(View.GONE);
    mKeepDeviceCloseTextView.setVisibility(View.GONE);
  }

  private void showSearchLabels() {
    mSearchingTextView.setVisibility(View.VISIBLE);
    mKeepDeviceCloseTextView.setVisibility(View.VISIBLE);
  }

  private void startScan() {
    // Cancels the old timeout first. A rescan at 15 s then times out at 35 s instead of at the
    // first scan's 20 s.
    handler.removeCallbacks(mScannerRunnable);
    mScannedProductsMap.clear();
    // The found layout is hidden below, so the adapter's lone footer row is not visible while
    // scanning.
    mAdapter.setProductsMap(new ArrayList<>(mScannedProductsMap.values()));

    mErrorLayout.setVisibility(View.GONE);
    mBluetoothFoundLayout.setVisibility(View.GONE);
    mBluetoothScanningLayout.setVisibility(View.VISIBLE);

    animateProgressView();
    showSearchLabels();
    BleManager.getSharedInstance().startScanningForProducts();

    handler.postDelayed(mScannerRunnable, BLE_SCAN_TIMEOUT * 1000);
  }

  private void showError(String header, String message, String btnTitle) {
    mErrorLayout.setVisibility(View.VISIBLE);
    mBluetoothScanningLayout.setVisibility(View.GONE);
    mBluetoothFoundLayout.setVisibility(View.GONE);

    mErrorHeaderTextView.setText(header);
    mErrorDetailTextView.setText(message);
    mErrorActionButton.setText(btnTitle);

    // The error icon is chosen by matching the button title against string resources; any other
    // title leaves the previous icon in place.
    if (btnTitle.equals(getString(R.string.addByBt_open_settings)) || btnTitle.equals(getString(R.string.addByBt_search_again))) {
      mErrorImage.setImageDrawable(SoldatixConnectApplication.getAppContext().getDrawable(R.drawable.ic_lost_bluetooth_grey));
    } else if (btnTitle.equals(getString(R.string.addByBt_ask_permission))) {
      mErrorImage.setImageDrawable(SoldatixConnectApplication.getAppContext().getDrawable(R.drawable.ic_location_marker));
    }
  }

  private void handleActionButtonClick() {
    // The button's current label is the only record of which error is shown, so showError titles
    // and these comparisons must use the same strings.
    String buttonText = mErrorActionButton.getText().toString();
    if (buttonText.equals(getString(R.string.addByBt_open_settings))) {
      showBluetoothEnableSettings();
    } else if (buttonText.equals(getString(R.string.addByBt_ask_permission))) {
      requestForLocationPermission();
    } else if (buttonText.equals(getString(R.string.addByBt_search_again))) {
      if (CommonUtils.isDeviceConnected()) {
        startScan();
      } else {
        mFragmentInteractionListener.showOfflineScreen();
      }
    }
  }

  private void showUserAlreadyHasProduct() {
    Snackbar.make(mRootView, "Product already exists!", Snackbar.LENGTH_LONG).show();
  }

  private void addProduct(String iprId) {
    // Selection comes from a row built from a non-null map entry. The success listener is stored
    // in the inherited field before handleAddProduct runs.
    Product product = mScannedProductsMap.get(iprId);

    // initiate add product request listener
    mAddProductRequestListener = new AddProductRequest.AddProductRequestListener() {
      @Override
      public void onAddProductRequestSuccess() {
        if (getActivity() == null) {
          return;
        }

        // The toast reads the model number from the map before the activity closes.
        showToastMessage(iprId);
        hideProgressDialog();
        // Closing the activity ends the add flow, and overridePendingTransition(0, 0) removes its
        // exit animation.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
      }

      @Override
      public void onAddProductRequestFail(String message) {
        if (getActivity() == null) {
          return;
        }

        hideProgressDialog();
        // An empty or null message shows no toast. Otherwise the fixed failure text is shown, not
        // the message.
        if (!TextUtils.isEmpty(message)) {
          Toast.makeText(BluetoothAddProductFragment.this.getContext(), R.string.wsFailureMsg_add_product, Toast.LENGTH_SHORT).show();
        }
      }
    };

    // The product and the literal source label "bluetooth" are passed to the base class's add
    // flow, which calls onPreExecuteAddProductRequest to show progress.
    handleAddProduct(product, "bluetooth");
  }

  @Override
  protected void onPreExecuteAddProductRequest() {
    showProgressDialog();
  }

  private void showToastMessage(String iprId) {
    Product product = mScannedProductsMap.get(iprId);
    if (product != null) {
      Toast.makeText(getContext(),
          String.format(getString(R.string.product_added_successfully), product.getModelNumber()),
          Toast.LENGTH_SHORT).show();
    }
  }

  private void handleBleDeviceFound(String iprId) {
    // Ignores ids the user already owns and ids already in the map, whether still pending or
    // loaded, so each device is looked up at most once per scan.
    if (User.getCurrentUser().isUserProduct(iprId) || mScannedProductsMap.containsKey(iprId)) {
      // if the device already added by user or the device id already there in map
      return;
    }

    // When offline, nothing is stored, so the same id is handled again on its next event.
    if (!CommonUtils.isDeviceConnected()) {
      mFragmentInteractionListener.showOfflineScreen();
    } else {
      // insert the ID and null product for now to avoid duplicates
      mScannedProductsMap.put(iprId, null);
      // get add product information from the service
      new GetProductByIPRRequest().getProduct(iprId, this);
    }
  }

  private ArrayList<Product> getScannedProducts() {
    // Drops every pending placeholder: a map of {A: null, B: p} yields [p].
    ArrayList<Product> list = new ArrayList<>(mScannedProductsMap.values());
    list.removeAll(Collections.singleton(null));
    return list;
  }

  @Override
  protected OnFragmentInteraction getFragmentInteractionListener() {
    return mFragmentInteractionListener;
  }

  @Override
  public String getFragmentTag() {
    return TAG_BLUETOOTH_ADD_PRODUCT_FRAGMENT;
  }
}
