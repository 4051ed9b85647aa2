/*
 * Holds legal contract documents in two forms: an ordered list and a lookup keyed by contract
 * type. parseLegalDocsResponse builds both in one pass over a JSON array. The list keeps the array
 * order, while the map keeps one contract per type.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation.entities;

import com.soldatix.connect.commons.entities.Contract;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class LegalContent {

    private ArrayList<Contract> mContractList = new ArrayList<>(0);
    private HashMap<String, Contract> mContractTypeMap = new HashMap<>();

    public LegalContent() { }

    public ArrayList<Contract> getContractList() {
        return mContractList;
    }

    public void setContractList(ArrayList<Contract> contractList) {
        this.mContractList = contractList;
    }

    public HashMap<String, Contract> getContractTypeMap() {
        return mContractTypeMap;
    }

    public void setContractTypeMap(HashMap<String, Contract> contractTypeMap) {
        this.mContractTypeMap = contractTypeMap;
    }


    /**
     * Builds a fresh instance and fills its own list and map in place. An empty array gives an
     * empty list and an empty map. If two contracts share a type, the list keeps both and the map
     * keeps the later one, because HashMap.put replaces the earlier entry.
     */
    public static LegalContent parseLegalDocsResponse(JSONArray jsonArray) throws JSONException {

        LegalContent legalContent = new LegalContent();
        ArrayList<Contract> listContracts = legalContent.getContractList();
        HashMap<String, Contract> mapContracts = legalContent.getContractTypeMap();

        for(int i = 0; i < jsonArray.length(); i++){
            // getJSONObject throws JSONException when an element is not an object, which ends the
            // whole parse and returns nothing.
            Contract contract = Contract.parseContractJsonObject(jsonArray.getJSONObject(i));
            listContracts.add(contract);
            // index contracts by their type
            mapContracts.put(contract.getType(), contract);
        }

        legalContent.setContractList(listContracts);
        legalContent.setContractTypeMap(mapContracts);

        return legalContent;
    }

}
