/*
 * Holds the signed-in user's session and profile as a lazily created singleton, persisted in an
 * obscured SharedPreferences file. getCurrentUser is the only place a User is constructed, so
 * instance methods that write through currentUser act on the same object as this once it exists.
 * Server JSON enters through populateFromJSONObject and populateUserDetailsFromJSONObject,
 * storeUser writes the session keys and reloads them, and logout blanks the stored keys and clears
 * linked caches. Login state depends only on a non-empty stored user ID.
 */
package com.soldatix.connect.commons.entities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.offlinegateway.OfflineRegisteredProductsManager;
import com.soldatix.connect.features.toolshedhome.settings.batterysetting.BatterySettingsManager;
import com.soldatix.connect.utils.ObscuredSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User {

    private static final String TAG = User.class.getSimpleName();
    private static final String USERID_KEY = "UserID";
    private static final String ACCESSTOKEN_KEY = "AccessToken";
    private static final String REFRESH_KEY = "RefreshKey";
    private static final String PROVIDER = "Provider";
    private static final String EMAIL = "Email";
    private static final String LAST_EMAIL = "LastEmail";
    private static final String FIRST_NAME = "FirstName";
    private static final String LAST_NAME = "LastName";
    private static final String FAV_DEALER = "Dealer";
    private static final String COUNTRY_CODE = "CountryCode";
    private static final String HC_CONSENT = "HCEmailConsent";
    private static final String PREFS_FILE_NAME = "userprefs";
    public static final String SOLDATIX_PROVIDER_STRING = "soldatix";
    private static User currentUser;
    private String mUserID;
    private String mAccessToken;
    private String mRefreshToken;
    private String mProvider;
    private String mFirstName;
    private String mLastName;
    private String mUserName;
    private String mEmail;
    private String mLastEmail;
    private List<String> mRoles;
    private List<Product> mProducts;
    private Dealer mFavDealer;
    private String mCountry;
    private boolean mHasUserConsent;
    /**
     * Each instance wraps the userprefs file in ObscuredSharedPreferences at construction, so the
     * application context must already be available when getCurrentUser first runs.
     */
    private SharedPreferences prefs = new ObscuredSharedPreferences(SoldatixConnectApplication.getAppContext(), SoldatixConnectApplication.getAppContext().getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE));

    private User() {
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userId) {
        mUserID = userId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public String getFirstName() {
        return mFirstName == null ? "" : mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName == null ? "" : mLastName;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
        // Setting the country persists it at once and calls Request.deleteOfflineCacheData, so
        // cached offline data is dropped on every call, even when the value is unchanged.
        prefs.edit().putString(COUNTRY_CODE, mCountry).apply();
        Request.deleteOfflineCacheData();
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public List<String> getRoles() {
        return mRoles;
    }

    public void setRoles(List<String> roles) {
        mRoles = roles;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public Dealer getFavDealer() {
        // Reads the dealer from preferences on each call rather than from mFavDealer, so callers
        // see whatever setFavDealer wrote or removeFavDealer cleared.
        Gson gson= new Gson();
        return gson.fromJson(prefs.getString(FAV_DEALER, ""),Dealer.class);
    }

    public void setFavDealer(Dealer favDealer) {
        mFavDealer = favDealer;
        Gson gson = new Gson();
        String jsonDealer = gson.toJson(mFavDealer);
        prefs.edit().putString(FAV_DEALER, jsonDealer).apply();
    }

    public void removeFavDealer() {
        mFavDealer = null;
        prefs.edit().putString(FAV_DEALER, "").apply();
    }

    /**
     * Expects data.id as the access token and data.attributes holding user_id, provider,
     * refresh_token, first_name and last_name. Fields are assigned in that order, so a missing key
     * logs the JSONException, keeps the fields already assigned and leaves the later ones
     * unchanged. Nothing is persisted here; storeUser must follow.
     */
    public void populateFromJSONObject(JSONObject rootObject) {
        if (currentUser == null) {
            currentUser = getCurrentUser();
        }

        try {
            JSONObject dataObject = rootObject.getJSONObject("data");
            JSONObject attr = dataObject.getJSONObject("attributes");
            currentUser.mAccessToken = dataObject.getString("id");
            currentUser.mUserID = attr.getString("user_id");
            currentUser.mProvider = attr.getString("provider");
            currentUser.mRefreshToken = attr.getString("refresh_token");
            currentUser.mFirstName = attr.getString("first_name");
            currentUser.mLastName = attr.getString("last_name");
        } catch (JSONException exception) {
            Log.e(TAG, exception.toString());
        }
    }

    /**
     * Unlike populateFromJSONObject, this does not create currentUser, so it must already exist.
     * Country comes from custom_attributes.hc_country, or null when absent; it and the in-memory
     * consent flag are written to preferences, and consent itself is not read from the JSON. Roles
     * are appended to the existing list, so calling twice repeats them.
     */
    public void populateUserDetailsFromJSONObject(String rawJsonDetails) {
        try {
            JSONObject rootObject = new JSONObject(rawJsonDetails);
            JSONObject attr = rootObject.getJSONObject("data").getJSONObject("attributes");
            JSONObject customAttr;
            currentUser.mFirstName = attr.getString("first_name");
            currentUser.mLastName = attr.getString("last_name");
            currentUser.mUserName = attr.getString("username");
            JSONArray tempRoles = attr.getJSONArray("roles");
            if (attr.has("custom_attributes")) {
                customAttr = attr.getJSONObject("custom_attributes");
                currentUser.mCountry = customAttr.has("hc_country") ? customAttr.getString("hc_country") : null;
                prefs.edit().putString(COUNTRY_CODE, currentUser.mCountry).apply();
                prefs.edit().putBoolean(HC_CONSENT, currentUser.mHasUserConsent).apply();
            } else {
                currentUser.mCountry = null;
                currentUser.mHasUserConsent = false;
            }
            if (mRoles == null) {
                mRoles = new ArrayList<>();
            }
            for (int i = 0; i < tempRoles.length(); i++) {
                mRoles.add((String)tempRoles.get(i));
            }
        } catch (JSONException exception) {
            Log.e(TAG, exception.toString());
        }
    }

    /**
     * Each key is written with commit, which blocks until stored; LAST_EMAIL receives the current
     * email so it survives logout. loadCurrentUser then re-reads the stored values into
     * currentUser, and the method returns true whatever the commit results are.
     */
    public boolean storeUser() {
        prefs.edit().putString(USERID_KEY, mUserID).commit();
        prefs.edit().putString(REFRESH_KEY, mRefreshToken).commit();
        prefs.edit().putString(ACCESSTOKEN_KEY, mAccessToken).commit();
        prefs.edit().putString(PROVIDER, mProvider).commit();
        prefs.edit().putString(EMAIL, mEmail).commit();
        prefs.edit().putString(LAST_EMAIL, mEmail).commit();
        prefs.edit().putString(FIRST_NAME, mFirstName).commit();
        prefs.edit().putString(LAST_NAME, mLastName).commit();

        loadCurrentUser();
        return true;
    }

    public boolean isUserLoggedIn() {
        // Logged in means a non-empty stored user ID; logout writes an empty ID, which turns this
        // false.
        return !TextUtils.isEmpty(prefs.getString(USERID_KEY, ""));
    }

    /**
     * Creates the singleton and fills it from preferences on the first call; later calls return
     * the same object without reloading.
     */
    public static User getCurrentUser() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.loadCurrentUser();
        }
        return currentUser;
    }

    private void loadCurrentUser() {
        // Session fields load only when logged in; a missing country defaults to an empty string
        // and consent to false.
        if (isUserLoggedIn()) {
            currentUser.mUserID = prefs.getString(USERID_KEY, "");
            currentUser.mAccessToken = prefs.getString(ACCESSTOKEN_KEY, "");
            currentUser.mRefreshToken = prefs.getString(REFRESH_KEY, "");
            currentUser.mProvider = prefs.getString(PROVIDER, "");
            currentUser.mEmail = prefs.getString(EMAIL, "");
            currentUser.mCountry = prefs.getString(COUNTRY_CODE, "");
            currentUser.mHasUserConsent = prefs.getBoolean(HC_CONSENT, false);
            Gson gson = new Gson();
            Dealer dealer = gson.fromJson(prefs.getString(FAV_DEALER, ""), Dealer.class);
            currentUser.mFavDealer = dealer;
        }
        // Read even when logged out, because logout does not clear LAST_EMAIL.
        currentUser.mLastEmail = prefs.getString(LAST_EMAIL, "");
    }

    /**
     * The stored keys are blanked with apply, which writes asynchronously. Battery notification
     * preferences, the favourite-dealer dismissed flag, in-memory products, the offline request
     * cache, the favourite dealer and offline registered products are then cleared. The stored
     * names and LAST_EMAIL remain.
     */
    public boolean logout() {
        prefs.edit().putString(USERID_KEY, "").apply();
        prefs.edit().putString(REFRESH_KEY, "").apply();
        prefs.edit().putString(ACCESSTOKEN_KEY, "").apply();
        prefs.edit().putString(PROVIDER, "").apply();
        prefs.edit().putString(EMAIL, "").apply();
        prefs.edit().putString(COUNTRY_CODE, "").apply();
        prefs.edit().putBoolean(HC_CONSENT, false).apply();
        BatterySettingsManager.clearNotificationPreference();
        SoldatixConnectApplication.getAppSharedPreferences().edit().putBoolean("FAVOURITE_DEALER_VIEW_DISMISSED_KEY", false).apply();

        setProducts(null);
        Request.deleteOfflineCacheData();
        removeFavDealer();
        OfflineRegisteredProductsManager.INSTANCE.clearData();
        return true;
    }

    /**
     * Names change only when both keys are present, so a payload with just one of them leaves both
     * untouched; currentUser must already exist.
     */
    public static void parseUserFromCheckoutJSONObject(JSONObject jsonObject) throws JSONException {

        if (jsonObject.has("firstName") && jsonObject.has("lastName")) {
            currentUser.setFirstName(jsonObject.getString("firstName"));
            currentUser.setLastName(jsonObject.getString("lastName"));
        }
    }

    public void setUserName(String firstName, String lastName) {
        currentUser.setFirstName(firstName);
        currentUser.setLastName(lastName);
    }

    public List<Product> getProducts() {
        return mProducts;
    }

    public void setProducts(List<Product> mProducts) {
        currentUser.mProducts = mProducts;
    }

    /**
     * Linear scan that returns true as soon as any product lists iprId among its connectable IPR
     * ids, and false when there are no products.
     */
    public boolean isUserProduct(String iprId) {
        if (getCurrentUser().getProducts() != null) {
            for (Product product : getCurrentUser().getProducts()) {
                if (product.getConnectableIprIds().contains(iprId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isUserProduct, but returns the first matching product, or null.
     */
    public Product getUserProduct(String iprId) {

        if (getCurrentUser().getProducts() != null) {
            for (Product product : getCurrentUser().getProducts()) {
                if (product.getConnectableIprIds().contains(iprId)) {
                    return product;
                }
            }
        }
        return null;
    }

    public boolean hasUserAddedAnyProduct() {
        return getCurrentUser().getProducts() != null && !getCurrentUser().getProducts().isEmpty();
    }

    /**
     * Returns a new list of products whose category equals BATTERIES ignoring case, so Batteries
     * matches; the list is empty, not null, when there are no products.
     */
    public ArrayList<Product> getUserBatteryProducts() {
        ArrayList<Product> batteryProductsList = new ArrayList<Product>();
        if (getCurrentUser().getProducts() != null) {
            for (Product product : getCurrentUser().getProducts()) {
                if (product.getCategory().equalsIgnoreCase("BATTERIES")) {
                    batteryProductsList.add(product);
                }
            }
        }
        return batteryProductsList;

    }

    public String getLastEmail() {
        return mLastEmail;
    }

    public void setLastEmail(String lastEmail) {
        this.mLastEmail = lastEmail;
    }

    public boolean hasUserConsentProvided() {
        return currentUser.mHasUserConsent;
    }

    /**
     * Updates the in-memory flag and persists it asynchronously with apply.
     */
    public void setUserConsent(boolean isConsentProvided) {
        currentUser.mHasUserConsent = isConsentProvided;
        prefs.edit().putBoolean(HC_CONSENT, currentUser.mHasUserConsent).apply();
    }
}
