/*
 * Error screen shown after a server error response, with a Retry button. Up, back and Retry all
 * call navigateBack, which finishes without a transition. onStop finishes the screen too, so it
 * disappears as soon as it is no longer visible.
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

public class ServerErrorActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.server_error_retry)
    Button mRetryButton;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_server_error_screen);
        init();
    }

    /**
     * Init method used to hook and bind with all the views
     */
    private void init() {
        // Must follow setContentView, because the bound views come from the layout it inflates.
        ButterKnife.bind(this);
        setUpToolbar();
        setViewListeners();
    }

    private void setUpToolbar() {
        // The toolbar keeps no title text on this screen.
        mToolbarTitle.setText("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener((view) -> navigateBack());
        // Retry simply closes this screen, returning to whatever activity lies beneath.
        mRetryButton.setOnClickListener((view) -> navigateBack());
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    public void navigateBack() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the activity whenever it stops, so leaving the app or opening another screen
        // removes it from the back stack.
        finish();
    }
}
