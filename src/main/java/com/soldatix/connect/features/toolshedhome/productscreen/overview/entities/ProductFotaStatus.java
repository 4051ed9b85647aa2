/*
 * Parses the FOTA-state socket payload into firmware-update data and picks between two payload
 * shapes. When the "value" object carries a thingId, the new format is read: thing id, message
 * type, progress, and a FotaData with the software update id, product id, version and revision.
 * Otherwise the old format's three flat fields are read. isNewFota records which path built the
 * object, so callers know which getters hold data. ProductStatus.parseProductStatusData calls
 * parseData and then stamps the shared header fields; that step overwrites any iprId set here.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFotaStatus extends ProductStatus {

    /**
     * Only the old-format parse fills mFirmwareVersion, mSoftwarePackageId and mFirmwareImageId;
     * on the new path they stay null.
     */
    private String mFirmwareVersion;
    private String mSoftwarePackageId;
    private String mFirmwareImageId;
    /**
     * Only the new-format parse fills mThingId, mMessageType, mFotaData and mProgress; on the old
     * path they stay null.
     */
    private String mThingId;
    private String mMessageType;
    private FotaData mFotaData;
    private String mProgress;

    /**
     * The valueId that ProductStatus.parseProductStatusData routes to this class's parseData.
     */
    public static final String FOTA_STATUS_DATA_KEY_TYPE = "FotaState";

    /**
     * The parsing in this class never compares msgType against these status strings; msgType is
     * stored exactly as it arrives.
     */
    public static final String FIRMWARE_UPDATE_AVAILABLE = "FIRMWARE_UPDATE_AVAILABLE";
    public static final String FIRMWARE_UPDATE_UNAVAILABLE = "FIRMWARE_UPDATE_UNAVAILABLE";
    public static final String FIRMWARE_UPDATE_FAILED = "FIRMWARE_UPDATE_FAILED";
    public static final String FIRMWARE_UPDATE_INVALID = "FIRMWARE_UPDATE_INVALID";
    public static final String FIRMWARE_DOWNLOAD_STARTED = "FIRMWARE_DOWNLOAD_STARTED";
    public static final String FIRMWARE_INSTALL_STARTED = "FIRMWARE_INSTALL_STARTED";
    public static final String FIRMWARE_UPDATE_COMPLETED = "FIRMWARE_UPDATE_COMPLETED";
    public static final String FIRMWARE_DOWNLOAD_INTERRUPTED = "FIRMWARE_DOWNLOAD_INTERRUPTED";
    public static final String FIRMWARE_DOWNLOADED = "FIRMWARE_DOWNLOADED";
    public static final String FIRMWARE_DONE = "FIRMWARE_DONE";
    public static final String RESUME_FIRMWARE_DOWNLOAD = "RESUME_FIRMWARE_DOWNLOAD";


    public static final String DOWNLOAD_NOT_ALLOWED = "DOWNLOAD_NOT_ALLOWED";
    public static final String DOWNLOAD_FAILED = "DOWNLOAD_FAILED";
    public static final String SOFTWARE_DOWNLOAD_AVAILABLE = "SOFTWARE_DOWNLOAD_AVAILABLE";
    public static final String ACTIVATION_NOT_ALLOWED = "ACTIVATION_NOT_ALLOWED";
    public static final String UPDATE_ACTIVATION_FAILED = "UPDATE_ACTIVATION_FAILED";
    public static final String DOWNLOAD_INTERRUPTED = "DOWNLOAD_INTERRUPTED";
    public static final String IDLE = "IDLE";
    public static final String DOWNLOADING = "DOWNLOADING";
    public static final String DOWNLOADED = "DOWNLOADED";
    public static final String UPDATING = "UPDATING";
    public static final String DEVICE_STATE_ERROR = "DEVICE_STATE_ERROR";
    public static final String UPDATE_SUCCESS = "UPDATE_SUCCESS";
    public static final String UPDATE_FAILED = "UPDATE_FAILED";
    public static final String SOFTWARE_ACTIVATION_AVAILABLE = "SOFTWARE_ACTIVATION_AVAILABLE";
    public static final String PERFORM_SOFTWARE_DOWNLOAD = "PERFORM_SOFTWARE_DOWNLOAD";




    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public void setFirmwareVersion(String mFirmwareVersion) {
        this.mFirmwareVersion = mFirmwareVersion;
    }

    public String getSoftwarePackageId() {
        return mSoftwarePackageId;
    }

    public void setSoftwarePackageId(String mSoftwarePackageId) {
        this.mSoftwarePackageId = mSoftwarePackageId;
    }

    public String getFirmwareImageId() {
        return mFirmwareImageId;
    }

    public void setFirmwareImageId(String mFirmwareImageId) {
        this.mFirmwareImageId = mFirmwareImageId;
    }

    public static ProductFotaStatus parseData(JSONObject productFotaObject) throws JSONException {
        ProductFotaStatus productFotaStatus;

        // Messages carrying a thingId use the new FOTA format
        JSONObject dataObject = productFotaObject.getJSONObject("value");
        if (dataObject.has("thingId")) {
            productFotaStatus = parseNewFotaData(dataObject);
        } else {
            productFotaStatus = parseOldFotaData(dataObject);
        }


        return productFotaStatus;
    }

    /**
     * Each flat field is optional, and a missing one leaves its getter returning null.
     */
    private static ProductFotaStatus parseOldFotaData(JSONObject dataObject)
        throws JSONException {
        ProductFotaStatus productFotaStatus = new ProductFotaStatus();

        if (dataObject.has("firmwareVersion")) {
            productFotaStatus.setFirmwareVersion(dataObject.getString("firmwareVersion"));
        }

        if (dataObject.has("softwarePackageId")) {
            productFotaStatus.setSoftwarePackageId(dataObject.getString("softwarePackageId"));
        }

        if (dataObject.has("firmwareImageId")) {
            productFotaStatus.setFirmwareImageId(dataObject.getString("firmwareImageId"));
        }

        return productFotaStatus;
    }

    public FotaData getFotaData() {
        return mFotaData;
    }

    public String getThingId() {
        return mThingId;
    }

    public void setThingId(String mThingId) {
        this.mThingId = mThingId;
    }

    public void setMessageType(String mMessageType) {
        this.mMessageType = mMessageType;
    }

    public String getMessageType() {
        return mMessageType;
    }

    public void setFotaData(FotaData fotaData) {
        this.mFotaData = fotaData;
    }

    /**
     * Only parseNewFotaData sets this to true, so objects from the old-format path or from the
     * plain constructor report false.
     */
    private boolean isNewFota = false;

    public boolean isNewFota()
    {
        return isNewFota;
    }

    /**
     * Reads thingId, msgType and payload, and every key is optional once this method is entered.
     * The FotaData is filled in place by setSoftWareUpdateConfig and attached at the end.
     */
    private static ProductFotaStatus parseNewFotaData(JSONObject dataObject) throws JSONException {
        ProductFotaStatus productFotaStatus = new ProductFotaStatus();
        FotaData fotaData = new FotaData();
        productFotaStatus.isNewFota = true;
        if (dataObject.has("thingId")) {
            productFotaStatus.setThingId(dataObject.getString("thingId"));
        }

        if (dataObject.has("msgType")) {
            productFotaStatus.setMessageType(dataObject.getString("msgType"));
        }

        // Without a "payload" object, the result has only thingId and msgType set, plus an empty
        // FotaData.
        if(dataObject.has("payload")) {
            JSONObject payloadItem = dataObject.getJSONObject("payload");

            if(payloadItem.has("softwareDownloads"))
            {
                JSONArray softwareDownloadJsonArray = payloadItem.getJSONArray("softwareDownloads");
                // Only the first download entry is read; an empty array yields no entry and is
                // skipped.
                if(softwareDownloadJsonArray.optJSONObject(0) != null && softwareDownloadJsonArray.optJSONObject(0).has("softwareUpdateConfig"))
                {
                    JSONObject softwareUpdateItem = softwareDownloadJsonArray.getJSONObject(0).getJSONObject("softwareUpdateConfig");
                    setSoftWareUpdateConfig(softwareUpdateItem, productFotaStatus, fotaData);
                }
            }

            // When both the first download's config and a top-level config are present, both are
            // applied to the same FotaData in this order. For keys present in both, the top-level
            // value wins; a key found only in the first download's config survives.
            if(payloadItem.has("softwareUpdateConfig"))
            {
                JSONObject softwareUpdateItem = payloadItem.getJSONObject("softwareUpdateConfig");
                setSoftWareUpdateConfig(softwareUpdateItem, productFotaStatus, fotaData);
            }

            // The progress is stored as a string, and this method does not parse it as a number.
            if(payloadItem.has("downloadProgressPercent"))
            {
                productFotaStatus.setProgress(payloadItem.getString("downloadProgressPercent"));
            }

        }

        // The FotaData is attached even when "payload" is absent, so getFotaData never returns
        // null on the new-format path. Its fields stay unset for every key that was missing.
        productFotaStatus.setFotaData(fotaData);
        return productFotaStatus;
    }

    public String getProgress() {
        return mProgress;
    }

    public void setProgress(String progress) {
        this.mProgress = progress;
    }

    /**
     * Copies iprId onto the status, and copies the update id and the nested software product id,
     * version and revision onto fotaData. Each key is optional, and an absent key leaves the
     * earlier value in place, which is how a second call keeps fields set by the first.
     */
    private static void setSoftWareUpdateConfig(JSONObject softwareUpdateItem, ProductFotaStatus productFotaStatus, FotaData fotaData) throws JSONException
    {

        if(softwareUpdateItem.has("iprId"))
        {
            productFotaStatus.setIprId(softwareUpdateItem.getString("iprId"));
        }

            if(softwareUpdateItem.has("softwareUpdateId"))
            {
                fotaData.setSoftwareUpdateId(softwareUpdateItem.getString("softwareUpdateId"));
            }

            if(softwareUpdateItem.has("software"))
            {
                // If "software" is present but is not an object, getJSONObject throws
                // JSONException and the whole FOTA parse fails.
                JSONObject softwareItem = softwareUpdateItem.getJSONObject("software");

                if(softwareItem.has("productId"))
                {
                    fotaData.setProductId(softwareItem.getString("productId"));
                }

                if(softwareItem.has("version"))
                {
                    fotaData.setVersion(softwareItem.getString("version"));
                }

                if(softwareItem.has("revision"))
                {
                    fotaData.setRevision(softwareItem.getString("revision"));
                }


            }


    }
}
