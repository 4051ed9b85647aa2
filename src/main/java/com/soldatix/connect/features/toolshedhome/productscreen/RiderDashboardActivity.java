/*
 * Shows live readings from a Bluetooth Low Energy machine. A RiderDashboardManager, built from the
 * scanned product ids in the launching intent, scans and connects, then calls back into
 * bleConnectionStateChanged and bleDataAvailable; these redraw the gauges and status icons on the
 * UI thread. Scanning starts only once location permission is granted and the Bluetooth adapter is
 * enabled. init, the permission result and the enable-Bluetooth result each check whichever
 * condition is still open before calling startScanning. Bluetooth on/off changes arrive as
 * EventBus events, which update the screen and are forwarded to the manager. The exit button and
 * onDestroy both disconnect and close the manager.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BluetoothStateManager;
import com.soldatix.connect.commons.entities.DashboardData;
import com.soldatix.connect.commons.views.ArcProgress;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RiderDashboardActivity extends BaseActivity implements RiderDashboardManager.RiderDashboardManagerInterface {


    /**
     * Fuel percentage thresholds for the arc colour: below 25 is red, above 50 is green, and 25 to
     * 50 inclusive is marigold.
     */
    private static final int FUEL_UPPER_LIMIT = 50;
    private static final int FUEL_LOWER_LIMIT = 25;
    /**
     * Request code for the system enable-Bluetooth dialog, matched in onActivityResult. It shares
     * the value 1 with LOCATION_REQUEST, but the two come back through different callbacks.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Holds the drawable ids of the current reading's active alerts and is cleared and refilled on
     * every bleDataAvailable. Only setOilWarning and setTiltStatusUI add to it, at most one entry
     * each, so it holds zero to two ids.
     */
    private List<Integer> mWarningImageIds;
    private static String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION};
    final int LOCATION_REQUEST = 1;

    @BindView(R.id.bleStatus)
    ImageView mBLEStatusImageView;

    @BindView(R.id.dashboard_scrollview)
    ScrollView mScrollView;

    @BindView(R.id.reverseStatus)
    ImageView mReverseStatusImageView;

    @BindView(R.id.parkingBrakeStatus)
    ImageView mParkingBrakeStatusImageView;

    @BindView(R.id.oilStatus)
    ImageView mOilStatusImageView;

    @BindView(R.id.inclinationStatus)
    ImageView mInclinationStatusImageView;

    @BindView(R.id.bladesStatus)
    ImageView mBladesStatusImageView;

    @BindView(R.id.batteryStatus)
    ImageView mBatteryStatusImageView;

    @BindView(R.id.headlightsStatus)
    ImageView mHeadlightStatusImageView;

    @BindView(R.id.dashboard_rpm_value)
    TextView mRpmValue;

    @BindView(R.id.dashboard_arc_rpm)
    ArcProgress mRpmArc;

    @BindView(R.id.dashboard_arc_fuel)
    ArcProgress mFuelArc;

    /**
     * The centre alert slot, used when exactly one alert is active or when Bluetooth is
     * disconnected. The _1 and _2 views take its place when two alerts show.
     */
    @BindView(R.id.dashboard_center_alert_img)
    ImageView mSingleAlertImage;

    @BindView(R.id.dashboard_center_alert_img_1)
    ImageView mSingleAlertImage1;

    @BindView(R.id.dashboard_center_alert_img_2)
    ImageView mSingleAlertImage2;

    @BindView(R.id.dashboard_refuelTime_value)
    TextView mReFuelTimeValue;

    @BindView(R.id.dashboard_disconnected_text)
    TextView mBluetoothConnectionOffText;

    @BindView(R.id.dashboard_engine_runtime)
    TextView mEngineRuntime;

    @BindView(R.id.dashboard_exit_image_btn)
    ImageButton mExitImageButton;
    
    private RiderDashboardManager mRiderDashboadManager;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A missing extra yields null, and that null is passed to the manager unchanged.
        ArrayList<String> listOfScannedIPRs = getIntent().getStringArrayListExtra("CONNECTABLEIPRS");
        // The manager is created before init, because init may call startScanning and the exit
        // listener calls into it.
        mRiderDashboadManager = new RiderDashboardManager(this, listOfScannedIPRs);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(this, "RIDER-DASHBOARD");

    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isConnected) {

    }

    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_rider_dashboard;
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void loadNewFragment(BaseFragment currentFragment, BaseFragment newFragment) {

    }

    /**
     * Order matters here. Views must be bound before listeners and arcs are set up, and the
     * adapter must be fetched before the permission chain reads isEnabled.
     */
    void init() {


        ButterKnife.bind(this);
        setViewListeners();

        mWarningImageIds = new ArrayList<>(2);

        // Both arcs sweep 270 degrees and take progress from 0 to 100, the range the fuel level
        // and clamped RPM percentage are drawn in.
        mRpmArc.setArcAngle(270);
        mRpmArc.setMax(100);
        mFuelArc.setMax(100);
        mFuelArc.setArcAngle(270);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Permission is checked first, then Bluetooth. If permission is missing, the permission
        // result later checks Bluetooth. If Bluetooth is off, onActivityResult later checks
        // permission. Either way startScanning is reached from whichever step completes last.
        if (!CommonUtils.isLocationPermissionGranted()) {
            requestLocationPermission();
        } else if (!mBluetoothAdapter.isEnabled()) {
            showBluetoothEnableSettings();
        } else {
            mRiderDashboadManager.startScanning();
        }
        // The screen starts in the disconnected look until a connection callback reports
        // otherwise.
        changeUiForConnectionChange(false);

    }

    private void setViewListeners() {

        mExitImageButton.setOnClickListener(view -> {

            // The connection is released before finish. onDestroy then runs cleanUpBle a second
            // time.
            cleanUpBle();
            finish();

        });


    }

    private void cleanUpBle() {
        mRiderDashboadManager.disconnect();
        mRiderDashboadManager.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluetoothStateManager.BluetoothState event) {

        // STATE_ON only switches the Bluetooth icon and banner to the connected look, and
        // STATE_OFF resets everything. Intermediate states change nothing on screen.
        if (event.state == BluetoothAdapter.STATE_ON) {
            changeUiForConnectionChange(true);
        } else if (event.state == BluetoothAdapter.STATE_OFF) {
            changeUiForConnectionChange(false);
        }

        // Every state is forwarded, including the intermediate ones ignored above.
        mRiderDashboadManager.bluetoothStateChanged(event);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        cleanUpBle();
        super.onDestroy();
    }

    /**
     * The connected branch only changes the Bluetooth icon and hides the banner; the gauges and
     * icons refresh on the next bleDataAvailable. The disconnected branch scrolls to the top and
     * resets every icon, arc and text to its idle look, so no stale reading stays visible.
     */
    private void changeUiForConnectionChange(boolean connected) {

        if (connected) {
            mBLEStatusImageView.setImageResource(R.drawable.ic_tractor_ble_enabled);
            mBluetoothConnectionOffText.setVisibility(View.GONE);
        } else {
            mScrollView.fullScroll(ScrollView.FOCUS_UP);

            mBLEStatusImageView.setImageResource(R.drawable.ic_tractor_ble_disabled);
            mReverseStatusImageView.setImageResource(R.drawable.ic_reverse_disabled);
            mParkingBrakeStatusImageView.setImageResource(R.drawable.ic_tractor_parking_brake_disabled);
            mOilStatusImageView.setImageResource(R.drawable.ic_oil_disabled);
            mInclinationStatusImageView.setImageResource(R.drawable.ic_inclination_disabled);
            mBladesStatusImageView.setImageResource(R.drawable.ic_tractor_blades_disabled);
            // The idle battery icon is the same neutral one used by the default case in
            // setBatteryStatusUI.
            mBatteryStatusImageView.setImageResource(R.drawable.ic_tractor_battery_ok);
            mHeadlightStatusImageView.setImageResource(R.drawable.ic_headlights_disabled);

            mSingleAlertImage.setVisibility(View.VISIBLE);
            // The single centre slot shows the crossed-out Bluetooth icon while the two-alert pair
            // is hidden below.
            mSingleAlertImage.setImageResource(R.drawable.ic_bluetooth_disabled_crossed);
            mBluetoothConnectionOffText.setVisibility(View.VISIBLE);

            mFuelArc.setProgress(0);
            mRpmArc.setProgress(0);
            mRpmArc.setUnfinishedStrokeColor(getResources().getColor(R.color.color_card_grey));
            mFuelArc.setUnfinishedStrokeColor(getResources().getColor(R.color.color_card_grey));

            mSingleAlertImage1.setVisibility(View.GONE);
            mSingleAlertImage2.setVisibility(View.GONE);
            mRpmValue.setText("");
            mReFuelTimeValue.setText("");
        }

    }

    private void requestLocationPermission() {

        // If the user has declined before, a persistent snackbar explains the need and asks again
        // only when OK is tapped. Otherwise the system dialog appears straight away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            Snackbar
                    .make(mFuelArc, getString(R.string.riderDashboard_provide_location_access), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.ok).toUpperCase(),
                            view -> ActivityCompat.requestPermissions(this,
                                    LOCATION_PERMISSION,
                                    LOCATION_REQUEST))
                    .show();

        } else {

            ActivityCompat.requestPermissions(this,
                    LOCATION_PERMISSION,
                    LOCATION_REQUEST);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_REQUEST) {
            // Exactly one permission is requested, so exactly one granted result is required. An
            // empty result, as from an interrupted request, counts as a denial.
            if (grantResults.length == 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!mBluetoothAdapter.isEnabled()) {
                    showBluetoothEnableSettings();
                } else {
                    mRiderDashboadManager.startScanning();
                }
            } else {
                // On denial scanning stays stopped and an indefinite message is shown. Nothing
                // here offers a retry.
                Snackbar.make(mFuelArc, getString(R.string.no_location_permission_no_scanning), Snackbar.LENGTH_INDEFINITE).show();
            }
        }


    }

    private void showBluetoothEnableSettings() {

        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the enable dialog shows a snackbar whose OK action opens the dialog again, so
        // the prompt repeats until the user accepts.
        if (requestCode == REQUEST_ENABLE_BT &&
                resultCode == Activity.RESULT_CANCELED) {
            Snackbar
                    .make(mFuelArc, getString(R.string.riderDashboard_provide_bluetooth_access), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.ok).toUpperCase(),
                            view -> showBluetoothEnableSettings())
                    .show();
        } else if (requestCode == REQUEST_ENABLE_BT &&
                resultCode == Activity.RESULT_OK) {
            // Scanning starts only if location permission is still granted when Bluetooth comes
            // on.
            if (CommonUtils.isLocationPermissionGranted()) {
                mRiderDashboadManager.startScanning();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bleConnectionStateChanged(int newState) {
        // The screen counts as connected only when the profile reports STATE_CONNECTED and
        // Bluetooth is on; a connect report while the adapter is off is drawn as disconnected. The
        // drawing is posted to the UI thread because views may only be touched there.
        boolean connected = newState == BluetoothProfile.STATE_CONNECTED && BluetoothStateManager.getSharedInstance().isBluetoothON();
        runOnUiThread(() -> {
            changeUiForConnectionChange(connected);

        });
    }

    @Override
    public void bleDataAvailable(DashboardData dashboardData) {
        runOnUiThread(() -> {
            // A null reading is skipped, so the setters below never dereference it.
            if (dashboardData != null) {
                // The list is cleared first so alerts from the previous reading don't carry over.
                mWarningImageIds.clear();
                setReverseMowUI(dashboardData);
                setParkingBreakUI(dashboardData);
                setOilWarning(dashboardData);
                setTiltStatusUI(dashboardData);
                // This must run after setOilWarning and setTiltStatusUI, the only setters that
                // fill mWarningImageIds. Called earlier, it would see an empty list and hide all
                // alerts.
                setWarningImages();
                setPTOSwitchUI(dashboardData);
                setBatteryStatusUI(dashboardData);
                setHeadlightUI(dashboardData);
                setFuelArcUIData(dashboardData);
                setRpmUIData(dashboardData);
                setEngineRuntimeUIData(dashboardData);


            }

        });
    }

    private void setEngineRuntimeUIData(DashboardData dashboardData) {

        mEngineRuntime.setText(CommonUtils.getFormattedTime(dashboardData.getEngineRuntime()));

    }

    private void setFuelArcUIData(DashboardData dashboardData) {
        mReFuelTimeValue.setText(CommonUtils.getFormattedTime(dashboardData.getFuelOrRuntimeLeft()));

        // Example: a level of 30 is neither below 25 nor above 50, so the arc is marigold. The
        // boundary values 25 and 50 are marigold too.
        if (dashboardData.getFuelLevel() < FUEL_LOWER_LIMIT) {
            mFuelArc.setFinishedStrokeColor(getResources().getColor(R.color.colorDashboardRed));
        } else if (dashboardData.getFuelLevel() > FUEL_UPPER_LIMIT) {
            mFuelArc.setFinishedStrokeColor(getResources().getColor(R.color.colorGrassGreen));
        } else {

            mFuelArc.setFinishedStrokeColor(getResources().getColor(R.color.colorMariGold));

        }
        mFuelArc.setUnfinishedStrokeColor(getResources().getColor(R.color.color_card_grey));
        mFuelArc.setProgress(dashboardData.getFuelLevel());
    }

    private void setHeadlightUI(DashboardData dashboardData) {

        if (dashboardData.isHeadlightON()) {
            mHeadlightStatusImageView.setImageResource(R.drawable.ic_tractor_headlights_on);
        } else {
            mHeadlightStatusImageView.setImageResource(R.drawable.ic_tractor_headlights_off);
        }
    }

    private void setBatteryStatusUI(DashboardData dashboardData) {
        // Any status other than RED, YELLOW or GREEN falls back to the neutral icon, the same one
        // shown while disconnected.
        switch (dashboardData.getBatteryStatus()) {
            case RED:
                mBatteryStatusImageView.setImageResource(R.drawable.ic_tractor_battery_red);
                break;
            case YELLOW:
                mBatteryStatusImageView.setImageResource(R.drawable.ic_tractor_battery_yellow);
                break;
            case GREEN:
                mBatteryStatusImageView.setImageResource(R.drawable.ic_tractor_battery_green);
                break;
            default:
                mBatteryStatusImageView.setImageResource(R.drawable.ic_tractor_battery_ok);
                break;
        }
    }

    private void setPTOSwitchUI(DashboardData dashboardData) {

        if (dashboardData.isPTOSwitchON()) {
            mBladesStatusImageView.setImageResource(R.drawable.ic_tractor_blades_enabled);
        } else {
            mBladesStatusImageView.setImageResource(R.drawable.ic_tractor_blades_disabled);
        }
    }

    private void setWarningImages() {
        int imagesCount = mWarningImageIds.size();
        // A size above two would hit default and leave the slots as they were. With the current
        // setters the list never exceeds two.
        switch (imagesCount) {
            case 1:
                mSingleAlertImage.setVisibility(View.VISIBLE);
                mSingleAlertImage.setImageResource(mWarningImageIds.get(0));
                mSingleAlertImage1.setVisibility(View.GONE);
                mSingleAlertImage2.setVisibility(View.GONE);
                break;
            case 2:
                mSingleAlertImage.setVisibility(View.GONE);
                mSingleAlertImage1.setVisibility(View.VISIBLE);
                mSingleAlertImage2.setVisibility(View.VISIBLE);
                mSingleAlertImage1.setImageResource(mWarningImageIds.get(0));
                mSingleAlertImage2.setImageResource(mWarningImageIds.get(1));
                break;
            case 0:
                mSingleAlertImage.setVisibility(View.GONE);
                mSingleAlertImage1.setVisibility(View.GONE);
                mSingleAlertImage2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setTiltStatusUI(DashboardData dashboardData) {

        switch (dashboardData.getTiltStatus()) {
            // Only PTO and SHUTDOWN raise a centre alert. WARNING changes the status icon alone.
            case WARNING:
                mInclinationStatusImageView.setImageResource(R.drawable.ic_tractor_tilt_warning_white);
                break;
            case OKAY:
                mInclinationStatusImageView.setImageResource(R.drawable.ic_tractor_tilt_ok_off);
                break;
            case PTO:
                mInclinationStatusImageView.setImageResource(R.drawable.ic_tractor_tilt_yellow_pto);
                mWarningImageIds.add(R.drawable.ic_tractor_tilt_yellow_pto);
                break;
            case SHUTDOWN:
                mInclinationStatusImageView.setImageResource(R.drawable.ic_tractor_tilt_shutdown_red);
                mWarningImageIds.add(R.drawable.ic_tractor_tilt_shutdown_red);
                break;
            default:
                mInclinationStatusImageView.setImageResource(R.drawable.ic_tractor_tilt_ok_off);
                break;
        }
    }

    private void setOilWarning(DashboardData dashboardData) {

        if (dashboardData.isOilWarningON()) {
            mOilStatusImageView.setImageResource(R.drawable.ic_tractor_oil_alarm_red);
            mWarningImageIds.add(R.drawable.ic_tractor_oil_alarm_red);
        } else {
            mOilStatusImageView.setImageResource(R.drawable.ic_tractor_oil_ok);
        }
    }

    private void setParkingBreakUI(DashboardData dashboardData) {

        if (dashboardData.isParkingBreakON()) {
            mParkingBrakeStatusImageView.setImageResource(R.drawable.ic_tractor_parking_brake_enabled);
        } else {
            mParkingBrakeStatusImageView.setImageResource(R.drawable.ic_tractor_parking_brake_disabled);
        }
    }

    private void setReverseMowUI(DashboardData dashboardData) {

        if (dashboardData.isReverseMowON()) {
            mReverseStatusImageView.setImageResource(R.drawable.ic_tractor_reverse_enabled);
        } else {
            mReverseStatusImageView.setImageResource(R.drawable.ic_tractor_reverse_disabled);
        }
    }

    private void setRpmUIData(DashboardData dashboardData) {
        // The text shows the raw RPM, while the arc uses the separate percentage value.
        mRpmValue.setText(String.valueOf(dashboardData.getRPM()));

        long engineRpmPercent = dashboardData.getEngineRpmPercent();

        // Clamp to the arc's maximum
        if (engineRpmPercent > 100) {
            engineRpmPercent = 100;
        }
        // The bands are: below 45 red, 45 to 77 marigold, 78 and up green. Example: 120 is clamped
        // to 100 and drawn green, 60 is marigold, and 44 is red.
        if (engineRpmPercent < 45) {
            mRpmArc.setFinishedStrokeColor(getResources().getColor(R.color.colorDashboardRed));
        } else if (engineRpmPercent < 78) {
            mRpmArc.setFinishedStrokeColor(getResources().getColor(R.color.colorMariGold));
        } else {
            mRpmArc.setFinishedStrokeColor(getResources().getColor(R.color.colorGrassGreen));
        }
        mRpmArc.setUnfinishedStrokeColor(getResources().getColor(R.color.color_card_grey));

        // Because of the upper clamp, the value cast to int and passed to the arc is at most 100.
        mRpmArc.setProgress((int) (engineRpmPercent));
    }
}
