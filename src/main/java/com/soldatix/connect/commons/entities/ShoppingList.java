/*
 * Builds a shopping list from JSON: parse reads an item count and an items array, turning each
 * element into a ConsumableItem. The count is a static field, so the latest parse overwrites it
 * for every instance, while the item list belongs to each instance.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingList implements Serializable {

    private static int mNumberOfItems;
    private ArrayList<ConsumableItem> mItemsList;

    private ShoppingList() {

    }

    public static int getNumberOfItems() {
        return mNumberOfItems;
    }

    public static void setNumberOfItems(int numberOfItems) {
        mNumberOfItems = numberOfItems;
    }

    public ArrayList<ConsumableItem> getItemsList() {
        return mItemsList;
    }

    private void setItemsList(ArrayList<ConsumableItem> mItemsList) {
        this.mItemsList = mItemsList;
    }

    /**
     * Synchronized on the class, so concurrent parses do not interleave their writes to the static
     * count. numberOfItems and items are required; an empty array yields an empty list, not null.
     */
    public static synchronized ShoppingList parse(JSONObject jsonObject) throws JSONException {
        ShoppingList shoppingList = new ShoppingList();
        setNumberOfItems(jsonObject.getInt("numberOfItems"));
        JSONArray itemsArray = jsonObject.getJSONArray("items");
        int listSize = itemsArray.length();
        ArrayList<ConsumableItem> itemsList = new ArrayList<>(listSize);
        if (itemsArray.length() > 0) {
            for (int i = 0; i < itemsArray.length(); i++) {
                ConsumableItem item = ConsumableItem.parseConsumableDetailsJSONObject(itemsArray.getJSONObject(i));
                itemsList.add(item);
            }

        }
        shoppingList.setItemsList(itemsList);
        return shoppingList;
    }

}
