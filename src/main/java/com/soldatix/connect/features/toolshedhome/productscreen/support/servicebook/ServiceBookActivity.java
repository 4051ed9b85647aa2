/*
 * Hosts the service book screens for one product. It reads the IPR id, model number and optional
 * maintenance details from the launching intent. It then shows either an add/edit entry fragment
 * prefilled from those details or the entry list. Fragments are stacked into the content frame,
 * each added on top of the last and pushed onto the back stack, while their tags are tracked in
 * the inherited tag stack. The top of that tag stack decides what back, toolbar-up and network
 * changes act on.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.entities.MaintenanceDiyDetails;
import com.soldatix.connect.features.toolshedhome.home.ServiceBook;
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry.ServiceBookAddEditEntryFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.list.ServiceBookListFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.Stack;

public class ServiceBookActivity extends BaseActivity implements ServiceBookRecordListener {

    /**
     * Keys for the launching intent's extras: the id and model number are read as strings, the
     * details as a Serializable.
     */
    public static final String KEY_IPR_ID = "IprId";
    public static final String KEY_MODEL_NUMBER = "ModelNumber";
    public static final String KEY_MAINTENANCE_DETAILS = "MaintenanceDetails";
    /**
     * Kept from the intent so handleFragmentTransaction can rebuild the list fragment for the same
     * product later.
     */
    private String mModelNumber, mIprId;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_service_book;
    }

    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    protected boolean isOfflineSnackBarSupported(){
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsCommerceTypeMenuItemSupported(true);

        // Expects the launching intent to carry an extras bundle; a missing id or model number is
        // passed on as null.
        mIprId = getIntent().getExtras().getString(KEY_IPR_ID);
        mModelNumber = getIntent().getExtras().getString(KEY_MODEL_NUMBER);
        MaintenanceDiyDetails maintenanceDetails = (MaintenanceDiyDetails) getIntent().getExtras().getSerializable(KEY_MAINTENANCE_DETAILS);
        // init must run before loading, because loadNewFragment records tags in the stack that
        // init creates.
        init();

        loadFragment(maintenanceDetails, mIprId, mModelNumber);
    }

    private void loadFragment(MaintenanceDiyDetails maintenanceDetails, String mIprId, String mModelNumber) {
        // When details are present, they are turned into a ServiceBook record and opened in the
        // add/edit fragment; otherwise the entry list opens.
        if (maintenanceDetails != null) {
            ServiceBook record = ServiceBookUtilsKt.getServiceBookData(maintenanceDetails,mModelNumber, mIprId);
            loadNewFragment(ServiceBookAddEditEntryFragment.getInstance(mIprId, mModelNumber, record),null);
        } else {
            loadNewFragment(ServiceBookListFragment.getInstance(mIprId, mModelNumber),null);
        }
    }

    private void init() {
        ButterKnife.bind(this);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        mFragmentStack  = new Stack<>();
        setViewListeners();
    }

    @Override
    public void loadNewFragment( BaseFragment newFragment, BaseFragment oldfragment) {
        // Each new fragment is added over the current one rather than replacing it, and the
        // transaction goes on the back stack.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.content_frame, newFragment, newFragment.getFragmentTag())
                .addToBackStack(null).commit();
        // An outgoing fragment is detached in a separate transaction, and its tag is popped before
        // the new tag is recorded.
        if (oldfragment != null) {
            fragmentManager.beginTransaction().detach(oldfragment).commit();
            mFragmentStack.pop();
        }
        setStackEntry(newFragment.getFragmentTag());
    }

    private void setViewListeners() {
        // The toolbar up arrow skips the per-fragment choice in handleBackPressed and always takes
        // the default path, which can close the activity.
        mToolbar.setNavigationOnClickListener(v -> performDefaultBackPressed());
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    private void handleBackPressed() {
        // Back does nothing when the tag stack is empty or when the manager cannot find the
        // fragment for the top tag.
        if (!mFragmentStack.isEmpty()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String fragmentTag = mFragmentStack.lastElement();
            BaseFragment currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
            if(currentFragment != null){
                switch (currentFragment.getFragmentTag()){

                    // From the entry editor or the details screen, back only steps to the previous
                    // stack entry and never finishes the activity from here.
                    case "ServiceBookAddEditEntryFragment":
                    case "ServiceBookEntryDetailsFragment":
                        showLastStackEntryFragment();
                        break;
                    default:
                        performDefaultBackPressed();
                        break;
                }
            }
        }
    }

    private void performDefaultBackPressed() {
        // Hides the soft keyboard before navigating away or finishing.
        CommonUtils.hideKeyboardFrom(this, getWindow().getDecorView());
        int backstackSize = showLastStackEntryFragment();
        // A count of zero from showLastStackEntryFragment means no screen is left, so the activity
        // finishes with no exit animation.
        if(backstackSize == 0){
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
    }

    @Override
    public void handleFragmentTransaction() {
        // Resets navigation: every stack entry is cleared, then a new list fragment for the same
        // product is loaded.
        clearAllFragmentStackEntries();
        loadNewFragment(ServiceBookListFragment.getInstance(mIprId, mModelNumber),null);
    }

    @Override
    public void launchActivity(Intent intent) {

    }
}
