/*
 * Screen shown when a request times out, with a Retry button. Up, back and Retry all go through
 * navigateBack, which finishes without animation. onStop also finishes it, so it never lingers in
 * the back stack after being hidden.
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

public class TimeOutActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.timeout_retry)
    Button mRetryButton;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeout_screen);
        init();
    }

    /**
     * Init method used to hook and bind with all the views
     */
    private void init() {
        // Runs after setContentView so the layout's views exist to bind.
        ButterKnife.bind(this);
        setUpToolbar();
        setViewListeners();
    }

    private void setUpToolbar() {
        // The toolbar title stays blank on this screen.
        mToolbarTitle.setText("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener((view) -> navigateBack());
        // Retry does not repeat the request; it only closes this screen and uncovers the previous
        // one.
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
        // Finishing here removes the screen as soon as it stops being visible.
        finish();
    }
}
