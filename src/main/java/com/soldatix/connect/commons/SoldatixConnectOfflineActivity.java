/*
 * Shown while the device is offline, and closes itself without animation once it is connected.
 * Connectivity is checked in onStart and again on every app network-change broadcast while the
 * screen is started. BaseActivity.getCurrentOfflineSupportedActivity picks the message and where
 * navigation leads: HOME goes to HomeActivity and PROD_DETAILS to ProductDetailActivity. Back, the
 * toolbar up arrow and the goto label all use handleNavigation.
 */
package com.soldatix.connect.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.utils.CommonUtils;

public class SoldatixConnectOfflineActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.offline_message)
    TextView mOfflineMessage;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.offline_gotoLabel)
    TextView mGotoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soldatix_connect_offline);
        init();
    }

    private void init() {
        // Binding must come before the other setup steps, since they all use the bound views.
        ButterKnife.bind(this);

        setUpToolbar();
        setViewListeners();

        mGotoTextView.setOnClickListener(this);

        setGotoBtnText();
    }

    /**
     * For any value other than HOME or PROD_DETAILS, the layout's default texts stay.
     */
    private void setGotoBtnText() {
        if (BaseActivity.getCurrentOfflineSupportedActivity() == BaseActivity.OfflineSupportedActivity.HOME) {
            mOfflineMessage.setText(R.string.offline_connect_internet_try_again_go_to_your_products);
            mGotoTextView.setText((R.string.offline_go_to_your_products));
        } else if (BaseActivity.getCurrentOfflineSupportedActivity() == BaseActivity.OfflineSupportedActivity.PROD_DETAILS) {
            mOfflineMessage.setText(R.string.offline_connect_internet_try_again_go_to_overview);
            mGotoTextView.setText((R.string.offline_go_to_overview));
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (mToolbarTitle != null)
            mToolbarTitle.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering before the check means no change is missed; if it finishes at once, onStop
        // still unregisters.
        listenForNetworkChange();

        // if network is available then finish it
        if (CommonUtils.isDeviceConnected()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, pairing with the registration in onStart.
        removeInAppListenerForNetworkChange();
        super.onStop();
    }

    private void removeInAppListenerForNetworkChange() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch absorbs that.
        try {
            SoldatixConnectApplication.getAppContext().unregisterReceiver(mInAppNetworkStatusBroadcastReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * The app broadcast exists only while NetworkStateManager's system receiver is registered,
     * which getNetworkStateManger ensures.
     */
    private void listenForNetworkChange() {
        //doing this as it will create registered broadcast o/w it will be unregistered
        NetworkStateManager.getNetworkStateManger();
        IntentFilter inAppIntentFilter = new IntentFilter();
        inAppIntentFilter.addAction("com.soldatix.connect.networkchange");
        SoldatixConnectApplication.getAppContext().registerReceiver(mInAppNetworkStatusBroadcastReceiver, inAppIntentFilter);
    }

    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener((View v) -> handleNavigation());
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back only navigates up. With neither supported activity set, it
        // stays on this screen.
        handleNavigation();
    }

    private void exitApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == mGotoTextView)
            handleNavigation();
    }

    private void handleNavigation() {
        Intent upIntent = null;
        if (BaseActivity.getCurrentOfflineSupportedActivity() == BaseActivity.OfflineSupportedActivity.HOME)
            upIntent = new Intent(this, HomeActivity.class);
        else if (BaseActivity.getCurrentOfflineSupportedActivity() == BaseActivity.OfflineSupportedActivity.PROD_DETAILS) {
            upIntent = new Intent(this, ProductDetailActivity.class);
        }

        if (upIntent != null) {
            // navigateUpTo returns to that activity in the back stack, or starts it, and finishes
            // this one.
            NavUtils.navigateUpTo(this, upIntent);
        }
    }

    private BroadcastReceiver mInAppNetworkStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks connectivity itself rather than reading the broadcast's CONNECTED extra.
            if (CommonUtils.isDeviceConnected()) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    };
}
