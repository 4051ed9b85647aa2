/*
 * Models one product as the app holds it, filled from server JSON by three static factories.
 * getProductFromJSONObject reads a product-list entry: identity, MQTT topics, connectable IPR ids,
 * lock and ownership flags. parseProductDetailResponse parses a full detail response string:
 * documents, offline manual sections, overview cards, maintenances, tech stats, videos, guides and
 * the maintenance-flow version. parseSOCProductDetailJSONObject keeps only name and category.
 * Local UI state is set through setters and combined with the parsed flags, for example to decide
 * whether the maintenance V3 alert is shown. The class is Serializable, but its transient lists
 * come back null after deserialization.
 */
package com.soldatix.connect.commons.entities;

import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductMaintenanceData;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.entity.TechStatCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain mutable holder with no synchronization, so any thread sharing an instance must coordinate
 * access itself. Because it is Serializable, every non-transient reference field must also hold a
 * Serializable object when the product is serialized; otherwise writing it fails with
 * NotSerializableException.
 */
public class Product implements Serializable {

    /**
     * Key names looked up in the server JSON by the parse methods below; renaming a value here
     * changes which JSON field is read.
     */
    private static final String IMAGE_URL_EXTERNAL = "imgUrlExternal";
    private static final String NAME = "name";
    public static final String IPR_ID = "iprId";
    public static final String ARTICLE_NUMBER = "articleNumber";
    private static final String MODEL_NUMBER = "modelNumber";
    private static final String CATEGORY = "category";
    private static final String CONNECTED_PRODUCT = "connectedProduct";
    private static final String MQTT_CMD_TOPIC = "mqttCmdTopic";
    private static final String MQTT_DATA_TOPIC = "mqttDataTopic";
    private static final String MQTT_DEVICE_TOPIC = "mqttDeviceTopic";
    private static final String MAINTENANCE_GUIDE = "maintenanceGuide";
    private static final String OPERATORS_MANUAL = "operatorsManual";
    private static final String OPERATION_MANUAL_OFFLINE = "operationManualOffline";
    private static final String DOCUMENT_SECTION_OFFLINE_MODELS = "documentSectionOfflineModels";
    private static final String PUBLICATION_TYPE = "publicationType";
    private static final String URL = "url";
    private static final String CONNECT_ABLE_IPR_IDS = "connectableIprIds";
    private static final String FORMAT = "format";
    private static final String MAINTENANCE_NUMBER = "maintenanceNr";
    private static final String TECH_STAT_CATEGORIES = "techStatCategories";
    private static final String VIDEOS = "videos";
    private static final String CHAINSAW_ACADEMY_DETAILS = "chainsawAcademyDetails";
    private static final String LOCKED = "locked";
    private static final String ALIAS = "alias";
    private static final String HEARING_PROTECTION_QUICK_GUIDE_DETAILS = "hearingProtectionQuickGuideDetails";
    private static final String GARDEN_CALENDAR_URL = "gardenCalendarUrl";
    private static final String NON_CONNECTED_ENGINE_RUNTIME = "engineRuntimeForNonConnectedProducts";

    static final String CATEGORY_BATTERY = "BATTERIES";
    private static final String TROUBLE_SHOOTING = "troubleshooting";

    private String mImageUrlExternal;
    private String mName;
    private String mIPRId;
    private String mArticleNumber;
    private String mModelNumber;
    private String mCategory;
    private String mMqttCmdTopic;
    private String mMqttDataTopic;
    private String mMqttDeviceTopic;
    private String mOperatorManualURL;
    private String mOperatorManualDownloadURL;
    private String mMaintenanceGuideUrl;
    private String mTroubleshootingUrl;
    private String mDyiGuideUrl;
    private String mOwnersManualUrl;
    private String mFaqUrl;
    /**
     * Kept as the raw string read with getString from maintenanceNr, not as a number, so callers
     * must convert it themselves.
     */
    private String mMaintenanceCount;

    private String mConnectedProduct;

    /**
     * Not filled by any parser here; it only changes through setProductStatus.
     */
    private String mProductStatus;
    private boolean mIsSelected;

    /*
    * Product is identified as a connectable or non-connectable based on the response received in
    * connectableIprIds from list of products response.
    * In case connectableIprIds is non-empty then product is a connectable.
    * */
    private ArrayList<String> mConnectableIprIds = new ArrayList<>(0);
    /**
     * Transient, so Java deserialization leaves this null rather than the empty list: field
     * initializers of a Serializable class do not run when an object is read back. Callers of a
     * restored product must null-check it.
     */
    private transient ArrayList<TechStatCategory> mTechStatCategoryList = new ArrayList<>(0);
    /**
     * Serialized with the product, so each VideoDetails element must be Serializable for writing
     * to succeed.
     */
    private ArrayList<VideoDetails> mVideosList = new ArrayList<>();
    /**
     * Null unless the detail response contains chainsawAcademyDetails.
     */
    private ChainsawAcademyDetails mChainsawAcademyDetails;

    //product properties for ownership data
    private boolean mIsUserOwner;
    private boolean mIsSupportOwnership;
    private boolean mHasOtherOwner;
    private boolean mIsProductLocked;
    private String mProductAlias;

    /**
     * Derived only in getProductFromJSONObject, from whether connectableIprIds was present and
     * non-empty. The detail parser never sets it, so a product built there reports false unless a
     * caller sets it.
     */
    private boolean mIsConnectableProduct;

    // overview card data
    private transient ArrayList<OverviewCard> mOverviewCard;
    // product maintenance data
    private transient ArrayList<ProductMaintenanceData> mMaintenanceDataList;

    /**
     * Offline manual data from the detail response. Both paths and the timestamp stay null unless
     * operationManualOffline carries documentSectionOfflineModels.
     */
    private String mMaintenanceManualPath;
    private String mTroubleshootingManualPath;
    private String mManualTimeStamp;
    private String mManualFileFormat;
    private String mManualOfflineFileFormat;
    private QuickGuide mQuickGuide;
    private XComQrGuide mXComQrGuide;

    // Maintenance V3 alert state and maintenance flow version
    private boolean mIsMaintenanceV3AlertDismissed;
    private boolean mIsMaintenanceV3DetailEntered;
    private boolean mIsShowMaintenanceV3Alert;
    /**
     * Raw server number, 0 when absent because optInt defaults to 0; getMaintenanceFlowVersion
     * maps it to the enum.
     */
    private int mMaintenanceFlowVersion;

    public ArrayList<VideoDetails> getVideosList() {
        return mVideosList;
    }

    private void setVideosList(ArrayList<VideoDetails> pVideosList) {
        this.mVideosList = pVideosList;
    }

    public ArrayList<TechStatCategory> getTechStatCategoryList() {
        return mTechStatCategoryList;
    }

    private void setTechStatCategoryList(ArrayList<TechStatCategory> pTechStatCategoryList) {
        this.mTechStatCategoryList = pTechStatCategoryList;
    }

    public boolean isConnectableProduct() {
        return mIsConnectableProduct;
    }

    public void setIsConnectableProduct(boolean pIsConnectableProduct) {
        this.mIsConnectableProduct = pIsConnectableProduct;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean pIsSelected) {
        this.mIsSelected = pIsSelected;
    }

    /**
     * Null unless the product came from parseProductDetailResponse. Also null after
     * deserialization, because the field is transient.
     */
    public ArrayList<OverviewCard> getOverviewCardData() {
        return mOverviewCard;
    }

    private void setOverviewCardData(ArrayList<OverviewCard> pOverviewCard) {
        this.mOverviewCard = pOverviewCard;
    }

    public String getProductStatus() {
        return mProductStatus;
    }

    public void setProductStatus(String pProductStatus) {
        this.mProductStatus = pProductStatus;
    }

    public String getMaintenanceGuideUrl() {
        return mMaintenanceGuideUrl;
    }

    private void setMaintenanceGuideUrl(String pMaintenanceGuideUrl) {
        this.mMaintenanceGuideUrl = pMaintenanceGuideUrl;
    }

    public String getTroubleshootingUrl() {
        return mTroubleshootingUrl;
    }

    private void setTroubleshootingUrl(String pTroubleshootingUrl) {
        this.mTroubleshootingUrl = pTroubleshootingUrl;
    }

    public String getDyiGuideUrl() {
        return mDyiGuideUrl;
    }

    public void setDyiGuideUrl(String pDyiGuideUrl) {
        this.mDyiGuideUrl = pDyiGuideUrl;
    }

    public String getOwnersManualUrl() {
        return mOwnersManualUrl;
    }

    public void setOwnersManualUrl(String pOwnersManualUrl) {
        this.mOwnersManualUrl = pOwnersManualUrl;
    }

    public String getFaqUrl() {
        return mFaqUrl;
    }

    public void setFaqUrl(String pFaqUrl) {
        this.mFaqUrl = pFaqUrl;
    }

    public String getModelNumber() {
        return mModelNumber;
    }

    public void setModelNumber(String pModelNumber) {
        this.mModelNumber = pModelNumber;
    }

    public String getArticleNumber() {
        return mArticleNumber;
    }

    public void setArticleNumber(String pArticleNumber) {
        this.mArticleNumber = pArticleNumber;
    }

    public String getImageUrlExternal() {
        return mImageUrlExternal;
    }

    private void setImageUrlExternal(String pImageUrlExternal) {
        this.mImageUrlExternal = pImageUrlExternal;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        this.mName = pName;
    }

    public String getIPRId() {
        return mIPRId;
    }

    private void setIPRId(String pIPRId) {
        this.mIPRId = pIPRId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getConnectedProduct() {
        return mConnectedProduct;
    }

    private void setConnectedProduct(String pConnectedProduct) {
        this.mConnectedProduct = pConnectedProduct;
    }

    public String getMqttDataTopic() {
        return mMqttDataTopic;
    }

    public void setMqttDataTopic(String pMqttDataTopic) {
        this.mMqttDataTopic = pMqttDataTopic;
    }

    public String getMqttCmdTopic() {
        return mMqttCmdTopic;
    }

    public void setMqttCmdTopic(String pMqttCmdTopic) {
        this.mMqttCmdTopic = pMqttCmdTopic;
    }

    public String getOperatorManualURL() {
        return mOperatorManualURL;
    }

    private void setOperatorManualURL(String pOperatorManualURL) {
        this.mOperatorManualURL = pOperatorManualURL;
    }

    public void setCategory(String pCategory) {
        this.mCategory = pCategory;
    }

    /**
     * Only iprId is required: getString throws JSONException when it is missing, and the call
     * aborts with no product returned. Every other key is read only when has() finds it, so absent
     * fields stay null or at their defaults.
     */
    public static Product getProductFromJSONObject(
                        JSONObject pJSONObject) throws JSONException {
        Product product = new Product();
        if(pJSONObject.has(IMAGE_URL_EXTERNAL))
            product.setImageUrlExternal(pJSONObject.getString(IMAGE_URL_EXTERNAL));
        if(pJSONObject.has(NAME))
            product.setName(pJSONObject.getString(NAME));
        product.setIPRId(pJSONObject.getString(IPR_ID));
        if(pJSONObject.has(ARTICLE_NUMBER))
            product.setArticleNumber(pJSONObject.getString(ARTICLE_NUMBER));
        if(pJSONObject.has(MODEL_NUMBER)) {
            product.setModelNumber(pJSONObject.getString(MODEL_NUMBER));
        }
        if (pJSONObject.has(ALIAS)){
            product.setProductAlias(pJSONObject.getString(ALIAS));
        }
        if(pJSONObject.has(CATEGORY))
            product.setCategory(pJSONObject.getString(CATEGORY));
        if(pJSONObject.has(CONNECTED_PRODUCT))
            product.setConnectedProduct(pJSONObject.getString(CONNECTED_PRODUCT));
        if(pJSONObject.has(MQTT_DEVICE_TOPIC))
            product.setMqttDeviceTopic(pJSONObject.getString(MQTT_DEVICE_TOPIC));
        if(pJSONObject.has(MAINTENANCE_NUMBER))
            product.setMaintenanceCount(pJSONObject.getString(MAINTENANCE_NUMBER));
        // The product is new, so its list starts empty and receives the ids in array order.
        // Example: ["A","B"] gives two ids and connectable true; [] gives no ids and false; a
        // missing key also gives false.
        if(pJSONObject.has(CONNECT_ABLE_IPR_IDS)) {
            JSONArray jsonArray = pJSONObject.getJSONArray(CONNECT_ABLE_IPR_IDS);
            for (int j = 0; j < jsonArray.length(); j++) {
                product.mConnectableIprIds.add(jsonArray.getString(j));
            }
            product.setIsConnectableProduct(jsonArray.length() > 0);
        } else {
            product.setIsConnectableProduct(false);
        }
        if(pJSONObject.has(MQTT_DATA_TOPIC))
            product.setMqttDataTopic(pJSONObject.getString(MQTT_DATA_TOPIC));
        if(pJSONObject.has(MQTT_CMD_TOPIC))
            product.setMqttCmdTopic(pJSONObject.getString(MQTT_CMD_TOPIC));
        // A missing locked key counts as unlocked.
        product.setProductLocked(pJSONObject.optBoolean(LOCKED, false));
        // Runs after the other fields, and only sets the three ownership flags, so it overwrites
        // nothing read above.
        parseOwnershipInfo(pJSONObject, product);
        return product;
    }

    /**
     * Each of the three flags falls back to false when its key is missing or not a boolean. A
     * product with no ownership data therefore reads as unsupported, not owned and without another
     * owner.
     */
    private static void parseOwnershipInfo(JSONObject pJSONObject, Product product) {
        final String SUPPORTS_OWNERSHIP = "supportsOwnership";
        final String OWNER = "owner";
        final String HAS_OTHER_OWNER = "hasOtherOwner";

        boolean isSupportOwnership = pJSONObject.optBoolean(SUPPORTS_OWNERSHIP, false);
        boolean isOwner = pJSONObject.optBoolean(OWNER, false);
        boolean hasOtherOwner = pJSONObject.optBoolean(HAS_OTHER_OWNER, false);

        product.setUserOwner(isOwner);
        product.setHasOtherOwner(hasOtherOwner);
        product.setSupportOwnership(isSupportOwnership);
    }

    /**
     * Requires iprId, articleNumber, imgUrlExternal, name, modelNumber, category and cards; any of
     * them missing throws JSONException. Unlike the list parser, it reads no MQTT topics,
     * connectedProduct, locked or connectable ids, so those keep their defaults.
     */
    public static Product parseProductDetailResponse(String pResponse) throws JSONException {
        Product product = new Product();
        JSONObject jsonObject =  new JSONObject(pResponse);
        product.setIPRId(jsonObject.getString(IPR_ID));
        product.setArticleNumber(jsonObject.getString(ARTICLE_NUMBER));
        product.setImageUrlExternal(jsonObject.getString(IMAGE_URL_EXTERNAL));
        product.setName(jsonObject.getString(NAME));
        product.setModelNumber(jsonObject.getString(MODEL_NUMBER));
        // A missing showMaintenanceV3Alert means the alert is off. A missing
        // maintenanceFlowVersion stores 0, which getMaintenanceFlowVersion maps to V1.
        product.setIsShowMaintenanceV3Alert(jsonObject.optBoolean("showMaintenanceV3Alert", false));
        product.setMaintenanceFlowVersion(jsonObject.optInt("maintenanceFlowVersion"));
        if (jsonObject.has(ALIAS)){
            product.setProductAlias(jsonObject.getString(ALIAS));
        }
        product.setCategory(jsonObject.getString(CATEGORY));

        // When present, maintenanceGuide must be an object with a url string, or parsing throws.
        if(jsonObject.has(MAINTENANCE_GUIDE)){
            product.setMaintenanceGuideUrl(jsonObject.getJSONObject(MAINTENANCE_GUIDE).getString(URL));
        }
        if(jsonObject.has(TROUBLE_SHOOTING)){
            product.setTroubleshootingUrl(jsonObject.getJSONObject(TROUBLE_SHOOTING).getString(URL));
        }
        if(jsonObject.has(OPERATORS_MANUAL)){
            JSONObject operatorsManualObject = jsonObject.getJSONObject(OPERATORS_MANUAL);
            product.setOperatorManualURL(operatorsManualObject.getString(URL));
            // optString yields an empty string when format is absent, so the format is never null
            // once the manual object exists.
            product.setManualFileFormat(operatorsManualObject.optString(FORMAT));
        }
        if(jsonObject.has(OPERATION_MANUAL_OFFLINE)){
            JSONObject offlineManualObject = jsonObject.getJSONObject(OPERATION_MANUAL_OFFLINE);
            product.setOperatorManualDownloadURL(offlineManualObject.getString(URL));
            product.setOfflineManualFileFormat(offlineManualObject.optString(FORMAT));
            // Each section needs publicationType and path. Types are matched case-insensitively,
            // and other types are ignored. When a type repeats, the later entry's path replaces
            // the earlier one. The updated timestamp is required only when this section list
            // exists.
            if(offlineManualObject.has(DOCUMENT_SECTION_OFFLINE_MODELS)){
                JSONArray documentSectionOfflineModels = offlineManualObject.getJSONArray(DOCUMENT_SECTION_OFFLINE_MODELS);
                for (int j = 0; j < documentSectionOfflineModels.length(); j++){
                   String publicationType = documentSectionOfflineModels.getJSONObject(j).getString(PUBLICATION_TYPE);
                   String path = documentSectionOfflineModels.getJSONObject(j).getString("path");
                    if(publicationType.equalsIgnoreCase("MAINTENANCE")){
                        product.setMaintenanceManualPath(path);
                    }else if(publicationType.equalsIgnoreCase("TROUBLESHOOTING")){
                        product.setTroubleshootingManualPath(path);
                    }
                }
                product.setManualTimeStamp(offlineManualObject.getString("updated"));
            }
        }
        final String CARDS = "cards";
        // getJSONArray throws when cards is missing or not an array, so a detail response without
        // cards fails as a whole.
        JSONArray overViewCardJsonArray = jsonObject.getJSONArray(CARDS);
        if(overViewCardJsonArray != null) {
            ArrayList<OverviewCard> overviewCards = new ArrayList<>(overViewCardJsonArray.length());
            for (int i = 0; i < overViewCardJsonArray.length(); i++) {
                // Each card receives the product's IPR id, so setIPRId must run before this loop.
                // Otherwise the cards would be built with null.
                overviewCards.add(OverviewCard.parseOverviewData(overViewCardJsonArray.getJSONObject(i), product.getIPRId()));
            }
            product.setOverviewCardData(overviewCards);
        }
        // Optional; when absent, the maintenance list stays null rather than empty.
        if (jsonObject.has("maintenances")){
            final JSONArray maintenancesArray = jsonObject.getJSONArray("maintenances");
            if(maintenancesArray != null) {
                ArrayList<ProductMaintenanceData> maintenanceDataList = new ArrayList<>(maintenancesArray.length());
                for (int i = 0; i < maintenancesArray.length(); i++) {
                    maintenanceDataList.add(ProductMaintenanceData.parseData(maintenancesArray.getJSONObject(i)));
                }
                product.setMaintenanceDataList(maintenanceDataList);
            }
        }
        // Categories whose parsed tech-stat list is null or empty are dropped. Example: three
        // categories with one empty list yield a list of two. An empty array leaves the initial
        // empty list in place.
        if(jsonObject.has(TECH_STAT_CATEGORIES)){
            final JSONArray techStatCategoriesArray = jsonObject.getJSONArray(TECH_STAT_CATEGORIES);
            if(techStatCategoriesArray.length()>0) {
                ArrayList<TechStatCategory> techStatCategories = new ArrayList<>(techStatCategoriesArray.length());
                for (int i = 0; i < techStatCategoriesArray.length(); i++) {
                    TechStatCategory techStatCategory = TechStatCategory.parseTechStatsCategories(techStatCategoriesArray.getJSONObject(i));
                    if(techStatCategory.getTechStatsList()!=null && !techStatCategory.getTechStatsList().isEmpty()) {
                        techStatCategories.add(techStatCategory);
                    }
                }
                product.setTechStatCategoryList(techStatCategories);
            }
        }
        // Keeps only entries whose provider equals youtube, ignoring case; entries with another
        // provider or none are skipped. Example: [youtube, vimeo, no provider] keeps one. An empty
        // array leaves the initial empty list.
        if (jsonObject.has(VIDEOS)){
            JSONArray videoArray = jsonObject.getJSONArray(VIDEOS);
            if (videoArray.length() > 0) {
                final String YOUTUBE = "youtube";
                final String PROVIDER_KEY = "provider";
                ArrayList<VideoDetails> videoDetailsArrayList = new ArrayList<>();
                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject objectVideo = videoArray.getJSONObject(i);
                    if(objectVideo.has(PROVIDER_KEY)){
                        if(objectVideo.getString(PROVIDER_KEY).equalsIgnoreCase(YOUTUBE)){
                            videoDetailsArrayList.add(VideoDetails.parseJsonObject(objectVideo));
                        }
                    }
                }
                product.setVideosList(videoDetailsArrayList);
            }
        }
        if (jsonObject.has(CHAINSAW_ACADEMY_DETAILS)){
            product.setChainsawAcademyDetails(ChainsawAcademyDetails.parseJsonData(jsonObject.getJSONObject(CHAINSAW_ACADEMY_DETAILS)));
        }
        // Ownership flags are parsed here as well, but the detail response's locked flag is not,
        // so isProductLocked stays false for products built by this method.
        parseOwnershipInfo(jsonObject, product);

        if(jsonObject.has(HEARING_PROTECTION_QUICK_GUIDE_DETAILS)) {
            product.setQuickGuide(QuickGuide.parseJsonData(jsonObject.getJSONObject(HEARING_PROTECTION_QUICK_GUIDE_DETAILS)));
        }
        if (jsonObject.has(GARDEN_CALENDAR_URL)) {
            product.setGardenCalendarUrl(jsonObject.getString(GARDEN_CALENDAR_URL));
        }
        // getInt needs a numeric value. When the key is absent, the field keeps its -1 default.
        if (jsonObject.has(NON_CONNECTED_ENGINE_RUNTIME)) {
            product.setNonConnectedEngineRuntime(jsonObject.getInt(NON_CONNECTED_ENGINE_RUNTIME));
        }
        return product;
    }

    /**
     * Builds a minimal product with only name and category, both required. All other fields stay
     * at their defaults, including a null IPR id.
     */
    public static Product parseSOCProductDetailJSONObject(JSONObject pJSONObject) throws JSONException
    {
        Product product = new Product();
        product.setName(pJSONObject.getString(NAME));
        product.setCategory(pJSONObject.getString(CATEGORY));
        return product;
    }

    public String getMqttDeviceTopic() {
        return mMqttDeviceTopic;
    }

    public void setMqttDeviceTopic(String pMqttDeviceTopic) {
        this.mMqttDeviceTopic = pMqttDeviceTopic;
    }

    public String getMaintenanceCount() {
        return mMaintenanceCount;
    }

    public void setMaintenanceCount(String pMaintenanceCount) {
        this.mMaintenanceCount = pMaintenanceCount;
    }

    public List<ProductMaintenanceData> getMaintenanceDataList() {
        return mMaintenanceDataList;
    }

    /**
     * Accepts an ArrayList but the getter returns it as a List. Callers that need ArrayList
     * behaviour must not assume more than List from the getter.
     */
    public void setMaintenanceDataList(ArrayList<ProductMaintenanceData> pMaintenanceDataList) {
        this.mMaintenanceDataList = pMaintenanceDataList;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this product.
     */
    public ArrayList<String> getConnectableIprIds() {
        return mConnectableIprIds;
    }

    /**
     * Replaces the ids but does not touch mIsConnectableProduct; callers that change connectivity
     * must also call setIsConnectableProduct.
     */
    public void setConnectableIprIds(ArrayList<String> pConnectableIprIds) {
        this.mConnectableIprIds = pConnectableIprIds;
    }

    public String getOperatorManualDownloadURL() {
        return mOperatorManualDownloadURL;
    }

    private void setOperatorManualDownloadURL(String pOperatorManualDownloadURL) {
        this.mOperatorManualDownloadURL = pOperatorManualDownloadURL;
    }

    public String getMaintenanceManualPath() { return mMaintenanceManualPath; }

    private void setMaintenanceManualPath(String pMaintenanceManualPath) { this.mMaintenanceManualPath = pMaintenanceManualPath; }

    public String getTroubleshootingManualPath() { return mTroubleshootingManualPath; }

    private void setTroubleshootingManualPath(String pTroubleshootingManualPath) { this.mTroubleshootingManualPath = pTroubleshootingManualPath; }

    public String getManualTimeStamp() { return mManualTimeStamp; }

    private void setManualTimeStamp(String pManualTimeStamp) { this.mManualTimeStamp = pManualTimeStamp; }

    public String getProductAlias() {
        return mProductAlias;
    }

    public void setProductAlias(String pProductAlias) {
        this.mProductAlias = pProductAlias;
    }

    public ChainsawAcademyDetails getChainsawAcademyDetails() {
        return mChainsawAcademyDetails;
    }

    private void setChainsawAcademyDetails(ChainsawAcademyDetails pChainsawAcademyDetails) {
        this.mChainsawAcademyDetails = pChainsawAcademyDetails;
    }

    public boolean isUserOwner() {
        return mIsUserOwner;
    }

    public void setUserOwner(boolean mIsUserOwner) {
        this.mIsUserOwner = mIsUserOwner;
    }

    public boolean isSupportOwnership() {
        return mIsSupportOwnership;
    }

    private void setSupportOwnership(boolean mIsSupportOwnership) {
        this.mIsSupportOwnership = mIsSupportOwnership;
    }

    public boolean hasOtherOwner() {
        return mHasOtherOwner;
    }

    private void setHasOtherOwner(boolean hasOtherOwner) {
        this.mHasOtherOwner = hasOtherOwner;
    }

    public boolean isProductLocked() {
        return mIsProductLocked;
    }

    private void setProductLocked(boolean productLocked) {
        this.mIsProductLocked = productLocked;
    }

    public String getManualFileFormat() { return mManualFileFormat; }

    private void setManualFileFormat(String pManualFileFormat) { this.mManualFileFormat = pManualFileFormat; }

    public String getOfflineManualFileFormat() {
        return mManualOfflineFileFormat;
    }

    private void setOfflineManualFileFormat(String pManualOfflineFileFormat) {
        this.mManualOfflineFileFormat = pManualOfflineFileFormat;
    }

    public QuickGuide getQuickGuide() {
        return mQuickGuide;
    }

    private void setQuickGuide(QuickGuide pQuickGuide) {
        this.mQuickGuide = pQuickGuide;
    }

    public XComQrGuide getXComQrGuide() {
        return mXComQrGuide;
    }

    public void setXComQrGuide(XComQrGuide mXComQrGuide) {
        this.mXComQrGuide = mXComQrGuide;
    }

    public boolean isShowMaintenanceV3Alert() { return mIsShowMaintenanceV3Alert; }

    public void setIsShowMaintenanceV3Alert(boolean pIsShowMaintenanceV3) { this.mIsShowMaintenanceV3Alert = pIsShowMaintenanceV3; }

    /**
     * Maps the stored number: 2 to V2, 3 to V3, and any other value, including the 0 stored when
     * the key is absent, to V1.
     */
    public MaintenanceFlowVersion getMaintenanceFlowVersion() {
        switch (mMaintenanceFlowVersion) {
            case 2: return MaintenanceFlowVersion.MAINTENANCE_FLOW_V2;
            case 3: return MaintenanceFlowVersion.MAINTENANCE_FLOW_V3;
            default: return MaintenanceFlowVersion.MAINTENANCE_FLOW_V1;
        }
    }

    private void setMaintenanceFlowVersion(int pMaintenanceFlow) { this.mMaintenanceFlowVersion = pMaintenanceFlow; }

    public void setMaintenanceV3AlertDismissed(boolean pIsMaintenanceV3AlertDismissed) { this.mIsMaintenanceV3AlertDismissed = pIsMaintenanceV3AlertDismissed; }

    public void setMaintenanceV3DetailEntered(boolean pIsMaintenanceV3DetailEntered) { this.mIsMaintenanceV3DetailEntered = pIsMaintenanceV3DetailEntered; }

    /**
     * All four conditions must hold: the server asked for the alert, the flow version is exactly
     * 3, and the user has neither dismissed the alert nor entered the detail. Example:
     * showMaintenanceV3Alert true with version 2 gives false; with version 3 and nothing dismissed
     * it gives true.
     */
    public boolean shouldShowMaintenanceV3Alert() {
        return !mIsMaintenanceV3AlertDismissed && !mIsMaintenanceV3DetailEntered && mMaintenanceFlowVersion == 3 && mIsShowMaintenanceV3Alert;
    }

    public String getGardenCalendarUrl() {
        return mGardenCalendarUrl;
    }

    public void setGardenCalendarUrl(String pGardenCalendarUrl) {
        this.mGardenCalendarUrl = pGardenCalendarUrl;
    }

    /**
     * Starts as an empty string rather than null, so getGardenCalendarUrl returns a non-null value
     * until a caller sets null.
     */
    private String mGardenCalendarUrl = "";

    public int getNonConnectedEngineRuntime() {
        return mNonConnectedEngineRuntime;
    }

    public void setNonConnectedEngineRuntime(int pNonConnectedEngineRuntime) {
        this.mNonConnectedEngineRuntime = pNonConnectedEngineRuntime;
    }

    /**
     * Holds -1 when the detail response has no engineRuntimeForNonConnectedProducts, and also for
     * products built by the list or SOC parsers, which never read that key.
     */
    private int mNonConnectedEngineRuntime = -1;

    /**
     * The enum's declaration order runs V1 to V3. The mapping uses explicit cases, so reordering
     * the constants does not change which number maps to which version.
     */
    public enum MaintenanceFlowVersion {
        MAINTENANCE_FLOW_V1,
        MAINTENANCE_FLOW_V2,
        MAINTENANCE_FLOW_V3
    }
}
