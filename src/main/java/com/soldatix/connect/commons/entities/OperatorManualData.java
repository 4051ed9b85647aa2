/*
 * Plain holder for operator-manual details: a view link, a download link, a timestamp, two format
 * strings and product article and model numbers. There is no parsing here, and unlike the other
 * entities in this package it is not Serializable. Every field is null until its setter runs, and
 * the setters store values without checks.
 */
package com.soldatix.connect.commons.entities;

public class OperatorManualData {

    private String manualViewUrl;
    private String manualDownloadUrl;
    /**
     * Kept as the raw text given to the setter; nothing here parses, compares or orders
     * timestamps.
     */
    private String manualTimeStamp;
    private String manualViewFormat;
    private String offlineManualFormat;
    private String productArticleNumber;
    private String productModelNumber;

    public String getManualViewUrl() {
        return manualViewUrl;
    }

    public void setManualViewUrl(String manualViewUrl) {
        this.manualViewUrl = manualViewUrl;
    }

    public String getManualDownloadUrl() {
        return manualDownloadUrl;
    }

    public void setManualDownloadUrl(String manualDownloadUrl) {
        this.manualDownloadUrl = manualDownloadUrl;
    }

    public String getManualTimeStamp() {
        return manualTimeStamp;
    }

    public void setManualTimeStamp(String manualTimeStamp) {
        this.manualTimeStamp = manualTimeStamp;
    }

    public String getManualViewFormat() {
        return manualViewFormat;
    }

    public void setManualViewFormat(String manualViewFormat) {
        this.manualViewFormat = manualViewFormat;
    }

    public String getOfflineManualFormat() {
        return offlineManualFormat;
    }

    public void setOfflineManualFormat(String offlineManualFormat) {
        this.offlineManualFormat = offlineManualFormat;
    }

    public String getProductArticleNumber() {
        return productArticleNumber;
    }

    public void setProductArticleNumber(String productArticleNumber) {
        this.productArticleNumber = productArticleNumber;
    }

    public String getProductModelNumber() {
        return productModelNumber;
    }

    public void setProductModelNumber(String productModelNumber) {
        this.productModelNumber = productModelNumber;
    }
}
