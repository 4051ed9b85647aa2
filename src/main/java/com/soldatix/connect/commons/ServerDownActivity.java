/*
 * Full-screen notice shown when the server is down, with a Retry button. The up arrow, the back
 * key and Retry all close the screen without animation. onStop also finishes it, so it does not
 * stay in the back stack once another screen covers it or the app goes to the background.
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

public class ServerDownActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.server_down_retry)
    Button mRetryButton;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_server_down_screen);
        init();
    }

    /**
     * Init method used to hook and bind with all the views
     */
    private void init() {
        ButterKnife.bind(this);
        setUpToolbar();
        setViewListeners();
    }

    private void setUpToolbar() {
        // The title is left empty, and the padding is cleared below so no blank space is reserved
        // beside the navigation icon.
        mToolbarTitle.setText("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (mToolbarTitle != null) {
            mToolbarTitle.setPadding(0,0,0,0);
        }
    }


    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener((view) -> {
            finish();
            overridePendingTransition(0, 0);
            navigateBack();
        });
        // Retry only closes this screen and returns to the one beneath it; it sends no request
        // itself.
        mRetryButton.setOnClickListener((view) -> navigateBack());
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
        // navigateBack finishes the activity and clears the exit animation.
        navigateBack();
    }

    public void navigateBack() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means returning to the app shows the screen that was underneath, not
        // this notice.
        finish();
    }
}
