/*
 * Holds instruction text read from a JSON object. The updateInformation array is copied element by
 * element into a String array, and only the first element of the installationComplete array is
 * kept. The SerializedName annotations let Gson bind the same two keys to the fields; that binding
 * maps installationComplete directly onto the String field, whereas parseJsonData reads that key
 * as an array.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** To parse instruction data to and from JSON - GSON */
public final class FotaInstructions {

    @SerializedName("updateInformation")
    private String[] mUpdateInfoArray;

    @SerializedName("installationComplete")
    private String mInstallCompleteInfo;

    public String getInstallCompleteInfo() {
        return mInstallCompleteInfo;
    }

    public void setInstallCompleteInfo(String mInstallCompleteInfo) {
        this.mInstallCompleteInfo = mInstallCompleteInfo;
    }

    public String[] getUpdateInfoArray() {
        return mUpdateInfoArray;
    }

    public void setUpdateInfoArray(String[] updateInfoArray) {
        this.mUpdateInfoArray = updateInfoArray;
    }

    public static FotaInstructions parseJsonData(JSONObject instructionsJsonObj) throws JSONException {
        FotaInstructions fotaInstructions = new FotaInstructions();

        final JSONArray updateInfoJArray = instructionsJsonObj.optJSONArray(
                "updateInformation");
        // If the key is missing or is not an array, optJSONArray gives null and the field stays
        // null.
        if (updateInfoJArray != null) {
            final int arraySize = updateInfoJArray.length();
            // An empty array also leaves the field null rather than setting a zero-length array.
            if (arraySize > 0) {
                final String[] updateInfoArray = new String[arraySize];
                for (int index = 0; index < arraySize; ++index) {
                    String dataStr = updateInfoJArray.getString(index);
                    updateInfoArray[index] = dataStr;
                }
                fotaInstructions.setUpdateInfoArray(updateInfoArray);
            }
        }

        final JSONArray installCompleteJArray = instructionsJsonObj.optJSONArray(
                "installationComplete");
        // Example: ["Done", "Restart"] sets the text to "Done"; an empty or missing array leaves
        // it null.
        if (installCompleteJArray != null && installCompleteJArray.length() > 0) {
            fotaInstructions.setInstallCompleteInfo(installCompleteJArray.getString(0));
        }
        return fotaInstructions;
    }
}
