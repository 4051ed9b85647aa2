/*
 * Models the shopping cart as one shared instance filled from JSON responses. parseCart writes the
 * item count, total price and item list into the cart it is given. The two other static parse
 * methods pass the shared instance. parseInitialCartInfo sets only the session id and the count,
 * so items from an earlier full parse remain. resetCart drops the shared instance, and the next
 * getCartInstance call starts a new cart with an empty session id.
 */
package com.soldatix.connect.commons.entities;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart implements Serializable {

    /**
     * Null until getCartInstance is first called, and null again after resetCart.
     */
    private static Cart mUserCart;
    private String mSessionId = "";
    private PriceModel mCartTotalPrice;
    private int mNumberOfCartItems;
    private String mFavDealerPhoneNumber;

    private ArrayList<ConsumableItem> mCartItemsList;

    private Cart() {
    }

    public static Cart getCartInstance() {
        if (mUserCart == null) {
            mUserCart = new Cart();
        }
        return mUserCart;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public PriceModel getCartTotalPrice() {
        return mCartTotalPrice;
    }

    public void setCartTotalPrice(PriceModel cartTotalPrice) {
        mCartTotalPrice = cartTotalPrice;
    }

    public int getNumberOfCartItems() {
        return mNumberOfCartItems;
    }

    public void setNumberOfCartItems(int numberOfCartItems) {
        mNumberOfCartItems = numberOfCartItems;
    }

    public ArrayList<ConsumableItem> getCartItemsList() {
        return mCartItemsList;
    }

    public void setCartItemsList(ArrayList<ConsumableItem> cartItemsList) {
        mCartItemsList = cartItemsList;
    }

    public static synchronized Cart parseCartScreenInfoJsonObject(JSONObject cartScreenObj) throws JSONException {
        final JSONObject cartJson = cartScreenObj.getJSONObject("cart");
        // Overwrites the shared cart in place, so earlier references from getCartInstance see the
        // new values unless resetCart ran in between.
        return parseCart(getCartInstance(), cartJson);
    }

    public static synchronized Cart parseCart(Cart cart, JSONObject cartJson) throws JSONException {
        // Neither the session id nor the dealer phone number is touched here.
        cart.setNumberOfCartItems(cartJson.getInt("numberOfItems"));
        cart.setCartTotalPrice(PriceModel.parsePriceModel(cartJson.getJSONObject("totalPrice")));
        final JSONArray cartItemsJsonArray = cartJson.getJSONArray("cartItems");
        // Each parse builds a new list, so an empty "cartItems" array leaves an empty list and no
        // earlier items.
        ArrayList<ConsumableItem> cartItemsList = new ArrayList<>(0);
        if (cartItemsJsonArray.length() > 0) {
            for (int i = 0; i < cartItemsJsonArray.length(); i++) {
                cartItemsList.add(ConsumableItem.parseConsumableDetailsJSONObject(cartItemsJsonArray.getJSONObject(i)));
            }
        }
        cart.setCartItemsList(cartItemsList);
        return cart;
    }

    public static synchronized Cart parseCartInfoJsonObject(JSONObject cartJson) throws JSONException {
        return parseCart(getCartInstance(), cartJson);
    }

    public String getFavDealerPhoneNumber() {
        return mFavDealerPhoneNumber;
    }

    public void setFavDealerPhoneNumber(String favDealerPhoneNumber) {
        mFavDealerPhoneNumber = favDealerPhoneNumber;
    }

    /**
     * Sets the session id and cart item count on the shared cart.
     */
    public void parseInitialCartInfo(JSONObject cartScreenObj) throws JSONException {
        // Writes to the shared instance, which differs from this object when the method is called
        // on a cart parsed some other way.
        getCartInstance().setSessionId(cartScreenObj.getString("sessionId"));
        getCartInstance().setNumberOfCartItems(cartScreenObj.getInt("numberOfItems"));
        Log.d("okhttp", "Cart count set");
    }

    public void resetCart() {
        mUserCart = null;
    }
}
