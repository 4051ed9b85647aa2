/*
 * Plain holder for a software update id, a product id, a version and a revision, all as strings.
 * Every field starts null, and the setters store values with no checks.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

/** FotaData class */
public class FotaData {
    private String mSoftwareUpdateId;
    private String mProductId;
    /**
     * Version and revision are separate strings; nothing here parses or compares them.
     */
    private String mVersion;
    private String mRevision;

    public void setSoftwareUpdateId(String softwareUpdateId) {
        this.mSoftwareUpdateId = softwareUpdateId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public void setRevision(String revision) {
        this.mRevision = revision;
    }

    public String getSoftwareUpdateId() {
        return mSoftwareUpdateId;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getRevision() {
        return mRevision;
    }
}
