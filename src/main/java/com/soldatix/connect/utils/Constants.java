/*
 * Shared constant strings, numbers and enums, grouped into nested classes by use: HTTP header
 * names, storage folder names, bundle and preference keys, font weight keys, user and consent
 * values, error codes, order statuses, cart limits and country lists. Nothing is computed here.
 * Other code compares or stores these exact values, so editing a value's text is riskier than
 * renaming its field.
 */
package com.soldatix.connect.utils;

public class Constants {

    /**
     * The constant values for http headers
     */
    public static class HeaderConstants {
        public static final String CONTENT_TYPE = "Content-Type";
        public static final String AUTHORIZATION = "Authorization";
        public static final String AUTHORIZATION_PROVIDER = "Authorization-Provider";
        public static final String ACCEPT = "Accept";
        public static final String ACCEPT_LANGUAGE = "Accept-Language";
    }

    /**
    * Folder names
    */
    public static final String EXTERNAL_APP_FOLDER = "TOOLSHED";
    public static final String OWNERS_MANUAL_FOLDER = "OwnersManual";

    /**
    * URLs for API usage
    */
    public static final String GOOGLE_DIRECTIONS_API_URL = "maps.googleapis.com";

    public static class NetworkConstants {
        /**
         * Fixed strings with no behaviour in this class.
         */
        public static final String BRAND = "HQ";
        public static final String GROUP = "soldatix-connect";
    }

    public static class ProductConstants {
        /**
         * Each key must differ from the others used in the same bundle or preference store, or one
         * value would overwrite another.
         */
        public static final String PRODUCT_KEY = "PRODUCT_OBJECT";
        public static final String IPR_ID_KEY = "IPR_ID";
        public static final String ARTICLE_NUMBER_KEY = "ARTICLE_NUMBER_KEY";
        public static final String CONNECTED_PRODUCT_IPR_ID = "CONNECTED_PRODUCT_IPR_ID";
    }

    public static class ProductCategory {
        public static final String WALKBEHIND = "WalkBehind";
        public static final String TRACTOR = "Tractor";
        public static final String BLOWER = "Blower";
        public static final String BATTERY = "Battery";
        public static final String CHAINSAW = "ChainSaw";

    }

    /**
     * These are the strings CommonUtils.getFontTypeface switches on, and any other string gets the
     * regular font.
     */
    public static class SoldatixFont {
        public static final String H_G_LIGHT = "light";
        public static final String H_G_REGULAR = "regular";
        public static final String H_G_BOLD = "bold";
    }

    public static class PrefferedDealer {
        public static final String DEALER_OBJECT_KEY = "DEALER_OBJECT_KEY";
    }

    public static class USERTYPES {
        /**
         * USER_TYPE_KEY is the key, and NEW_USER and REGISTERED_USER are the values stored under
         * it.
         */
        public static final String USER_TYPE_KEY = "USER_TYPE";
        public static final String NEW_USER = "NEW_USER";
        public static final String REGISTERED_USER = "REGISTERED_USER";
    }

    public static final String QR_INFO_ALERT_KEY = "QR_INFO_ALERT_KEY";
    public static final String FAVOURITE_DEALER_VIEW_DISMISSED_KEY = "FAVOURITE_DEALER_VIEW_DISMISSED_KEY";
    public static final String KEY_SOLDATIX_CARE_URL = "soldatixCareUrl";
    public static final String PREFS_FILE_NAME = "ECOM_PREFS";
    public static final String SHIPPING_ADDRESS = "ShippingAddress";
    public static final String KEY_YOUTUBE_DEVELOPER = "YOUR_YOUTUBE_API_KEY";

    public static class NetworkStates {
        /**
         * Two text states for network connectivity.
         */
        public static final String CONNECTED = "CONNECTED";
        public static final String NOT_CONNECTED = "NOT_CONNECTED";
    }

    public static class IntentAction {
        /**
         * Custom intent action: the sender and any receiver must use this exact string to match.
         */
        public static final String ACTION_APP_NETWORK_CHANGE = "com.soldatix.connect.networkchange";
    }

    public static class UserRegistrationConstants {
        public static final String FIRST_NAME = "firstName";
        public static final String LAST_NAME = "lastName";
        public static final String PASSWORD = "password";
        public static final String EMAIL = "userEmail";
        public static final String COUNTRY = "country";
        public static final String CONTRACTS = "contracts";
    }

    public static class UserConsent{
        public static final String PURPOSE_EMAIL_MARKETING = "EMAIL_MARKETING";
        public enum Status{
            /**
             * Each constant keeps its own name as mStatus, so name() returns the same text.
             */
            ACCEPTED("ACCEPTED"),
            DENIED("DENIED");
            private String mStatus;
            Status(String status){
                mStatus = status;
            }
        }
    }

    public static class IAMCustomAttributes{
        public static final String CUSTOM_ATTRIBUTES = "customAttributes";
        public static final String PRIVACY_POLICY_ID = "hc_privacy_policy_id";
        public static final String TERMS_CONDITION_ID = "hc_terms_and_condition_id";
        public static final String COUNTRY = "hc_country";
        public static final String ONBOARDED ="hc_onboarded";
    }

    public static class AddProductErrorTypes{

        public enum ErrorType{
            INVALID_IPRID,PRODUCT_ALREADY_PAIRED_WITH_USER,NO_PRODUCT,
            NOT_SOLDATIX_CONNECT_ENABLED,CAMERA_LOCKED,CAMERA_NO_PERMISSION
        }
    }

    public static class IAMErrorCodes {

        public static final String ERROR_CODE_USER_ALREADY_EXISTS = "user.already.exists";
        public static final String ERROR_CODE_USER_IS_INACTIVATED = "user.is.inactivated";
        public static final String ERROR_CODE_EMAIL_DOMAIN_BLOCKED = "email.domain.blocked";
    }

    public static final String MQTT_DATA_UPDATE = "DATA_UPDATE";
    public static final String OWNERSHIP_TOPIC_CODE = "ownership";

    /**
     * Lower and upper quantity limits for a single cart item, 1 and 15.
     */
    public static final int MIN_VALUE_CART_ITEM_QUANTITY = 1;
    public static final int MAX_VALUE_CART_ITEM_QUANTITY = 15;
    /**
     * Package-private, unlike the list below it, so only classes in this package can read it. A
     * final array can still have its entries changed.
     */
    static final String[] CART_DISABLED_COUNTRIES = {"SE", "DE"};
    /**
     * Two-letter ISO country codes, like those in CART_DISABLED_COUNTRIES.
     */
    public static final String[] DEALER_HANDLED_SUPPORT_COUNTRIES = {"AU", "NZ"};

    /**
     * cart error codes
     */

    public static class CartErrorCodes {
        public static final String NOT_IN_STOCK = "NOT_IN_STOCK";

    }

    /**
     * order payment status
     */
    public static class OrderPaymentStatus {
        public static final String SUCCESS = "success";
        public static final String FAILURE = "failure";
    }
    /**
     * order shipment status
     */
    public static class OrderShipmentStatus {
        public static final String SHIPPED = "Shipped";
        public static final String CANCELLED = "Cancelled";
    }

    /**
     * The code and the name describe the same country, so change them together.
     */
    public static final String DEFAULT_COUNTRY_CODE = "GB";
    public static final String DEFAULT_COUNTRY_NAME = "United Kingdom";
}
