/*
 * Drives the home screen's data by loading the user's products, keeping their live status current
 * through the websocket, EventBus and Bluetooth, and relaying each outcome to a
 * HomeScreenInteractor. Call the setters for the user, cart-count request and shopping-list
 * request first, then init() to register for events, start() to load products, and cleanUp() to
 * undo init(). A product load, successful or not, chains into a user-info request that shows the
 * welcome message once. It also chains into a cart-count or shopping-list request chosen by the
 * commerce settings. Removing a product disconnects it over Bluetooth and requests the list again.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.soldatix.connect.R;
import com.soldatix.connect.base.WebSocketManager;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.BluetoothStateManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ShoppingList;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.CartCountRequest;
import com.soldatix.connect.commons.requests.GetUserInfoRequest;
import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Request;
import com.soldatix.connect.features.toolshedhome.offlinegateway.LocalLwm2mServer;
import com.soldatix.connect.features.toolshedhome.offlinegateway.OfflineRegisteredProductsManager;
import com.soldatix.connect.features.toolshedhome.productscreen.GetProductDetailRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist.GetShoppingListItemsRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.support.PreferredDealerRequest;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeScreenManager
        implements GetUserProductsRequest.HomeUserProductsRequestListener,
        RemoveProductRequest.RemoveProductListener,
        PreferredDealerRequest.PreferredDearRequestListener,
        GetShoppingListItemsRequest.GetShoppingListItemsRequestListener,
        GetUserInfoRequest.GetUserInfoRequestListener,
        LocalLwm2mServer.Listener {
    private static final String TAG = "HomeScreenManager";
    private HomeScreenInteractor mHomeScreenInteractor;
    private User mCurrentUser;
    /**
     * Null until the first successful product load; websocket subscription and cleanUp() both read
     * it.
     */
    private List<Product> mProductList;
    private boolean isWebSocketConnected;
    private CartCountRequest mCartCountRequest;
    /**
     * Stays null unless setCurrentLatLng() is called, and is passed as-is to the dealer-info
     * prefetch.
     */
    private LatLng mCurrentLatLng;
    private GetShoppingListItemsRequest mGetShoppingListItemsRequest;
    /**
     * Makes the welcome message appear once per manager, even though user info is requested after
     * every product load.
     */
    private boolean mIsWelcomeMessageShown;

    public HomeScreenManager(HomeScreenInteractor mHomeScreenInteractor) {
        this.mHomeScreenInteractor = mHomeScreenInteractor;
    }

    /**
     * Must be set before products load, before a removal succeeds and before the welcome text is
     * built, because all three dereference the user.
     */
    public HomeScreenManager setCurrentUser(User mCurrentUser) {
        this.mCurrentUser = mCurrentUser;
        return this;
    }
    /**
     * Required before the first product load whenever eCommerce is enabled, since the chained
     * cart-count call uses it without a null check.
     */
    public HomeScreenManager setCartCountRequest(CartCountRequest cartCountRequest) {
        this.mCartCountRequest = cartCountRequest;
        return this;
    }
    /**
     * Required in the same way when only the shopping list is enabled.
     */
    public HomeScreenManager setGetShoppingListItemsRequest(GetShoppingListItemsRequest getShoppingListItemsRequest) {
        this.mGetShoppingListItemsRequest = getShoppingListItemsRequest;
        return this;
    }

    // Registers for events and offline registrations and inits the WebSocketServiceProvider
    public void init(){
        // EventBus throws if the same object registers twice, so init() must not run again without
        // a cleanUp() in between.
        EventBus.getDefault().register(this);
        BleManager.getSharedInstance().setOfflineSupportListener(this);
        WebSocketServiceProvider.getInstance().init();
    }

    public void start() {
        // Passing true makes this manager the request's listener, so the result flows into the
        // success or failure handlers below.
        getHomeUserTools(true);
    }

    public void stop() { }
    private void getUserInfo(){
        new GetUserInfoRequest().getUserInfo(this);
    }

    public void getFavoriteDealer() {
        new PreferredDealerRequest().getPreferredDealer(this);
    }

    public void cleanUp() {
        BleManager.getSharedInstance().stopScan();
        EventBus.getDefault().unregister(this);
        // Unsubscribes the current products' topics before the provider itself is torn down.
        WebSocketServiceProvider.getInstance().unSubscribeToDeviceTopics(mProductList);
        WebSocketServiceProvider.getInstance().cleanUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductAlarmStatus productAlarmStatus) {
        mHomeScreenInteractor.onProductStatusUpdate(productAlarmStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductConnectionStatus productConnectionStatus) {
        mHomeScreenInteractor.onProductStatusUpdate(productConnectionStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductFotaStatus productFotaStatus) {
        mHomeScreenInteractor.onProductStatusUpdate(productFotaStatus);
        // An UPDATE_SUCCESS status is shown at once. Then, 5000 ms later, the same object is
        // relabelled FIRMWARE_DONE, stored in the FOTA status cache and shown again, so the screen
        // moves through both states.
        if (productFotaStatus.getDataType().equals("UPDATE_SUCCESS")) {
            // The subscriber runs on the main thread, so this Handler binds to the main looper and
            // the delayed work runs there too.
            new Handler().postDelayed(() -> {
                AnalyticsManager.getInstance().sendEvent("fota_successfully_installed", null);
                productFotaStatus.setDataType("FIRMWARE_DONE");
                ProductStatusDataManager.FotaStatusManager.getInstance().updateFotaStatus(productFotaStatus.getIprId(), productFotaStatus);
                mHomeScreenInteractor.onProductStatusUpdate(productFotaStatus);
            }, 5000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluetoothStateManager.BluetoothState bluetoothState) {
        // Only STATE_ON starts scanning; every other adapter state, including turning on, stops
        // it.
        switch (bluetoothState.state) {
            case BluetoothAdapter.STATE_ON:
                startScan(BleManager.getSharedInstance());
                break;
            default:
                BleManager.getSharedInstance().stopScan();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketManager.WebSocketConnectionUpdate conn) {
        Log.i(TAG, "Inside onMessageEvent.....");
        // Subscribes only on a change from disconnected to connected with products loaded. For
        // example, the events connected, connected, disconnected, connected subscribe twice: once
        // at the first event and once at the last.
        if (conn.isConnected && mProductList != null && !mProductList.isEmpty() && !isWebSocketConnected) {
            WebSocketServiceProvider.getInstance().subscribeToDeviceTopic(mProductList);
        }
        isWebSocketConnected = conn.isConnected;//used to handle double subscription calls
        mHomeScreenInteractor.onConnectionStatusUpdate(conn.isConnected);
    }

    //request methods
    private void getHomeUserTools(boolean showProductAddedDialog) {
        GetUserProductsRequest getUserProductsRequest = new GetUserProductsRequest();
        // With false, the request gets a null listener, so none of this manager's handlers or
        // interactor calls follow from that load.
        if (showProductAddedDialog) {
            getUserProductsRequest.getUserProducts(this);
        } else {
            getUserProductsRequest.getUserProducts(null);
        }
    }

    public void deleteProduct(String iprIdToDelete) {
        new RemoveProductRequest().removeProductByIpr(iprIdToDelete, this);
    }

    public void startScan(final BleManager bleManager) {
        bleManager.startScanningForProducts();
    }

    @Override
    public void onGetHomeUserProductsRequestSuccess(List<Product> productList, boolean showProductAddedDialog) {
        // The list is stored before subscribing, so a later websocket reconnect can resubscribe to
        // it.
        this.mProductList = productList;
        mCurrentUser.setProducts(mProductList);
        if (!mProductList.isEmpty()) {
            WebSocketServiceProvider.getInstance().subscribeToDeviceTopic(mProductList);
        }
        mHomeScreenInteractor.onGetProductsRequestSuccess(productList, showProductAddedDialog);
        // User info and cart count are requested after the interactor has the products; the
        // failure path below does the same, so the welcome text and cart still appear when loading
        // fails.
        getUserInfo();
        requestCartCountIfEcomEnabled();
    }

    @Override
    public void onGetHomeUserProductsRequestFail(int... errorCode) {
        mHomeScreenInteractor.onGetProductsRequestFail(errorCode);
        getUserInfo();
        requestCartCountIfEcomEnabled();
    }

    @Override
    public void onRemoveProductSuccess(String iprId) {
        // The lookup runs before the list is reloaded, while the removed product is still held by
        // the user. If the product is not found, the analytics event and the Bluetooth disconnect
        // are skipped, but the UI is still told and the reload still happens.
        final Product removedProduct = mCurrentUser.getUserProduct(iprId);
        if (removedProduct != null) {
            sendProductDeletedAnalyticsEvent(removedProduct.getModelNumber());
            BleManager.getSharedInstance().disconnectProduct(removedProduct.getConnectableIprIds());
        }
        mHomeScreenInteractor.onRemoveProductRequestSuccess(iprId);
        getHomeUserTools(false);
    }

    @Override
    public void onRemoveProductFailure(String errorCode) {
        mHomeScreenInteractor.onRemoveProductRequestFailure(errorCode);
    }

    @Override
    public void onGetPreferredDearRequestSuccess(Dealer dealer) {
        mHomeScreenInteractor.onGetFavDealerRequestSuccess(dealer);
        // A null or empty dealer id skips the detail prefetch; the interactor has already received
        // the dealer either way.
        if (!TextUtils.isEmpty(dealer.getDealerID())) {
            prefetchFavDealerDetails(dealer.getDealerID());
        }
    }
    private void prefetchFavDealerDetails(String dealerID) {
        getDealerInfoV2(dealerID, mCurrentLatLng);
    }
    private void getDealerInfoV2(String dealerID, LatLng currentLatLng) {
        // No listener is passed, so nothing in this class consumes the reply.
        new DealerInfoV2Request(dealerID, currentLatLng).getDealerInfo(null);
    }

    @Override
    public void onGetPreferredDearRequestFail() {
        mHomeScreenInteractor.onGetFavDealerRequestFailure();
    }


    //Event bus callbacks
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Cart cart) {
        // A cart whose session id is null or empty is reported as a failed count rather than a
        // count of zero.
        if (TextUtils.isEmpty(cart.getSessionId())) {
            mHomeScreenInteractor.onGetCartCountFail();
        } else {
            mHomeScreenInteractor.onGetCartCountSuccess(cart);
        }
    }

    void requestCartCountIfEcomEnabled() {
        //if eCommerce is enabled get cart count
        if(CommerceTypeManager.getInstance().isEComEnabled()) {
            mCartCountRequest.getUserCartCount();
        } else if(CommerceTypeManager.getInstance().isShoppingListEnabled()) {
            mGetShoppingListItemsRequest.getItems(this);
        }
    }

    private void sendProductDeletedAnalyticsEvent(String modelId) {
        Bundle bundle = new Bundle();
        bundle.putString("model_id", modelId);
        AnalyticsManager.getInstance().sendEvent("product_deleted", bundle);
    }

    void setCurrentLatLng(LatLng currentLatLng) {
        mCurrentLatLng = currentLatLng;
    }

    @Override
    public void onGetShoppingListItemsRequestSuccess(ShoppingList shoppingList) {
        mHomeScreenInteractor.onGetShoppingListSuccess();
    }

    @Override
    public void onGetShoppingListItemsRequestFail() {

    }

    /**
     * With an empty or null first name it returns the plain welcome string; otherwise the first
     * name is formatted into the personalised string.
     */
    public String getWelcomeMessage(Context appContext){
        String userFirstName = mCurrentUser.getFirstName();
        return TextUtils.isEmpty(userFirstName) ?
                appContext.getString(R.string.home_welcome_msg) :
                String.format(appContext.getString(R.string.home_welcome_message_with_first_name), userFirstName);
    }

    @Override
    public void onGetUserInfoSuccess() {
        showWelcomeMessage();
    }

    @Override
    public void onGetUserInfoFailed() {
        showWelcomeMessage();
    }

    private void showWelcomeMessage() {
        // The first user-info answer, whether success or failure, shows the message, and later
        // answers do nothing.
        if(!mIsWelcomeMessageShown){
            mHomeScreenInteractor.showWelcomeMessage(getWelcomeMessage(SoldatixConnectApplication.getAppContext()));
            mIsWelcomeMessageShown = true;
        }
    }
    private void prefetchProductDetails(String iprId) {
        GetProductDetailRequest request = new GetProductDetailRequest();
        request.getProductDetails(iprId, null);
    }

    public void onProductRegisteredForOfflineSupport(String iprId) {
        // Details are prefetched only when the device is online, but the registration is recorded
        // and the connected status is published either way.
        if (CommonUtils.isDeviceConnected()) {
            prefetchProductDetails(iprId);
        }
        OfflineRegisteredProductsManager.INSTANCE.addIprIdToList(iprId);
        ProductConnectionStatus productConnectionStatus = new ProductConnectionStatus();
        productConnectionStatus.setIprId(iprId);
        productConnectionStatus.setDataKey("ConnectedState");
        productConnectionStatus.setDataType("BT_CONNECTED");
        ProductStatusDataManager.ConnectionStatusManager.getInstance().updateConnectionStatus(iprId, productConnectionStatus);
        // Posting through EventBus reaches every subscriber of ProductConnectionStatus, including
        // this manager while it is registered, which forwards the status to the interactor.
        EventBus.getDefault().post(productConnectionStatus);
    }

    /**
     * Mirrors registration but publishes DISCONNECTED and fetches no details.
     */
    public void onProductUnregisteredForOfflineSupport(String iprId) {
        OfflineRegisteredProductsManager.INSTANCE.removeIprIdFromList(iprId);
        ProductConnectionStatus productConnectionStatus = new ProductConnectionStatus();
        productConnectionStatus.setIprId(iprId);
        productConnectionStatus.setDataKey("ConnectedState");
        productConnectionStatus.setDataType("DISCONNECTED");
        ProductStatusDataManager.ConnectionStatusManager.getInstance().updateConnectionStatus(iprId, productConnectionStatus);
        EventBus.getDefault().post(productConnectionStatus);
    }

}
