/*
 * Keeps one shared set of engine dashboard readings, such as runtime, RPM, fuel, switch states,
 * battery and tilt status, decoded from a BLE byte payload, along with RPM limit values.
 * fromBLEData038 overwrites the fields of the single instance in place and returns it, so every
 * holder of the instance sees the newest payload. RPM limits come either from per-article resource
 * arrays through setDefaultRPMLimits or from a JSON response through parseLimits. Both write the
 * same fields, so whichever runs last wins.
 */
package com.soldatix.connect.commons.entities;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.utils.DataConversion;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardData {
    /**
     * Created lazily by getSingleInstance and never cleared, so readings persist from one payload
     * to the next.
     */
    private static DashboardData sDashboardData;
    private boolean mIsDriverSeated ;
    private boolean mIsParkingBreakON;
    private boolean mReverseMowON ;
    private boolean mPTOSwitchON ;
    private boolean mIsHeadlightON ;
    private boolean mIsOilWarningON;
    private long mEngineRuntime;
    private long mFuelOrRuntimeLeft;
    private long mEngineRpmPercent;

    public int getRpmLowerLimit() {
        return mRpmLowerLimit;
    }

    private void setRpmLowerLimit(int rpmLowerLimit) {
        mRpmLowerLimit = rpmLowerLimit;
    }

    public int getRpmUpperLimit() {
        return mRpmUpperLimit;
    }

    private void setRpmUpperLimit(int rpmUpperLimit) {
        mRpmUpperLimit = rpmUpperLimit;
    }

    /**
     * These limits hold 0 until setDefaultRPMLimits matches an article or parseLimits runs.
     */
    private int mRpmLowerLimit;
    private int mRpmUpperLimit;
    private int mRpmMax;

    public BatteryStatus getBatteryStatus() {
        return mBatteryStatus;
    }

    private BatteryStatus mBatteryStatus;
    private TiltStatus mTiltStatus; //0 = OKAY, 1= WARNING, 2 = PTO, 3 = SHUTDOWN
    private int mRPM;
    private int mFuelLevel;

    /**
     * Private, so instances come only from getSingleInstance.
     */
    private DashboardData(){ }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static DashboardData getSingleInstance(){
        if(sDashboardData == null)
            sDashboardData = new DashboardData();

        return sDashboardData;
    }

    public int getRPM() {
        return mRPM;
    }

    public boolean isIsDriverSeated() {
        return mIsDriverSeated;
    }

    public boolean isParkingBreakON() {
        return mIsParkingBreakON;
    }

    public boolean isPTOSwitchON() {
        return mPTOSwitchON;
    }

    public boolean isReverseMowON() {
        return mReverseMowON;
    }

    public boolean isOilWarningON() {
        return mIsOilWarningON;
    }

    public boolean isHeadlightON() {
        return mIsHeadlightON;
    }

    public int getFuelLevel() {
        return mFuelLevel;
    }

    public long getEngineRuntime() {
        return mEngineRuntime;
    }

    public long getFuelOrRuntimeLeft() {
        return mFuelOrRuntimeLeft;
    }

    public TiltStatus getTiltStatus() {
        return mTiltStatus;
    }

    public enum TiltStatus{
        OKAY,
        WARNING,
        PTO,
        SHUTDOWN;
        /**
         * Returns null for any value outside 0 to 3. getTiltStatus can therefore be null after a
         * payload carrying such a value, as well as before the first decode.
         */
        public static TiltStatus fromInteger(int x) {
            switch(x) {
                case 0:
                    return OKAY;
                case 1:
                    return WARNING;
                case 2:
                    return PTO;
                case 3:
                    return SHUTDOWN;
            }
            return null;
        }
    }

    public enum BatteryStatus{
        GREEN,
        YELLOW,
        RED;
        /**
         * Maps 0, 1 and 2 in order. Any other value, for example 5, returns null, which is then
         * what getBatteryStatus reports.
         */
        public static BatteryStatus fromInteger(int x) {
            switch(x) {
                case 0:
                    return GREEN;
                case 1:
                    return YELLOW;
                case 2:
                    return RED;
            }
            return null;
        }
    }

    public long getEngineRpmPercent() {
        return mEngineRpmPercent;
    }

    /**
     * A null payload leaves the shared instance untouched and returns it with its previous
     * readings.
     */
    public static DashboardData fromBLEData038(byte[] data) {
        DashboardData dashboardData = DashboardData.getSingleInstance();
        if( data != null ) {
            String[] tiltStatus = {"Okay","WARNING","PTO","SHUTDOWN"};
            String[] switchStateEnum = {"None","Park Brake","PTO","Handles"};
            String[] batteryStatusEnum = {"Green", "Yellow", "Red"};

            // Copies the payload into a fresh buffer, so the caller's array is not shared. flip
            // then sets the position back to 0 and the limit to the payload length, so reads start
            // at the first byte.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[data.length]);
            buffer.put(data);
            ((Buffer) buffer).flip();
            // Every helper reads from the same buffer in this fixed order, so the order of these
            // calls defines the payload layout. Reordering them shifts every later field.
            long runtime = DataConversion.fromUint32(buffer);
            int switches = DataConversion.fromUint16(buffer);
            int rpm = DataConversion.fromUint16(buffer);
            int rpm_percent = DataConversion.fromUint8(buffer);
            int fuel = DataConversion.fromUint8(buffer);
            long fuelRunLeft = DataConversion.fromUint32(buffer);
            int batteryStatus =DataConversion.fromUint8(buffer);
            int tiltStat =  DataConversion.fromUint8(buffer);
            int switchState = DataConversion.fromUint8(buffer);
            String bStatus = "";
            if (batteryStatus < 3) {
                bStatus = batteryStatusEnum[batteryStatus];
            }
            String tStat = "";
            if (tiltStat < 4) {
                tStat = tiltStatus[tiltStat];
            }
            String sStat = "";
            if (switchState < 4) {
                sStat = switchStateEnum[switchState];
            }
            // Each flag tests one bit of the switch word. Example: switches 5 (bits 0 and 2 set)
            // gives driver seated and parking brake on, with PTO, headlight and reverse mow off.
            dashboardData.mIsDriverSeated =     ((switches & (1 << 0)) != 0);
            dashboardData.mIsParkingBreakON =   ((switches & (1 << 2)) != 0);
            dashboardData.mReverseMowON =       ((switches & (1 << 6)) != 0);
            dashboardData.mPTOSwitchON =        ((switches & (1 << 1)) != 0);
            dashboardData.mIsHeadlightON =      ((switches & (1 << 3)) != 0);
            // Inverted: the oil warning is on when bit 9 is clear. So switches 5 also reports an
            // oil warning, while 512 (bit 9 set) clears it.
            dashboardData.mIsOilWarningON =     !((switches & (1 << 9)) != 0);
            dashboardData.mTiltStatus = TiltStatus.fromInteger(tiltStat);
            dashboardData.mBatteryStatus = BatteryStatus.fromInteger(batteryStatus);
            dashboardData.mRPM = rpm;
            dashboardData.mFuelLevel = fuel;
            dashboardData.mEngineRuntime = runtime;
            dashboardData.mFuelOrRuntimeLeft = fuelRunLeft;
            dashboardData.mEngineRpmPercent = rpm_percent;
        }

        return dashboardData;
    }

    //Set the default RPM limits for the given article.
    public void setDefaultRPMLimits(Product article) {
        int limits[];
        // Only these five article numbers have resource arrays; any other number leaves the
        // current limits unchanged. Each array must hold at least three values, read as lower
        // limit, upper limit and maximum.
        if (article.getArticleNumber().equals("960410404")) {

            limits = SoldatixConnectApplication.getAppContext().getResources().getIntArray(R.array.article_960410404);
            setRpmLowerLimit(limits[0]);
            setRpmUpperLimit(limits[1]);
            setRpmMax(limits[2]);
        }
        else if (article.getArticleNumber().equals("960430242")) {

            limits = SoldatixConnectApplication.getAppContext().getResources().getIntArray(R.array.article_960430242);
            setRpmLowerLimit(limits[0]);
            setRpmUpperLimit(limits[1]);
            setRpmMax(limits[2]);
        }
        else if (article.getArticleNumber().equals("960430243")) {

            limits = SoldatixConnectApplication.getAppContext().getResources().getIntArray(R.array.article_960430243);
            setRpmLowerLimit(limits[0]);
            setRpmUpperLimit(limits[1]);
            setRpmMax(limits[2]);
        }
        else if (article.getArticleNumber().equals("960430244")) {

            limits = SoldatixConnectApplication.getAppContext().getResources().getIntArray(R.array.article_960430244);
            setRpmLowerLimit(limits[0]);
            setRpmUpperLimit(limits[1]);
            setRpmMax(limits[2]);
        }
        else if (article.getArticleNumber().equals("960430245")) {

            limits = SoldatixConnectApplication.getAppContext().getResources().getIntArray(R.array.article_960430245);
            setRpmLowerLimit(limits[0]);
            setRpmUpperLimit(limits[1]);
            setRpmMax(limits[2]);
        }
    }

    private void setRpmMax(int rpmMax) {
        mRpmMax = rpmMax;
    }

    public int getRpmMax() {
        return mRpmMax;
    }

    //Parse the Rpm limits
    public void parseLimits(JSONObject responseObject) throws JSONException {
        // Expects {"RPM":{"limits":[lower,upper,...],"max":...}}. parseInt on each value's string
        // form accepts numbers or numeric strings, so limits ["1200",3000] give lower 1200 and
        // upper 3000. A non-integer such as 12.5 throws NumberFormatException rather than
        // JSONException.
        JSONObject rpmObject = responseObject.getJSONObject("RPM");
        JSONArray limitsArray = rpmObject.getJSONArray("limits");
        setRpmLowerLimit(Integer.parseInt(limitsArray.get(0).toString()));
        setRpmUpperLimit(Integer.parseInt(limitsArray.get(1).toString()));
        setRpmMax(Integer.parseInt(rpmObject.getString("max")));
    }

}
