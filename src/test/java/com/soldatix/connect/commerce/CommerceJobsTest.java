/*
 * Robolectric tests for buying parts. A backend is started per test, and home is launched for a
 * logged-in user until the singleton CommerceTypeManager reports the expected commerce type. The
 * tests then drive ConsumableInfoActivity, whose ComScreenType extra selects consumable info or
 * cart. Fragments are found by tag once their views exist, list rows are bound by hand from each
 * adapter, and private fields are read by reflection. pay plays the browser for the payment web
 * view: it posts the app's form to the billing URL, hands the redirect target to the web view
 * client and reports which result fragment appears.
 */
package com.soldatix.connect.commerce;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.backend.CommerceArea;
import com.soldatix.connect.AppStart;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.maintenance.MaintenanceJobsTest;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.commons.commercemanager.CommerceType;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ShoppingList;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ProductPartsCategoriesFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart.CartFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist.ShoppingListFragment;
import com.soldatix.connect.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.soldatix.connect.addproduct.AddByBluetoothTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36–J39: parts by category, consumable info per commerce type, cart, checkout, order summary, payment, shopping list. */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest {
    /**
     * The product id that browsePartsAndKeepAShoppingList opens through
     * MaintenanceJobsTest.openProduct.
     */
    private static final String C120 = "8a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";
    /**
     * Sent as the IprId extra with every consumable info screen opened here.
     */
    private static final String L20 = "2d3e4f5a-6b7c-4d8e-9fa0-b1c2d3e4f5a6";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // No one is logged in here; each test logs in its own user, through home or directly.
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    /** Logs in and opens home, which learns the country's commerce type; home is returned. */
    private static Activity home(String email, CommerceType type) throws Exception {
        AppTestSupport.logIn(email, "secret123");
        Activity home = AppStart.launch();
        AppTestSupport.waitUntil(() -> CommerceTypeManager.getInstance().getCommerceType() == type);
        return home;
    }

    private static ConsumableInfoActivity open(Intent intent) {
        // The activity is built with the given intent and taken through setup, so its fragments
        // are created at once.
        return Robolectric.buildActivity(ConsumableInfoActivity.class, intent).setup().get();
    }

    private static ConsumableInfoActivity consumableInfo(String article, String iprId) {
        // Consumable info for one article. The CategoryType is always CHAINS here; the
        // ComScreenType picks the info screen rather than the cart.
        return open(new Intent().putExtra("ComScreenType", ConsumableInfoActivity.ScreenType.CONSUMABLES_INFO)
                .putExtra("ArticleNumber", article).putExtra("IprId", iprId).putExtra("CategoryType", "CHAINS"));
    }

    private static Fragment top(FragmentActivity activity, String tag) throws InterruptedException {
        // Waits for both the tag and a created view: a fragment that has been added but has no
        // view yet would make getView() null for the caller.
        AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView filled(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // Needs an adapter with at least one item, so an empty list never satisfies the wait.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Picks a quantity in the number picker dialog the screen shows and confirms it. */
    private static void pickQuantity(int quantity) {
        // Uses the newest dialog; it must be the number picker's, or the view lookups return null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dialog_number_picker)).setValue(quantity);
        dialog.findViewById(R.id.np_dialog_ok_text).performClick();
    }

    @Test
    public void browsePartsAndKeepAShoppingList() throws Exception {
        home("ann@example.com", CommerceType.SHOPPING_LIST);
        ProductDetailActivity product = MaintenanceJobsTest.openProduct(C120);
        View parts = null;
        // Any ProductPartsCategoriesFragment among the product screen's fragments is used; if
        // several were present, the last one wins.
        for (Fragment tab : product.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ProductPartsCategoriesFragment) parts = tab.getView();
        }
        RecyclerView categories = filled(parts, R.id.parts_recycler_view);
        assertEquals("Chains and oil", text(row(categories, 0), R.id.category_text));
        // The click goes through the freshly bound row's listener, which opens the consumables of
        // the first category.
        row(categories, 0).findViewById(R.id.product_item_layout).performClick();

        View items = top(product, "ProductPartConsumablesByCategoryFragment").getView();
        RecyclerView consumables = filled(items, R.id.part_items_recycler_view);
        // The first category holds two consumables, and the first is the 14-inch chain.
        assertEquals(2, consumables.getAdapter().getItemCount());
        assertEquals("Saw chain 14\"", text(row(consumables, 0), R.id.part_item_name_txt));
        row(consumables, 0).performClick();
        // Tapping the row starts consumable info; its intent is opened the same way the app would.
        Intent started = shadowOf(product).getNextStartedActivity();
        assertEquals(ConsumableInfoActivity.ScreenType.CONSUMABLES_INFO, started.getSerializableExtra("ComScreenType"));

        ConsumableInfoActivity info = open(started);
        View infoView = top(info, "ConsumableInfoFragment").getView();
        AppTestSupport.waitUntil(() -> infoView.findViewById(R.id.consumable_info_addToShoppingList_layout).getVisibility() == View.VISIBLE);
        assertEquals("Saw chain 14\"", text(infoView, R.id.consumable_info_nameTxt));
        infoView.findViewById(R.id.consumable_info_addToShoppingList_layout).performClick();
        // Waits until the layout is enabled before opening the shopping list from the toolbar.
        AppTestSupport.waitUntil(() -> infoView.findViewById(R.id.consumable_info_addToShoppingList_layout).isEnabled());

        // The list from the toolbar: the added chain is on it; change a quantity, then remove an item.
        info.findViewById(R.id.com_toolbar_optionImg).performClick();
        ShoppingListFragment list = (ShoppingListFragment) top(info, ShoppingListFragment.TAG_SHOPPING_LIST_FRAGMENT);
        RecyclerView rows = filled(list.getView(), R.id.shopping_list_items_recyclerView);
        // Three rows: the newly added chain is the third, after two items the list already had.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Saw chain 14\"", text(row(rows, 2), R.id.shopping_list_item_name));
        // Called on the fragment directly with the list's first item, as its row would. The
        // quantity is then set to 5 in the picker.
        list.onEditQuantity(itemAt(list, 0));
        pickQuantity(5);
        AppTestSupport.waitUntil(() -> text(row(rows, 0), R.id.shopping_list_item_quantity_txt).contains("5"));
        // Removing asks for confirmation; the dialog's positive button confirms, and the count
        // drops from 3 to 2.
        list.onRemoveItem(itemAt(list, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
    }

    private static ConsumableItem itemAt(ShoppingListFragment list, int position) {
        // Reads the fragment's private mShoppingList, so the items passed on are the very objects
        // the fragment holds.
        return ((ShoppingList) field(list, "mShoppingList")).getItemsList().get(position);
    }

    @Test
    public void addToCartCheckOutAndPay() throws Exception {
        // This user's country uses the ECOM type, which shows add-to-cart instead of the shopping
        // list.
        Activity home = home("ben@example.com", CommerceType.ECOM);
        ConsumableInfoActivity info = consumableInfo("580-01", L20);
        View infoView = top(info, "ConsumableInfoFragment").getView();
        AppTestSupport.waitUntil(() -> infoView.findViewById(R.id.consumable_info_addToCart_layout).getVisibility() == View.VISIBLE);
        infoView.findViewById(R.id.consumable_info_addToCart_layout).performClick();
        AppTestSupport.waitUntil(() -> infoView.findViewById(R.id.consumable_info_addToCart_layout).isEnabled());
        // Closing info returns to home, whose menu then opens the cart.
        info.finish();

        // The cart from the menu of any screen, here home.
        shadowOf(home).clickMenuItem(BaseActivity.MENU_COMMERCE);
        Intent cartIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsumableInfoActivity.ScreenType.CART, cartIntent.getSerializableExtra("ComScreenType"));
        ConsumableInfoActivity shop = open(cartIntent);
        CartFragment cart = (CartFragment) top(shop, CartFragment.TAG_CART_FRAGMENT);
        RecyclerView cartRows = filled(cart.getView(), R.id.cart_items_recyclerView);
        // Two rows hold three items in all, so the cart's count is not the number of rows.
        assertEquals(2, cartRows.getAdapter().getItemCount());
        assertEquals(3, Cart.getCartInstance().getNumberOfCartItems());

        cart.getView().findViewById(R.id.cart_go_to_checkout_btn).performClick();
        View checkout = top(shop, "CheckoutFragment").getView();
        // Checkout is filled in only after it shows the logged-in user's email, so the form is
        // loaded before typing.
        AppTestSupport.waitUntil(() -> text(checkout, R.id.checkout_contact_email_txt).equals("ben@example.com"));
        // A missing field keeps the order summary closed and marks the field.
        fill(checkout, R.id.checkout_firstName_value, "Ben");
        fill(checkout, R.id.checkout_lastName_value, "Carter");
        checkout.findViewById(R.id.checkout_go_to_orderSummary_btn).performClick();
        // With only the names filled, the city error shows and no order summary fragment is added.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.checkout_error_city_text).getVisibility());
        assertEquals(null, shop.getSupportFragmentManager().findFragmentByTag("OrderSummaryFragment"));
        View summary = toOrderSummary(shop);
        assertTrue(text(summary, R.id.order_summary_shipping_address).contains("Baker Street"));
        summary.findViewById(R.id.order_summary_agreedTc_Img).performClick();
        summary.findViewById(R.id.order_summary_go_to_payment_btn).performClick();
        Fragment payment = top(shop, "PaymentFragment");
        // previousForm is null, so pay waits for any form. This first attempt is expected to end
        // on the refusal screen.
        assertEquals("PaymentRefusedFragment", pay(shop, payment, null));
        assertEquals(View.VISIBLE, findText(top(shop, "PaymentRefusedFragment").getView(), shop.getString(R.string.newEcom_payment_refused)).getVisibility());

        // Back to payment from the refusal: an error of the billing service, then paid; the cart is emptied.
        String form = (String) field(payment, "mPaymentFormContent");
        // The backend's next result is set before going back to payment, so the retry's form is
        // answered with it.
        backend.area(CommerceArea.class).nextPayment("ERROR");
        top(shop, "PaymentRefusedFragment").getView().findViewById(R.id.payment_close_btn).performClick();
        payment = top(shop, "PaymentFragment");
        assertEquals("PaymentErrorFragment", pay(shop, payment, form));
        form = (String) field(payment, "mPaymentFormContent");
        backend.area(CommerceArea.class).nextPayment("AUTHORISED");
        top(shop, "PaymentErrorFragment").getView().findViewById(R.id.payment_close_btn).performClick();
        // An authorised payment shows the complete screen and leaves the cart with no items.
        assertEquals("PaymentCompleteFragment", pay(shop, top(shop, "PaymentFragment"), form));
        assertEquals(0, Cart.getCartInstance().getNumberOfCartItems());
    }

    private static Object field(Object owner, String name) {
        // Looks only among fields declared by the object's own class; a field declared only in a
        // superclass is not found. Any lookup or access failure becomes an AssertionError, so the
        // test fails with the cause.
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the shipping address on the checkout screen and goes on to the order summary. */
    private static View toOrderSummary(ConsumableInfoActivity shop) throws InterruptedException {
        View checkout = top(shop, "CheckoutFragment").getView();
        AppTestSupport.waitUntil(() -> text(checkout, R.id.checkout_contact_email_txt).equals("ben@example.com"));
        fill(checkout, R.id.checkout_firstName_value, "Ben");
        fill(checkout, R.id.checkout_lastName_value, "Carter");
        fill(checkout, R.id.checkout_streetName_value, "Baker Street");
        fill(checkout, R.id.checkout_houseNo_value, "221");
        fill(checkout, R.id.checkout_postalCode_value, "NW1 6XE");
        fill(checkout, R.id.checkout_city_value, "London");
        checkout.findViewById(R.id.checkout_go_to_orderSummary_btn).performClick();
        return top(shop, "OrderSummaryFragment").getView();
    }

    private static ConsumableInfoActivity cartFromMenu(Activity screen) {
        // Opens the cart from the given screen's menu. It checks the started intent asks for the
        // cart screen, then builds that activity.
        shadowOf(screen).clickMenuItem(BaseActivity.MENU_COMMERCE);
        Intent cartIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsumableInfoActivity.ScreenType.CART, cartIntent.getSerializableExtra("ComScreenType"));
        return open(cartIntent);
    }

    @Test
    public void outOfStockPendingErrorAndEmptyCart() throws Exception {
        Activity home = home("ben@example.com", CommerceType.ECOM);
        // An article out of stock cannot be added.
        ConsumableInfoActivity info = consumableInfo("582-03", L20);
        View infoView = top(info, "ConsumableInfoFragment").getView();
        AppTestSupport.waitUntil(() -> infoView.findViewById(R.id.consumable_info_addToCart_layout).getVisibility() == View.VISIBLE);
        infoView.findViewById(R.id.consumable_info_addToCart_layout).performClick();
        AppTestSupport.waitUntil(() -> infoView.findViewById(R.id.consumable_info_addToCart_layout).isEnabled());
        // Waits for the snackbar text first, since comparing straight away would see null.
        AppTestSupport.waitUntil(() -> snackbar(info) != null);
        assertEquals(info.getString(R.string.newEcom_unable_to_update_cart), snackbar(info));

        // More chains than the 3 in stock: the order summary's cart check stops the payment.
        ConsumableInfoActivity shop = cartFromMenu(home);
        CartFragment cart = (CartFragment) top(shop, CartFragment.TAG_CART_FRAGMENT);
        filled(cart.getView(), R.id.cart_items_recyclerView);
        // Five of the first cart item, more than the three in stock. The cart count then reaches
        // exactly 5.
        cart.onEditQuantity(Cart.getCartInstance().getCartItemsList().get(0));
        pickQuantity(5);
        AppTestSupport.waitUntil(() -> Cart.getCartInstance().getNumberOfCartItems() == 5);
        cart.getView().findViewById(R.id.cart_go_to_checkout_btn).performClick();
        // Switching on save address makes the next checkout come back with the address filled in.
        top(shop, "CheckoutFragment").getView().findViewById(R.id.checkout_saveAddress_switch_img).performClick();
        View summary = toOrderSummary(shop);
        summary.findViewById(R.id.order_summary_agreedTc_Img).performClick();
        summary.findViewById(R.id.order_summary_go_to_payment_btn).performClick();
        // Waits for a showing dialog that has a title view; the title must say the item is out of
        // stock.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        assertEquals(shop.getString(R.string.newEcom_not_in_stock),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        // The stock check ends the flow before any payment fragment is added.
        assertEquals(null, shop.getSupportFragmentManager().findFragmentByTag("PaymentFragment"));

        // Back within stock: pending, then an error from the billing service.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The cart fragment is looked up again by tag rather than reusing the earlier reference.
        cart = (CartFragment) top(shop, CartFragment.TAG_CART_FRAGMENT);
        cart.onEditQuantity(Cart.getCartInstance().getCartItemsList().get(0));
        pickQuantity(1);
        AppTestSupport.waitUntil(() -> Cart.getCartInstance().getNumberOfCartItems() == 1);
        // Set before the checkout, so the payment made below comes back pending.
        backend.area(CommerceArea.class).nextPayment("PENDING");
        cart.getView().findViewById(R.id.cart_go_to_checkout_btn).performClick();
        // The address saved with the first order comes back filled in.
        View checkout = top(shop, "CheckoutFragment").getView();
        // The street is already filled from the first order's saved address before toOrderSummary
        // types it again.
        AppTestSupport.waitUntil(() -> text(checkout, R.id.checkout_streetName_value).equals("Baker Street"));
        summary = toOrderSummary(shop);
        summary.findViewById(R.id.order_summary_agreedTc_Img).performClick();
        summary.findViewById(R.id.order_summary_go_to_payment_btn).performClick();
        assertEquals("PaymentPendingFragment", pay(shop, top(shop, "PaymentFragment"), null));

        // Removing the last item leaves an empty cart that cannot be checked out.
        ConsumableInfoActivity again = cartFromMenu(home);
        CartFragment emptied = (CartFragment) top(again, CartFragment.TAG_CART_FRAGMENT);
        filled(emptied.getView(), R.id.cart_items_recyclerView);
        emptied.onRemoveItem(Cart.getCartInstance().getCartItemsList().get(0));
        // Removing the only item shows the empty layout, and checkout is disabled.
        AppTestSupport.waitUntil(() -> emptied.getView().findViewById(R.id.cart_empty_layout).getVisibility() == View.VISIBLE);
        assertFalse(emptied.getView().findViewById(R.id.cart_go_to_checkout_btn).isEnabled());
    }

    @Test
    public void backLeavesCheckoutThenTheCart() throws Exception {
        Activity home = home("ben@example.com", CommerceType.ECOM);
        ConsumableInfoActivity shop = cartFromMenu(home);
        CartFragment cart = (CartFragment) top(shop, CartFragment.TAG_CART_FRAGMENT);
        filled(cart.getView(), R.id.cart_items_recyclerView);
        cart.getView().findViewById(R.id.cart_go_to_checkout_btn).performClick();
        top(shop, "CheckoutFragment");

        // Back from checkout pops it, leaving the cart; the checkout tag then finds nothing.
        shop.onBackPressed();
        top(shop, CartFragment.TAG_CART_FRAGMENT);
        assertEquals(null, shop.getSupportFragmentManager().findFragmentByTag("CheckoutFragment"));
        // The toolbar's navigation button on the cart closes the whole activity.
        shop.findViewById(R.id.com_toolbar_navImg).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void dealerShopLinkOrNoCommerce() throws Exception {
        // Logged in but home not launched: the commerce type is set by hand below instead.
        AppTestSupport.logIn("ben@example.com", "secret123");
        // As home sets it for a country whose parts are sold by dealers' own shops.
        CommerceTypeManager.getInstance().setCommerceType("DCOM");
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        // Registers a browser-like activity for https view intents. The package manager then has
        // an activity to resolve the dealer link to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        ConsumableInfoActivity info = consumableInfo("581-02", L20);
        View dcom = top(info, "ConsumableInfoFragment").getView();
        AppTestSupport.waitUntil(() -> dcom.findViewById(R.id.consumable_info_buyOnline_layout).getVisibility() == View.VISIBLE);
        dcom.findViewById(R.id.consumable_info_buyOnline_layout).performClick();
        // The started intent's data is the dealer shop address for this article, ending in its
        // article number.
        assertEquals("https://dealer-shop.example/581-02", shadowOf(info).getNextStartedActivity().getData().toString());

        // Without commerce only the dealer is offered; with no favourite dealer, finding one opens the dealer map.
        CommerceTypeManager.getInstance().setCommerceType("NONE");
        ConsumableInfoActivity plain = consumableInfo("581-02", L20);
        View none = top(plain, "ConsumableInfoFragment").getView();
        AppTestSupport.waitUntil(() -> none.findViewById(R.id.consumable_info_findDealerBtn).getVisibility() == View.VISIBLE);
        assertEquals("Saw chain 14\"", text(none, R.id.consumable_info_nameTxt));
        none.findViewById(R.id.consumable_info_findDealerBtn).performClick();
        // With no favourite dealer, finding one starts the dealer map activity.
        assertEquals(LocateDealerV2Activity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }

    private static String snackbar(Activity activity) {
        // Looks up the Material library's snackbar text view anywhere in the window. It returns
        // null while no snackbar is shown.
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static void fill(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Acts as the web view's browser: posts the app's form to the billing page and follows it to the result. */
    private static String pay(ConsumableInfoActivity shop, Fragment payment, String previousForm) throws Exception {
        // Waits for a form that is present and differs from previousForm. With null, any form will
        // do; otherwise the app must have built a new one.
        AppTestSupport.waitUntil(() -> field(payment, "mPaymentFormContent") != null && !field(payment, "mPaymentFormContent").equals(previousForm));
        // Opens a real HTTP connection to the payment URL the fragment holds, and posts the form
        // there as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL((String) field(payment, "mPaymentUrl")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(((String) field(payment, "mPaymentFormContent")).getBytes(StandardCharsets.UTF_8));
        }
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the text between "url=" and the next double quote as the redirect target. For a
        // page holding url=X" that target is X. A page without it fails with the page as the
        // message.
        Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(page);
        assertTrue(page, next.find());
        android.webkit.WebView web = payment.getView().findViewById(R.id.payment_webView);
        // Tells the web view client that the redirect page started loading, as a web view
        // following the redirect would. The app reacts by showing a result screen.
        shadowOf(web).getWebViewClient().onPageStarted(web, next.group(1), null);
        String[] tags = {"PaymentRefusedFragment", "PaymentCompleteFragment", "PaymentPendingFragment", "PaymentErrorFragment"};
        // A one-element array, because the lambda below may only read an effectively final
        // variable, not assign it.
        String[] found = new String[1];
        AppTestSupport.waitUntil(() -> {
            for (String tag : tags) {
                // Every tag is checked on each poll. If several result fragments exist, the one
                // latest in the array is reported.
                if (shop.getSupportFragmentManager().findFragmentByTag(tag) != null) found[0] = tag;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
