/*
 * Keeps a process-wide map from a product's iprId to a status string, reached through a lazily
 * created singleton. Updates overwrite earlier values, getUsedWithProduct returns null for unknown
 * ids, and getUsedWithStatusMap hands out the backing map itself.
 */
package com.soldatix.connect.features.toolshedhome;

import java.util.HashMap;
import java.util.Map;

public class ProductUsedWithDataManager {

    private Map<String,String> usedWithMap;
    private static ProductUsedWithDataManager mInstance;

    private ProductUsedWithDataManager(){
        usedWithMap = new HashMap<>();
    }

    public static ProductUsedWithDataManager getInstance(){
        if(mInstance == null){
            mInstance = new ProductUsedWithDataManager();
        }
        return mInstance;
    }

    /**
     * A later call for the same iprId replaces the earlier status.
     */
    public void updateUsedWithStatus(String iprId, String status){
        usedWithMap.put(iprId,status);
    }

    public void clearUsedWithForProduct(String iprId){
        usedWithMap.remove(iprId);
    }

    public void clearAllData(){
        usedWithMap.clear();
    }

    public String getUsedWithProduct(String iprId){
        return usedWithMap.get(iprId);
    }

    public Map<String,String> getUsedWithStatusMap(){
        return usedWithMap;
    }
}
