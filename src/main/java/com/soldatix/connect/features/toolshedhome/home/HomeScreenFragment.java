/*
 * Drives the home screen: it lists the user's products, shows demo notices when nobody is logged
 * in, and removes a product when its delete action is chosen. HomeScreenManager is built and
 * initialised in onCreate, started in onStart and cleaned up in onDestroy. It runs the requests
 * and reports back through the HomeScreenInteractor callbacks, which update the adapter, the
 * empty-list text and the options menu. The delete selection and its success and failure callbacks
 * share mPositionToDelete, so only one removal runs at a time.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.BluetoothStateManager;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.CartCountRequest;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductActivity;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist.GetShoppingListItemsRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq.AppFaqFragment;
import com.soldatix.connect.features.toolshedhome.settings.SettingActivity;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.Constants;

import java.util.List;

/**
 * Home screen: the user's products, add product, and the removal of a product by swiping its row.
 */
public class HomeScreenFragment extends BaseFragment implements HomeScreenInteractor,
        HomeProductsAdapter.OnItemViewClickListener, DeleteCertificateRequest.DeleteCertificateRequestListener {

    private static final String TAG_HOME_SCREEN_FRAGMENT = "HomeScreenFragment";
    /**
     * Item ids for the two menu entries added in onCreateOptionsMenu; onOptionsItemSelected tells
     * them apart only by these ids.
     */
    private static final int MENU_FIND_DEALER = 1;
    private static final int MENU_SETTINGS = 2;

    @BindView(R.id.home_bottom_sheet)
    View mBottomSheet;
    @BindView(R.id.home_bottom_sheet_done_btn)
    Button mRemoveProductDoneBtn;
    @BindView(R.id.home_welcome_text)
    TextView mWelcomeTextView;
    @BindView(R.id.home_demo_version_text)
    TextView mDemoVersionAppTextView;
    @BindView(R.id.home_demo_text)
    TextView mDemoTextView;
    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;
    @BindView(R.id.home_fab)
    Button mAddProductBtn;
    @BindView(R.id.home_no_data_text)
    TextView mNoDataText;
    @BindView(R.id.home_transitions_container)
    RelativeLayout mParentLayout;
    @BindView(R.id.home_layout)
    ViewGroup mHomeLayout;

    private HomeScreenManager mHomeScreenManager;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private HomeProductsAdapter mProductsAdapter;
    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * -1 means no removal is in flight. onProductDeleteSelection sets it, and both removal
     * callbacks reset it to -1.
     */
    private int mPositionToDelete = -1;

    public static HomeScreenFragment getInstance() {
        return new HomeScreenFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnFragmentInteraction. The cached reference is used by
        // init, the menu and every click handler.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        setHasOptionsMenu(true);
        setIsCommerceTypeMenuItemSupported(true);
        // The chained setters return the manager, so init() runs on the fully configured instance;
        // start() is called later, in onStart, on each start while logged in and online.
        mHomeScreenManager = new HomeScreenManager(this)
                .setCurrentUser(User.getCurrentUser())
                .setCartCountRequest(new CartCountRequest())
                .setGetShoppingListItemsRequest(new GetShoppingListItemsRequest());
        mHomeScreenManager.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        ButterKnife.bind(this, view);
        // init runs on every onCreateView, so a rebuilt view gets a fresh, empty adapter and a
        // hidden bottom sheet. Products reach it only when the request started in onStart returns.
        init();
        return view;
    }

    private void init() {
        mFragmentInteractionListener.setScreenTitle("");
        mFragmentInteractionListener.setHomeUpEnable(false);
        // Passing this as the listener routes row taps to onProductSelected and delete taps to
        // onProductDeleteSelection.
        mProductsAdapter = new HomeProductsAdapter(this, getContext());
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeRecyclerView.setAdapter(mProductsAdapter);
        // A user who is not logged in is trying the app in demo mode.
        int demoVisibility = User.getCurrentUser().isUserLoggedIn() ? View.GONE : View.VISIBLE;
        mDemoTextView.setVisibility(demoVisibility);
        mDemoVersionAppTextView.setVisibility(demoVisibility);
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        // The sheet stays hidden until a removal succeeds; its done button hides it again.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mAddProductBtn.setOnClickListener(v -> mFragmentInteractionListener.launchActivity(
                new Intent(getActivity(), AddProductActivity.class)));
        mRemoveProductDoneBtn.setOnClickListener(v -> mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
    }

    @Override
    public void onStart() {
        super.onStart();
        // In demo mode there is no account to load products for.
        if (User.getCurrentUser().isUserLoggedIn() && CommonUtils.isDeviceConnected()) {
            showProgressDialog();
            mHomeScreenManager.start();
            mHomeScreenManager.getFavoriteDealer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "HOME");
        // Rows are redrawn each time the screen returns to the front, not only when a callback
        // arrives.
        mProductsAdapter.refreshList();
    }

    @Override
    public void onDestroy() {
        mHomeScreenManager.cleanUp();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Both entries use group 0 and order 0 and are added after whatever the base class adds.
        menu.add(0, MENU_FIND_DEALER, 0, R.string.home_find_a_dealer);
        menu.add(0, MENU_SETTINGS, 0, R.string.settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_FIND_DEALER) {
            // Offline, the offline screen is shown instead; the selection is still consumed by
            // returning true.
            if (CommonUtils.isDeviceConnected()) {
                mFragmentInteractionListener.launchActivity(new Intent(getActivity(), LocateDealerV2Activity.class));
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
            return true;
        } else if (item.getItemId() == MENU_SETTINGS) {
            mFragmentInteractionListener.launchActivity(new Intent(getActivity(), SettingActivity.class));
            return true;
        }
        // Any other id, such as one added by the base class, is handled by super.
        return super.onOptionsItemSelected(item);
    }

    public void showRegistrationDoneSnackBar() {
        Snackbar snackbar = Snackbar.make(mParentLayout, getText(R.string.ownership_registration_done), Snackbar.LENGTH_LONG);
        // setDuration replaces the LENGTH_LONG duration, so the bar stays for 5000 ms.
        snackbar.setDuration(5000);
        snackbar.setAction(getString(R.string.fota_read_more).toUpperCase(),
                view -> mFragmentInteractionListener.loadNewFragment(AppFaqFragment.getInstance(), this));
        snackbar.show();
    }

    public void updateUIOnNetworkChange(boolean isConnected) {
        // This can be called before onCreateView has run init; the adapter is then null and the
        // views are unbound, so nothing is touched.
        if (mProductsAdapter == null) {
            return;
        }
        mAddProductBtn.setEnabled(isConnected);
        mProductsAdapter.refreshList();
    }

    private void updateNoDataText() {
        // Must run after every change to the adapter's list. For example, removing the last
        // product drops getItemCount to 0 and shows the text.
        mNoDataText.setVisibility(mProductsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void startBleScanIfPossible() {
        // Scanning needs Bluetooth on and location permission granted. Otherwise the products are
        // listed without a scan. It is tried after each successful product load.
        if (BluetoothStateManager.getSharedInstance().isBluetoothON() && CommonUtils.isLocationPermissionGranted()) {
            mHomeScreenManager.startScan(BleManager.getSharedInstance());
        }
    }

    @Override
    public void showWelcomeMessage(String welcomeMessage) {
        mWelcomeTextView.setText(welcomeMessage);
        mWelcomeTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetProductsRequestSuccess(List<Product> productList, boolean showProductAddedDialog) {
        // The result can arrive after the fragment has left its activity; getActivity is then null
        // and all UI work is skipped.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        mProductsAdapter.updateProductList(productList);
        updateNoDataText();
        // Makes the activity rebuild the menu, so onCreateOptionsMenu runs again with the new
        // product state.
        getActivity().invalidateOptionsMenu();
        startBleScanIfPossible();
    }

    @Override
    public void onGetProductsRequestFail(int... errorCode) {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // On failure the list keeps its previous contents; the empty text is still updated, so an
        // empty list shows its message.
        updateNoDataText();
        Snackbar.make(mParentLayout, R.string.wsFailureMsg_unable_to_process_request, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRemoveProductRequestSuccess(String iprId) {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // Uses the position saved in onProductDeleteSelection together with the id the server
        // confirmed. It is cleared right after, so a later delete is accepted again.
        mProductsAdapter.deleteProductFromList(iprId, mPositionToDelete);
        mPositionToDelete = -1;
        updateNoDataText();
        // Expanding the sheet confirms the removal; its done button hides it.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        getActivity().invalidateOptionsMenu();
        // With no product left, this device needs no certificate for product topics any more.
        if (mProductsAdapter.isProductListEmpty()) {
            new DeleteCertificateRequest().deleteCertificate(this);
        }
    }

    @Override
    public void onRemoveProductRequestFailure(String errorCode) {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // Cleared so the user can try the removal again.
        mPositionToDelete = -1;
        Snackbar.make(mParentLayout, R.string.wsFailureMsg_unable_to_process_request, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onProductStatusUpdate(ProductStatus productStatus) {
        mProductsAdapter.refreshList();
    }

    @Override
    public void onConnectionStatusUpdate(boolean isConnected) {
        // The socket state is stored in the adapter before the refresh, so the redrawn rows use
        // it.
        mProductsAdapter.setIsSocketConnected(isConnected);
        mProductsAdapter.refreshList();
    }

    @Override
    public void onGetFavDealerRequestSuccess(Dealer dealer) {
    }

    @Override
    public void onGetFavDealerRequestFailure() {
    }

    @Override
    public void onGetCartCountSuccess(Cart cart) {
        // Only the menu is rebuilt here; the cart object itself is not used by this fragment.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onGetCartCountFail() {
    }

    @Override
    public void onGetShoppingListSuccess() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onProductSelected(Product product, View view) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // The product travels in the intent under PRODUCT_KEY for the detail screen to read.
        intent.putExtra(Constants.ProductConstants.PRODUCT_KEY, product);
        mFragmentInteractionListener.launchActivity(intent);
    }

    @Override
    public void onProductLongClicked(Product product) {
    }

    @Override
    public void onProductDeleteSelection(int adapterPosition, Product product) {
        // Removal needs the server; offline the delete button is shown greyed out.
        if (!CommonUtils.isDeviceConnected() || mPositionToDelete != -1) {
            return;
        }
        mPositionToDelete = adapterPosition;
        showProgressDialogNoDelay();
        // The request is keyed by the product's IPR id; the adapter position stays local and is
        // used only when the success callback arrives.
        mHomeScreenManager.deleteProduct(product.getIPRId());
    }

    @Override
    public void deleteCertificateRequestSuccess() {
    }

    @Override
    public void deleteCertificateRequestFailure() {
    }

    @Override
    public String getFragmentTag() {
        return TAG_HOME_SCREEN_FRAGMENT;
    }
}
