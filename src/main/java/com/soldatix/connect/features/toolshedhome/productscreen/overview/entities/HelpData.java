/*
 * Holds a help heading and body, read from a JSON object. Either key may be absent, which leaves
 * that field null.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import org.json.JSONException;
import org.json.JSONObject;

/** Help data class */
public class HelpData {

    private String mHeading;
    private String mBody;

    public String getHeading() {
        return mHeading;
    }

    public void setHeading(String heading) {
        mHeading = heading;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    /**
     * Returns a HelpData even when the object has neither key; in that case both getters return
     * null.
     */
    public static HelpData parseData(JSONObject object) throws JSONException {
        HelpData helpData = new HelpData();
        if(object.has("heading")) {
            helpData.setHeading(object.getString("heading"));
        }
        if(object.has("body")) {
            helpData.setBody(object.getString("body"));
        }
        return helpData;
    }
}
