/*
 * Describes a legal contract document by its document id, variant id, type string and URL, and
 * parses lists of them from JSON. parseContractsInfo walks the array in order and passes each
 * element to parseContractJsonObject, which needs all four keys. ContractType maps each kind of
 * contract to a fixed identifier string and to a localized label read from the application's
 * string resources.
 */
package com.soldatix.connect.commons.entities;

import android.content.Context;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to handle the Legal contract info
 */
public class Contract implements Serializable {

    private String mUrl;
    private String mDocumentId;
    private String mContractVariantId;
    private String mType;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }

    public String getContractVariantId() {
        return mContractVariantId;
    }

    public void setContractVariantId(String contractVariantId) {
        mContractVariantId = contractVariantId;
    }

    /**
     * to parse the legal contract json list info
     *
     * @param responseJsonArray json input
     * @return an arrayList of legal contracts
     * @throws JSONException if json object is parsed with error
     */
    public static ArrayList<Contract> parseContractsInfo(JSONArray responseJsonArray) throws JSONException {
        // An empty array gives an empty list, not null. A bad element throws JSONException and no
        // list is returned, so callers get either all contracts or none.
        ArrayList<Contract> mContractsInfo = new ArrayList<>(0);
        for (int i = 0; i < responseJsonArray.length(); i++) {
            Contract contract = parseContractJsonObject(responseJsonArray.getJSONObject(i));
            mContractsInfo.add(contract);
        }
        return mContractsInfo;
    }

    public static Contract parseContractJsonObject(JSONObject contractJsonObject) throws JSONException {
        // The URL sits one level down, in the shape {"url":{"url":"..."}}. A plain string under
        // "url" makes getJSONObject throw.
        JSONObject contractUrl = contractJsonObject.getJSONObject("url");
        Contract contract = new Contract();
        contract.setDocumentId(contractJsonObject.getString("documentId"));
        contract.setContractVariantId(contractJsonObject.getString("contractVariantId"));
        contract.setUrl(contractUrl.getString("url"));
        // The type is stored as the raw string from the response, without being converted to a
        // ContractType constant.
        contract.setType(contractJsonObject.getString("type"));
        return contract;
    }

    /**
     * to describe the type of legal contract
     */
    public enum ContractType {
        TERMS_AND_CONDITIONS,
        PRIVACY_POLICY,
        TERMS_AND_CONDITION_GERMANY,
        IMPRESSUM_GERMANY;

        @Override
        public String toString() {
            // Each case returns the constant's own name, so the result equals name(). The
            // empty-string default is reached only by a constant added without a case.
            switch (this) {
                case TERMS_AND_CONDITIONS:
                    return "TERMS_AND_CONDITIONS";
                case PRIVACY_POLICY:
                    return "PRIVACY_POLICY";
                case TERMS_AND_CONDITION_GERMANY:
                    return "TERMS_AND_CONDITION_GERMANY";
                case IMPRESSUM_GERMANY:
                    return "IMPRESSUM_GERMANY";
                default:
                    return "";
            }
        }

        /**
         * Needs the application context to be available when called. The label comes from
         * localized string resources, and a constant without a case returns null.
         */
        public String getAppLable() {
            Context appContext = SoldatixConnectApplication.getAppContext();
            switch (this) {
                case TERMS_AND_CONDITIONS:
                    return appContext.getString(R.string.legalContract_terms_of_use);
                case PRIVACY_POLICY:
                    return appContext.getString(R.string.legalContract_data_privacy);
                case TERMS_AND_CONDITION_GERMANY:
                    return appContext.getString(R.string.legalContract_term_and_condition);
                case IMPRESSUM_GERMANY:
                    return appContext.getString(R.string.legalContract_impressum);
                default:
                    return null;
            }
        }
    }
}
