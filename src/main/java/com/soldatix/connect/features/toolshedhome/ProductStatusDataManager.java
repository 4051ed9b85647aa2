/*
 * Holds in-memory status data for products, keyed by the product's iprId string. Fota, alarm and
 * connection data each live in a lazily created singleton wrapping a HashMap. Lock status sits in
 * a static map behind static methods. Nothing is persisted; entries last as long as the process
 * unless removed through the clear methods the Fota, alarm and connection stores offer.
 */
package com.soldatix.connect.features.toolshedhome;

import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class for all information related to IOT products
 */
public class ProductStatusDataManager {
    /**
     * This class for Fota related data of product
     */
    public static class FotaStatusManager {

        private Map<String,ProductFotaStatus> mFotaStatusData;
        private static FotaStatusManager mInstance;

        private FotaStatusManager(){
            mFotaStatusData = new HashMap<>();
        }

        /**
         * Creates the instance on the first call and returns the same one afterwards, so every
         * caller shares one map.
         */
        public static FotaStatusManager getInstance(){
            if(mInstance == null){
                mInstance = new FotaStatusManager();
            }
            return mInstance;
        }

        /**
         * Replaces any status already stored for the same iprId.
         */
        public void updateFotaStatus(String iprId, ProductFotaStatus fotaStatusData){
            mFotaStatusData.put(iprId,fotaStatusData);
        }

        public ProductFotaStatus getFotaStatusForProduct(String iprId){
            return mFotaStatusData.get(iprId);
        }

        public void clearFotaStatusForProduct(String iprId){
            mFotaStatusData.remove(iprId);
        }

        public void clearAllData(){
            mFotaStatusData.clear();
        }

        /**
         * Returns the backing map itself rather than a copy, so changes made through it alter the
         * shared data.
         */
        public Map<String,ProductFotaStatus> getFotaStatusMap(){
            return mFotaStatusData;
        }

    }

    /**
     * This class contains alarm related data
     */
    public static class AlarmStatusManager {

        private Map<String,ProductAlarmStatus> alarmsData;
        private static AlarmStatusManager mInstance;

        private AlarmStatusManager(){
            alarmsData = new HashMap<>();
        }

        public static AlarmStatusManager getInstance(){
            if(mInstance == null){
                mInstance = new AlarmStatusManager();
            }
            return mInstance;
        }

        public void updateAlarmStatus(String iprId, ProductAlarmStatus alarmStatusData){
            alarmsData.put(iprId,alarmStatusData);
        }

        /**
         * Requires an entry for iprId already stored by updateAlarmStatus. The details list is set
         * on that stored object, and the put writes the same object back under the same key.
         */
        public void updateAlarmDetailsData(String iprId, List<AlarmDetails> alarmDetails){
            ProductAlarmStatus productAlarmStatus = alarmsData.get(iprId);
            productAlarmStatus.setAlarmDetailsList(alarmDetails);
            alarmsData.put(iprId,productAlarmStatus);
        }

        public void clearAlarmsForProduct(String iprId){
            alarmsData.remove(iprId);
        }

        public void clearAllData(){
            alarmsData.clear();
        }

        public ProductAlarmStatus getAlarmStatusForProduct(String iprId){
            return alarmsData.get(iprId);
        }

        /**
         * Returns the live map, not a copy, so callers see and can change the shared alarm data.
         */
        public Map<String,ProductAlarmStatus> getAlarmStatusMap(){
            return alarmsData;
        }

    }

    /**
     * This class contains connection status related information
     */
    public static class ConnectionStatusManager {

        private Map<String,ProductConnectionStatus> mConnectionStatusData;
        private static ConnectionStatusManager mInstance;

        private ConnectionStatusManager(){
            mConnectionStatusData = new HashMap<>();
        }

        /**
         * Same lazy singleton pattern as FotaStatusManager: one shared instance and one shared
         * map.
         */
        public static ConnectionStatusManager getInstance(){
            if(mInstance == null){
                mInstance = new ConnectionStatusManager();
            }
            return mInstance;
        }

        public void updateConnectionStatus(String iprId, ProductConnectionStatus connectionStatusData){
            mConnectionStatusData.put(iprId,connectionStatusData);
        }

        public ProductConnectionStatus getConnectionStatusForProduct(String iprId){
            return mConnectionStatusData.get(iprId);
        }

        public void clearAllData(){
            mConnectionStatusData.clear();
        }

        /**
         * Exposes the backing map directly, like the other stores' map getters.
         */
        public Map<String,ProductConnectionStatus> getConnectionStatusMap(){
            return mConnectionStatusData;
        }

    }

    /**
     * This class contains lock status related information
     */
    public static class LockedStatusManager {

        /**
         * Static and created at class load, so unlike the other stores there is no instance and no
         * clear method. Values are the raw status strings.
         */
        private static Map<String,String> mProductLockedStatusMap = new HashMap<>();

        public static void setProductLockedStatus(String iprId, String lockedStatus){
            mProductLockedStatusMap.put(iprId,lockedStatus);
        }

        public static String getProductLockedStatus(String iprId){
            return mProductLockedStatusMap.get(iprId);
        }

        /**
         * A missing entry counts as unlocked. Otherwise the stored text is compared ignoring case,
         * so "locked" gives true while "UNLOCKED" gives false.
         */
        public static boolean isProductLocked(String iprId){
            if(mProductLockedStatusMap.get(iprId) ==  null){
                return false;
            }
            return mProductLockedStatusMap.get(iprId).equalsIgnoreCase("LOCKED");
        }
    }

}
