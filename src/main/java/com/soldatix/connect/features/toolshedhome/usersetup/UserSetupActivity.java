/*
 * Hosts the login and account-creation screens as fragments stacked in one content frame. onCreate
 * binds the toolbar, creates the fragment name stack and picks the first fragment from the
 * SCREEN_TYPE intent extra. Later screens arrive through loadNewFragment, and each is recorded
 * with setStackEntry under the same tag used in its add transaction. The toolbar up arrow and the
 * back key follow one rule: from the email-verification or reset-email-success screens they return
 * straight to a fresh login, otherwise the last stack entry is shown and the activity finishes
 * once none remain.
 */
package com.soldatix.connect.features.toolshedhome.usersetup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.usersetup.login.LoginFragment;
import com.soldatix.connect.features.toolshedhome.usersetup.newsignup.NewSignUpFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.Stack;

public class UserSetupActivity extends BaseActivity {

    /**
     * Intent extra key for an email to prefill; showLoginFragment copies it under the same key
     * into LoginFragment's arguments.
     */
    public static final String EXISTING_USER_EMAIL_ID = "ExistingUserEmailId";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Replaced in init by the SCREEN_TYPE extra; when that extra is missing the field becomes null
     * and neither the login nor the sign-up fragment is added.
     */
    public UserSetupScreenType userSetupScreenType = UserSetupScreenType.LOGIN;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_user_setup;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The toolbar must be bound before it becomes the action bar and gets its listener, and
     * mFragmentStack must exist before any fragment is recorded or a back press reads it.
     */
    private void init() {
        ButterKnife.bind(this);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        mFragmentStack = new Stack<>();
        setViewListeners();

        userSetupScreenType = (UserSetupScreenType) getIntent().getSerializableExtra("SCREEN_TYPE");

        if (userSetupScreenType == UserSetupScreenType.LOGIN) {
            showLoginFragment();
        } else if (userSetupScreenType == UserSetupScreenType.CREATE_ACCOUNT) {
            showNewSignUpFragment();
        }
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    private void showNewSignUpFragment() {
        final NewSignUpFragment mNewSignupFragment = NewSignUpFragment.getInstance();
        final FragmentManager mFragmentManager = getSupportFragmentManager();

        setStackEntry("NewSignupFragment");
        mFragmentManager.beginTransaction().add(R.id.content_frame, mNewSignupFragment, "NewSignupFragment")
                .addToBackStack(null).commit();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setViewListeners() {

        // Mirrors onBackPressed, so the toolbar up arrow and the system back key navigate the same
        // way.
        mToolbar.setNavigationOnClickListener(view -> {
            if (mFragmentStack.peek().equalsIgnoreCase("VerifyEmailNewSignupFragment") || mFragmentStack.peek()
                    .equalsIgnoreCase("ResetPasswordEmailSuccessFragment")) {
                clearAllFragmentStackEntries();
                showLoginFragment();
            } else {
                // A result of 0 from showLastStackEntryFragment ends the activity, and
                // overridePendingTransition(0, 0) removes the exit animation.
                if(showLastStackEntryFragment() == 0)
                {
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both success screens are dead ends for back navigation: the stack entries are cleared
        // and a new LoginFragment is added instead of revealing earlier screens.
        if (mFragmentStack.peek().equalsIgnoreCase("VerifyEmailNewSignupFragment") || mFragmentStack.peek()
                .equalsIgnoreCase("ResetPasswordEmailSuccessFragment")) {
            clearAllFragmentStackEntries();
            showLoginFragment();

        } else {
            if(showLastStackEntryFragment() == 0)
            {
                finish();
                overridePendingTransition(0,0);
            }
        }
    }

    private void showLoginFragment() {

        String existingUserEmailId = getIntent().getStringExtra(EXISTING_USER_EMAIL_ID);

        final LoginFragment mLoginFragment = LoginFragment.getInstance();

        // Arguments are set only for a non-empty email, so LoginFragment gets no arguments Bundle
        // when the extra is missing or "".
        if (!TextUtils.isEmpty(existingUserEmailId)) {
            Bundle arguments = new Bundle();
            arguments.putString(EXISTING_USER_EMAIL_ID, existingUserEmailId);
            mLoginFragment.setArguments(arguments);
        }

        final FragmentManager mFragmentManager = getSupportFragmentManager();

        setStackEntry("LoginFragment");
        mFragmentManager.beginTransaction().add(R.id.content_frame, mLoginFragment, "LoginFragment")
                .addToBackStack(null).commit();

        // Unlike the sign-up screen, login also keeps the keyboard hidden when it first appears;
        // both screens resize the window for the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isOnline) {
        // lastElement is the top of the Stack, the most recently recorded tag, which is looked up
        // in the fragment manager to reach the current screen.
        if (!mFragmentStack.isEmpty()) {
            final BaseFragment mFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag
                    (mFragmentStack.lastElement());
            if (mFragment instanceof NetworkChangeListener) {
                ((NetworkChangeListener) mFragment).onNetworkChange(isOnline);
            }
        }
    }

    /**
     * Fragments move forward through this method: the new fragment is added on top and its tag
     * recorded, then the current one is detached in a second transaction so its views are dropped
     * while it stays in the manager. For example, RecoverPasswordFragment passes a
     * ResetPasswordEmailSuccessFragment and itself.
     */
    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment currentFragment) {
        final FragmentManager mFragmentManager = getSupportFragmentManager();
        final FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        setStackEntry(newFragment.getFragmentTag());
        mFragmentTransaction.add(R.id.content_frame, newFragment, newFragment.getFragmentTag()).addToBackStack
                (null).commit();

        if (currentFragment != null) {
            mFragmentManager.beginTransaction().detach(currentFragment).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result for request code 11 leaves the setup flow: HomeActivity starts and
            // this activity finishes.
            if (requestCode == 11) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.hideKeyboardFrom(this, mToolbarTextView);
    }

    /**
     * Values carried in the SCREEN_TYPE extra that choose the first screen shown.
     */
    public enum UserSetupScreenType {
        LOGIN, CREATE_ACCOUNT
    }
}
