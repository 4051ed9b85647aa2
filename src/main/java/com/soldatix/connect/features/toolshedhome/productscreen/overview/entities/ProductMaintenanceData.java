/*
 * Holds one maintenance entry, made of a type, a name and an id, built by parseData from a JSON
 * object shaped like the sample shown above the class. It is Serializable like the status entities
 * in this package.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/*
*   {
*   "maintenanceType": "cutterSharpen",
*  "maintenanceName": "Cutter sharpen",
*  "maintenanceId": "12345",
*  }
* */

public class ProductMaintenanceData implements Serializable {

    private String mMaintenanceType;
    private String mMaintenanceName;
    private String mMaintenanceId;


    public String getMaintenanceType() {
        return mMaintenanceType;
    }

    public void setMaintenanceType(String maintenanceType) {
        this.mMaintenanceType = maintenanceType;
    }

    public String getMaintenanceName() {
        return mMaintenanceName;
    }

    public void setMaintenanceName(String maintenanceName) {
        this.mMaintenanceName = maintenanceName;
    }

    public String getMaintenanceId() {
        return mMaintenanceId;
    }

    public void setMaintenanceId(String maintenanceId) {
        this.mMaintenanceId = maintenanceId;
    }

    public static ProductMaintenanceData parseData(JSONObject maintenanceObject)
        throws JSONException {
        ProductMaintenanceData maintenanceData = new ProductMaintenanceData();

        // Type and name are required: getString throws JSONException when either key is missing,
        // and no object is returned.
        maintenanceData.setMaintenanceType(maintenanceObject.getString("maintenanceType"));
        maintenanceData.setMaintenanceName(maintenanceObject.getString("maintenanceName"));

        // maintenanceId is optional
        maintenanceData.setMaintenanceId(maintenanceObject.optString("maintenanceId"));

        return maintenanceData;
    }

}
