/*
 * Creates a new user account by POSTing a JSON document with "meta" and "data" parts to the IAM
 * users endpoint, then reports the result to a listener. registerUser stores the listener and
 * form. prepareUserDataMap flattens the form into string pairs, and getPostBody copies those pairs
 * into data.attributes while building meta from the accepted contract and an optional consent. The
 * request runs asynchronously with this object as its callback, so the stored listener and form
 * are state read later, and a second call on the same instance replaces both.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.text.TextUtils;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.usersetup.entity.NewUserForm;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserAccountRequest implements Callback {

    /**
     * Set by registerUser and read by every response path, so callbacks expect registerUser to
     * have run first.
     */
    private RegisterUserRequestListener mRegisterUserRequestListener;

    private NewUserForm mNewUserForm;

    public void registerUser(RegisterUserRequestListener listener, NewUserForm newUserForm) {
        mRegisterUserRequestListener = listener;
        mNewUserForm = newUserForm;
        HttpUrl url = prepareUrl();
        new Request.Builder(Request.HttpRequestMethod.POST, url)
                .requestBody(getPostBody())
                .setIsInPage(true)
                .build().makeAsyncRequest(this);
    }

    HttpUrl prepareUrl() {
        return Request.getDefaultIAMUrlBuilder()
                .addPathSegment("users").build();
    }

    String getPostBody() {
        JSONObject finalBodyObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        JSONArray contractsArray = new JSONArray();
        try {
            HashMap<String, String> userObjectMap = prepareUserDataMap();
            Iterator iterator = userObjectMap.entrySet().iterator();
            metaObject.put("brand", "HQ");
            metaObject.put("initially_active", false);
            // The document_id is the contract chosen in prepareUserDataMap; if the form held no
            // non-privacy-policy contract, the map lookup returns null.
            JSONObject contractObject = new JSONObject().put("document_id", userObjectMap.get("hc_terms_and_condition_id"));
            contractsArray.put(contractObject);

            metaObject.put("contracts_accepted", contractsArray);
            // Consents are sent only when a consent type id is set; a null or empty id leaves meta
            // without a "consents" key.
            if (!TextUtils.isEmpty(mNewUserForm.getConsentTypeId())) {
                metaObject.put("consents", getConsentsArray());
            }

            JSONObject userAttributesObject = new JSONObject();
            dataObject.put("type", "users");

            //Iterating over to add the request parameters
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry)iterator.next();
                // custom_attributes sits in the map as a JSON string, so it is parsed back here to
                // nest it as an object; for example {"hc_country":"X"} is sent as an object, not
                // as a quoted string.
                if (pair.getKey().toString().equalsIgnoreCase("custom_attributes")) {
                    userAttributesObject.put(pair.getKey().toString(), new JSONObject(pair.getValue().toString()));
                } else {
                    userAttributesObject.put(pair.getKey().toString(), pair.getValue().toString());
                }
            }

            // Groups are added after the loop, so the fixed "soldatix-connect" entry overrides
            // any "groups" key the map might hold.
            JSONArray groupsArray = new JSONArray();
            groupsArray.put("soldatix-connect");
            userAttributesObject.put("groups", groupsArray);
            dataObject.put("attributes", userAttributesObject);
            finalBodyObject.put("meta", metaObject);
            finalBodyObject.put("data", dataObject);
        } catch (JSONException e) {
            // A JSON failure gives a null body rather than an exception, and registerUser passes
            // that null on to the request builder.
            return null;
        }
        return finalBodyObject.toString();
    }

    private JSONArray getConsentsArray() throws JSONException {
        JSONObject consentObject = new JSONObject();
        consentObject.put("consent_type_id", mNewUserForm.getConsentTypeId());
        // The consent time is the current Unix time sent as a string, not as a number.
        consentObject.put("time", String.valueOf(CommonUtils.getUnixTime()));
        if(mNewUserForm.hasConsent()) {
            consentObject.put("status", Constants.UserConsent.Status.ACCEPTED.toString());
        } else{
            consentObject.put("status", Constants.UserConsent.Status.DENIED.toString());
        }

        JSONArray consentsArray = new JSONArray();
        consentsArray.put(consentObject);
        return consentsArray;

    }

    HashMap<String, String> prepareUserDataMap() throws JSONException {
        HashMap<String, String> userObjectMap = new HashMap<String, String>();
        userObjectMap.put("first_name", mNewUserForm.getFirstName());
        userObjectMap.put("last_name", mNewUserForm.getLastName());

        /*message password as password*/
        userObjectMap.put("password", mNewUserForm.getPassword());

        /*message email as username*/
        userObjectMap.put("username", mNewUserForm.getEmail());

        /*message country as country*/
        userObjectMap.put("country", mNewUserForm.getCountry());

        /*message language as language*/
        userObjectMap.put("language", Locale.getDefault().getLanguage());

        // Stored as a string because the map holds only strings; getPostBody turns it back into an
        // object.
        userObjectMap.put("custom_attributes", getCustomAttributeJSONObject().toString());

        // Every contract whose type is not the privacy policy overwrites the same key, so the last
        // one wins: for [terms A, privacy P, terms B] the id of B is sent. The loop in getPostBody
        // also copies this entry into attributes.
        if (mNewUserForm.getContractList() != null && mNewUserForm.getContractList().size() > 0) {
            for (int i = 0; i < mNewUserForm.getContractList().size(); i++) {
                if (!mNewUserForm.getContractList().get(i).getType().equals(Contract.ContractType.PRIVACY_POLICY.toString())) {
                    userObjectMap.put("hc_terms_and_condition_id", mNewUserForm.getContractList().get(i).getDocumentId());
                }
            }
        }

        return userObjectMap;
    }

    private JSONObject getCustomAttributeJSONObject() throws JSONException {
        JSONObject customAttributesObject = new JSONObject();
        customAttributesObject.put("hc_country", mNewUserForm.getCountry());
        return customAttributesObject;
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure("");
    }

    @Override
    public void onResponse(Response response) throws IOException {

        // 201 means the account was created. The new id is read from data.id, and a body without
        // it is reported as a failure carrying "201".
        if (response.code() == 201) {
            String responseString = response.body();
            try {
                String user_id = new JSONObject(responseString).getJSONObject("data").getString("id");
                Request.getHandler().post(() -> mRegisterUserRequestListener.onRegistrationSuccessful(user_id));
            } catch (JSONException e) {
                sendFailure(String.valueOf(response.code()));
            }

        } else if (response.code() == 400) {
            // A 400 response carries an errors array, and its first code is forwarded.
            handleBadRequestError(response.body());

        } else {
            // Any other status reports an empty message, the same as a transport failure in
            // onFailure.
            sendFailure("");
        }
    }

    /**
     * Forwards the code of the first entry in errors; an empty array, a missing key or an
     * unparsable body all send an empty string.
     */
    private void handleBadRequestError(String responseString) {
        String error = "";
        try {
            JSONObject responseObject = new JSONObject(responseString);
            JSONArray errorArray = responseObject.getJSONArray("errors");

            if (errorArray.length() > 0) {
                error = errorArray.getJSONObject(0).getString("code");
            }
            sendFailure(error);

        } catch (JSONException e) {
            sendFailure(error);
        }
    }

    /**
     * Posting through the shared handler means the listener is never called directly from the
     * network callback.
     */
    private void sendFailure(String error) {
        Request.getHandler().post(() -> mRegisterUserRequestListener.onRegistrationFailed(error));
    }

    /**
     * user_id comes from a 201 body; message is an error code, "201" for an unreadable success
     * body, or empty.
     */
    public interface RegisterUserRequestListener {
        void onRegistrationSuccessful(String user_id);
        void onRegistrationFailed(String message);
    }
}
