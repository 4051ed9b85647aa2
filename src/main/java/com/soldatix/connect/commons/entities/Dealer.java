/*
 * Holds one dealer record read from JSON and supplies it to map clustering. The three static
 * parsers build instances from different server responses, and each requires a different set of
 * keys. The preferred-dealer form needs the fewest keys, and the details form also needs the
 * address fields. The search form reads a "dealers" array in which only name, coordinates and id
 * are required per entry. Many setters are private, so inside this type only the parsers fill
 * those fields. Equality and hashing use the dealer id alone, and the ClusterItem methods expose
 * the coordinates and the id to the map.
 */
package com.soldatix.connect.commons.entities;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.DistanceFormatter;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dealer implements Serializable, ClusterItem {
    private static final String TAG = Dealer.class.getSimpleName();

    /**
     * JSON keys used by the three parsers; each constant's text is the exact key looked up in the
     * response, so changing a value changes which field is read.
     */
    private static final String NAME = "name";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String DEALER_ID = "dealerId";
    private static final String OPENING_HOURS = "openingHours";
    private static final String ADDRESS = "address";
    private static final String ZIP_CODE = "zipCode";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String SERVICE_INFO = "serviceInfo";
    private static final String PHONE = "phone";
    private static final String EMAIL = "email";
    private static final String AUTHORIZED = "authorized";
    /**
     * The key text matched in the JSON is "automover", whatever the constant is called.
     */
    private static final String AUTOMOWER = "automover";
    private static final String CROWN_DEALER = "crownDealer";
    private static final String PROVIDES_SERVICE = "providesService";
    private static final String FAVOURITE_DEALER = "favoriteDealer";
    private static final String WEBSITE = "website";
    private static final String RENTAL_INFO = "rentalInfo";
    private static final String DISTANCE = "distance";
    private static final String DISTANCE_UNIT = "distanceUnit";
    private static final String PHONE_OFFICE= "phoneOffice";

    private String mDealerOpeningHours;
    private String mDealerID;
    private String mPhoneNumber;
    private String mName;
    private String mAddress;
    private String mZipCode;
    private String mCity;
    private String mState;
    private String mServiceInfo;
    private String mMaintenanceInfo;
    private double mLatitude;
    private double mLongitude;
    /**
     * Stays false unless the parsed favourite text is "true".
     */
    private boolean mIsFavouriteDealer;
    private boolean mIsAuthorized;
    private boolean mIsAutomover;
    private boolean mIsCrownDealer;
    private boolean mIsProvidesService;
    /**
     * Kept as the server's text; getDistance turns it into a number and getDistanceWithUnit
     * formats it together with mDistanceUnit.
     */
    private String mDistance;
    private String mDistanceUnit;
    private String mEmail;
    private String mWebsite;
    private String mRentalInfo;
    private String mPhoneOfficeNumber;

    public String getPhoneOfficeNumber() {
        return mPhoneOfficeNumber;
    }

    private void setPhoneOfficeNumber(String phoneOfficeNumber) {
        this.mPhoneOfficeNumber = phoneOfficeNumber;
    }

    public boolean isProvidesService() {
        return mIsProvidesService;
    }

    private void setIsProvidesService(boolean isProvidesService) {
        this.mIsProvidesService = isProvidesService;
    }

    public boolean isCrownDealer() {
        return mIsCrownDealer;
    }

    private void setIsCrownDealer(boolean isCrownDealer) {
        this.mIsCrownDealer = isCrownDealer;
    }

    public boolean isAutomover() {
        return mIsAutomover;
    }

    private void setIsAutomover(boolean isAutomover) {
        this.mIsAutomover = isAutomover;
    }

    public boolean isAuthorized() {
        return mIsAuthorized;
    }

    private void setIsAuthorized(boolean isAuthorized) {
        this.mIsAuthorized = isAuthorized;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getZipCode() {
        return mZipCode;
    }

    private void setZipCode(String zipCode) {
        this.mZipCode = zipCode;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    public String getMaintenanceInfo() {
        return mMaintenanceInfo;
    }

    public void setMaintenanceInfo(String mMaintenanceInfo) {
        this.mMaintenanceInfo = mMaintenanceInfo;
    }

    public String getServiceInfo() {
        return mServiceInfo;
    }

    private void setServiceInfo(String serviceInfo) {
        this.mServiceInfo = serviceInfo;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDealerID() {
        return mDealerID;
    }

    private void setDealerID(String dealerID) {
        this.mDealerID = dealerID;
    }

    public String getDealerOpeningHours() {
        return mDealerOpeningHours;
    }

    private void setDealerOpeningHours(String dealerOpeningHours) {
        this.mDealerOpeningHours = dealerOpeningHours;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    private void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public boolean isFavouriteDealer() {
        return mIsFavouriteDealer;
    }

    /**
     * Takes text rather than a boolean. The result is true only for "true" in any letter case, so
     * "TRUE" gives true, while "yes", "1", "" or null give false.
     */
    public void setFavouriteDealer(String favouriteDealer) {
        this.mIsFavouriteDealer = !TextUtils.isEmpty(favouriteDealer) && Boolean.parseBoolean(favouriteDealer);
    }

    /**
     * Parses the distance text, which has a dot as decimal mark, in every device locale.
     */
    public double getDistance() {
        // number starts at 0, so null, empty or non-numeric text logs the error and yields 0.0
        // instead of throwing.
        String distanceStr = mDistance;
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        Number number = 0;
        try {
            // NumberFormat.parse reads the leading number and ignores the rest, so "3.5 km" gives
            // 3.5, and US grouping makes "1,234.5" give 1234.5. A null distance throws, and the
            // catch below handles it.
            number = format.parse(distanceStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return number.doubleValue();
    }

    public String getDistanceWithUnit() {
        // Without a unit nothing is shown at all; for example, distance "2.4" with unit "" returns
        // "".
        if(TextUtils.isEmpty(mDistanceUnit)) {
            return "";
        }
        return DistanceFormatter.format(mDistance, mDistanceUnit);
    }

    public void setDistance(String distance) {
        this.mDistance = distance;
    }

    public String getDistanceUnit() {
        return mDistanceUnit;
    }

    private void setDistanceUnit(String distance) {
        this.mDistanceUnit = distance;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getWebsite() {
        return mWebsite;
    }

    private void setWebsite(String website) {
        this.mWebsite = website;
    }

    public String getRentalInfo() {
        return mRentalInfo;
    }

    public boolean isRental() {
        // Any non-empty rental text marks a rental dealer; null or "" does not.
        return !TextUtils.isEmpty(mRentalInfo);
    }

    private void setRentalInfo(String rentalInfo) {
        this.mRentalInfo = rentalInfo;
    }

    /**
     * Builds a dealer from the preferred-dealer response. name, latitude, longitude, dealerId and
     * openingHours are required, and a missing one throws JSONException. phone and phoneOffice
     * fall back to "" through optString. Address, flags, distance and the remaining fields keep
     * their defaults of null or false.
     */
    public static Dealer parsePreferredDealer(JSONObject jsonObject) throws JSONException {
        Dealer dealer = new Dealer();
        dealer.setName(jsonObject.getString(NAME));
        dealer.setLatitude(jsonObject.getDouble(LATITUDE));
        dealer.setLongitude(jsonObject.getDouble(LONGITUDE));
        dealer.setDealerID(jsonObject.getString(DEALER_ID));
        dealer.setDealerOpeningHours(jsonObject.getString(OPENING_HOURS));
        dealer.setPhoneNumber(jsonObject.optString(PHONE));
        dealer.setPhoneOfficeNumber(jsonObject.optString(PHONE_OFFICE));
        return dealer;
    }

    /**
     * Builds a dealer from the details response. Here address, zipCode, city and serviceInfo are
     * required as well. state, phone, the flags, email, website and rentalInfo are read only when
     * their key is present.
     */
    public static Dealer parseDealerDetails(JSONObject jsonObject) throws JSONException {
        Dealer dealer = new Dealer();
        dealer.setName(jsonObject.getString(NAME));
        dealer.setLatitude(jsonObject.getDouble(LATITUDE));
        dealer.setLongitude(jsonObject.getDouble(LONGITUDE));
        dealer.setDealerID(jsonObject.getString(DEALER_ID));
        dealer.setDealerOpeningHours(jsonObject.getString(OPENING_HOURS));
        dealer.setAddress(jsonObject.getString(ADDRESS));
        dealer.setZipCode(jsonObject.getString(ZIP_CODE));
        dealer.setCity(jsonObject.getString(CITY));
        if (jsonObject.has(STATE)) {
            dealer.setState(jsonObject.getString(STATE));
        }
        dealer.setServiceInfo(jsonObject.getString(SERVICE_INFO));
        if (jsonObject.has(PHONE)) {
            dealer.setPhoneNumber(jsonObject.getString(PHONE));
        }
        if (jsonObject.has(FAVOURITE_DEALER)) {
            dealer.setFavouriteDealer(jsonObject.getString(FAVOURITE_DEALER));
        }
        if (jsonObject.has(PROVIDES_SERVICE)) {
            // Flags are read as text and then parsed, because getString coerces values. Both JSON
            // true and the string "true" set a flag, and any other value leaves it false.
            dealer.setIsProvidesService(Boolean.parseBoolean(jsonObject.getString(PROVIDES_SERVICE)));
        }
        if (jsonObject.has(CROWN_DEALER)) {
            dealer.setIsCrownDealer(Boolean.parseBoolean(jsonObject.getString(CROWN_DEALER)));
        }
        if (jsonObject.has(AUTOMOWER)) {
            dealer.setIsAutomover(Boolean.parseBoolean(jsonObject.getString(AUTOMOWER)));
        }
        if (jsonObject.has(AUTHORIZED)) {
            dealer.setIsAuthorized(Boolean.parseBoolean(jsonObject.getString(AUTHORIZED)));
        }
        if (jsonObject.has(EMAIL)) {
            dealer.setEmail(jsonObject.getString(EMAIL));
        }
        if (jsonObject.has(WEBSITE)) {
            dealer.setWebsite(jsonObject.getString(WEBSITE));
        }
        if (jsonObject.has(RENTAL_INFO)) {
            dealer.setRentalInfo(jsonObject.getString(RENTAL_INFO));
        }
        // optString returns "" for a missing key, so these three fields are never null after this
        // parser. An absent unit therefore makes getDistanceWithUnit return "".
        dealer.setDistance(jsonObject.optString(DISTANCE));
        dealer.setDistanceUnit(jsonObject.optString(DISTANCE_UNIT));
        dealer.setPhoneOfficeNumber(jsonObject.optString(PHONE_OFFICE));
        return dealer;
    }

    /**
     * Reads the dealers array of a search response. For each entry only name, latitude, longitude
     * and dealerId are required; if one entry lacks them, JSONException is thrown and the whole
     * list is lost. Unlike parseDealerDetails, absent distance fields stay null here, so
     * getDistance logs and returns 0.0 for such dealers.
     */
    public static ArrayList<Dealer> parseDealerSearch(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("dealers");
        // Sized to the array length up front, since every entry is added.
        ArrayList<Dealer> dealerList = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dealerObj = jsonArray.getJSONObject(i);
            Dealer dealer = new Dealer();
            dealer.setName(dealerObj.getString(NAME));
            dealer.setLatitude(dealerObj.getDouble(LATITUDE));
            dealer.setLongitude(dealerObj.getDouble(LONGITUDE));
            dealer.setDealerID(dealerObj.getString(DEALER_ID));
            if (dealerObj.has(OPENING_HOURS)) {
                dealer.setDealerOpeningHours(dealerObj.getString(OPENING_HOURS));
            }
            if (dealerObj.has(ADDRESS)) {
                dealer.setAddress(dealerObj.getString(ADDRESS));
            }
            if (dealerObj.has(ZIP_CODE)) {
                dealer.setZipCode(dealerObj.getString(ZIP_CODE));
            }
            if (dealerObj.has(CITY)) {
                dealer.setCity(dealerObj.getString(CITY));
            }
            if (dealerObj.has(STATE)) {
                dealer.setState(dealerObj.getString(STATE));
            }
            if (dealerObj.has(SERVICE_INFO)) {
                dealer.setServiceInfo(dealerObj.getString(SERVICE_INFO));
            }
            if (dealerObj.has(PHONE)) {
                dealer.setPhoneNumber(dealerObj.getString(PHONE));
            }
            if (dealerObj.has(FAVOURITE_DEALER)) {
                dealer.setFavouriteDealer(dealerObj.getString(FAVOURITE_DEALER));
            }
            if (dealerObj.has(PROVIDES_SERVICE)) {
                dealer.setIsProvidesService(Boolean.parseBoolean(dealerObj.getString(PROVIDES_SERVICE)));
            }
            if (dealerObj.has(CROWN_DEALER)) {
                dealer.setIsCrownDealer(Boolean.parseBoolean(dealerObj.getString(CROWN_DEALER)));
            }
            if (dealerObj.has(AUTOMOWER)) {
                dealer.setIsAutomover(Boolean.parseBoolean(dealerObj.getString(AUTOMOWER)));
            }
            if (dealerObj.has(AUTHORIZED)) {
                dealer.setIsAuthorized(Boolean.parseBoolean(dealerObj.getString(AUTHORIZED)));
            }
            if (dealerObj.has(EMAIL)) {
                dealer.setEmail(dealerObj.getString(EMAIL));
            }
            if (dealerObj.has(WEBSITE)) {
                dealer.setWebsite(dealerObj.getString(WEBSITE));
            }
            if (dealerObj.has(RENTAL_INFO)) {
                dealer.setRentalInfo(dealerObj.getString(RENTAL_INFO));
            }
            if (dealerObj.has(DISTANCE)) {
                dealer.setDistance(dealerObj.optString(DISTANCE));
            }
            if (dealerObj.has(DISTANCE_UNIT)) {
                dealer.setDistanceUnit(dealerObj.getString(DISTANCE_UNIT));
            }
            if (dealerObj.has(PHONE_OFFICE)) {
                dealer.setPhoneOfficeNumber(dealerObj.optString(PHONE_OFFICE));
            }
            dealerList.add(dealer);
        }
        return dealerList;
    }

    /**
     * Identity is the dealer id alone. Two instances with the same id but a different distance or
     * favourite state are equal, and so are two with null ids. hashCode follows the same rule, so
     * sets and maps keep one entry per id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Dealer dealer = (Dealer) o;
        return Objects.equals(mDealerID, dealer.mDealerID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDealerID);
    }

    /**
     * Marker position for map clustering, built fresh from the stored coordinates on each call.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(mLatitude, mLongitude);
    }

    @Override
    public String getTitle() {
        // Clustered markers get empty title text; the snippet returns the dealer id instead.
        return "";
    }

    @Override
    public String getSnippet() {
        return mDealerID;
    }
}
