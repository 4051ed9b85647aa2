/*
 * Hosts the settings screens, starting with the user settings fragment, and keeps a stack of
 * fragment tags alongside the fragment back stack. Back and toolbar-up both check the top tag. The
 * password reset screens jump to the user settings fragment; any other screen steps back, and the
 * activity finishes when nothing is left. The tag stack is saved in the instance state and
 * restored on recreation. Network changes and Cart events refresh the options menu.
 */
package com.soldatix.connect.features.toolshedhome.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.features.toolshedhome.settings.usersetting.UserSettingFragment;

import java.util.ArrayList;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    /**
     * Bundle key under which the tag stack is saved as an ArrayList.
     */
    private static final String STATE_FRAGMENT_STACK = "setting_fragment_stack";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isOfflineSnackBarSupported(){
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsCommerceTypeMenuItemSupported(false);
        init();
        // A fresh start loads the user settings screen. On recreation the fragment manager
        // restores the fragments itself, so only the tag list is put back, in its saved
        // bottom-to-top order.
        if (savedInstanceState == null) {
            loadNewFragment(UserSettingFragment.getInstance(),null);
        } else {
            ArrayList<String> savedTags = savedInstanceState.getStringArrayList(STATE_FRAGMENT_STACK);
            if (savedTags != null) {
                // Example: a saved list [UserSettingFragment, ForgotPasswordFragment] is appended
                // in that order, so lastElement again yields ForgotPasswordFragment.
                mFragmentStack.addAll(savedTags);
            }
        }
        Log.d("lifecycle", "Setting Activity OnCreate()");
    }

    private void init() {
        ButterKnife.bind(this);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        mFragmentStack = new Stack<>();
        setViewListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because a Bundle stores string lists, not Stacks; Stack
        // iteration runs bottom to top, which matches how onCreate refills it.
        outState.putStringArrayList(STATE_FRAGMENT_STACK, new ArrayList<>(mFragmentStack));
    }

    @Override
    protected void onStart() {
        Log.d("lifecycle", "Setting Activity onStart()");
        // Rebuilds the options menu each time the activity becomes visible, before the superclass
        // onStart runs.
        invalidateOptionsMenu();
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d("lifecycle", "Setting Activity onResume()");
        super.onResume();

    }

    @Override
    public void loadNewFragment(BaseFragment fragment, BaseFragment oldfragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Records the tag before committing the add; an old fragment is detached in a second
        // transaction while its tag stays on the stack.
        setStackEntry(fragment.getFragmentTag());
        fragmentTransaction.add(R.id.content_frame, fragment, fragment.getFragmentTag()).addToBackStack(null).commit();
        if (oldfragment != null) {
            fragmentManager.beginTransaction().detach(oldfragment).commit();
        }
    }
    @Override
    public void launchActivity(Intent intent) {
        // Starts the given intent with no transition animation.
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener(v -> {
            // The up arrow does nothing while no tag is tracked.
            if (mFragmentStack.empty()) {
                return;
            }
            String fragmentTag;
            String forwardFragmentTag;
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(mFragmentStack.lastElement());
            forwardFragmentTag = baseFragment.getFragmentTag();
            fragmentTag = forwardFragmentTag;
            // Example: with ForgotPasswordFragment on top, up goes straight to UserSettingFragment
            // instead of one step back; the default label placed first still only matches other
            // tags.
            switch (fragmentTag) {
                default:
                    performDefaultBackPressed();
                    break;
                case "ForgotPasswordFragment":
                case "ResetPasswordEmailSuccessFragment":
                    navigateToFragment("UserSettingFragment");
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        String fragmentTag;
        String forwardFragmentTag;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This path has no empty check: back expects at least one tag whose fragment the manager
        // can find.
        BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(mFragmentStack.lastElement());
        forwardFragmentTag = baseFragment.getFragmentTag();
        fragmentTag = forwardFragmentTag;
        switch (fragmentTag) {
            default:
                performDefaultBackPressed();
                break;
            case "ForgotPasswordFragment":
            case "ResetPasswordEmailSuccessFragment":
                navigateToFragment("UserSettingFragment");
                break;

        }
    }

    private void performDefaultBackPressed() {
        int backstackSize = showLastStackEntryFragment();
        // Zero from showLastStackEntryFragment means no screen remains, so the activity closes
        // without an exit animation.
        if (backstackSize == 0) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isNetworkAvailable) {
        //change the content view of the fragments based on network availability
        if (!mFragmentStack.isEmpty()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String fragmentTag = mFragmentStack.lastElement();
            BaseFragment currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
            // Only the top fragment is told of the change, and only if it implements
            // NetworkChangeListener; a null lookup fails the instanceof test.
            if( currentFragment instanceof NetworkChangeListener){
                NetworkChangeListener listener = (NetworkChangeListener) currentFragment;
                listener.onNetworkChange(isNetworkAvailable);
            }
        }
        // The menu is rebuilt on every network change, whether or not a fragment was notified.
        invalidateOptionsMenu();
    }

    @Override
    protected void shouldShowOfflineScreen() {
        showOfflineScreen();
    }

    /**
     * EventBus calls this on the main thread for each posted Cart, so the options menu is rebuilt
     * to reflect it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Cart cart) {
        invalidateOptionsMenu();
    }

}
