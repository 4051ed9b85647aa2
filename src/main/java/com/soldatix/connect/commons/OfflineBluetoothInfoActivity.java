/*
 * Shows an information screen about having no internet access, with a titled toolbar and an OK
 * button. The up arrow, the OK button and the back key all go through navigateBack, which finishes
 * the screen without a transition animation.
 */
package com.soldatix.connect.commons;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;

public class OfflineBluetoothInfoActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.offline_bt_info_ok)
    Button mOkButton;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_bluetooth_info);
        init();
    }

    /**
     * Init method used to hook and bind with all the views
     */
    private void init() {
        // Must run after setContentView in onCreate, since binding looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setUpToolbar();
        setViewListeners();
    }

    private void setUpToolbar() {
        mToolbarTitle.setText(getString(R.string.offlineBluetoothInfo_no_internet_access));
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener((view) -> navigateBack());
        mOkButton.setOnClickListener((view) -> navigateBack());
     }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    public void navigateBack() {
        finish();
        // 0, 0 disables the exit animation.
        overridePendingTransition(0, 0);
    }


}
