/*
 * Hosts the manual product-entry screen. It reads a serialized product model from the launching
 * intent and fetches that product's details through GetManualInputDetailsRequest when the activity
 * starts. It then fills the header, middle and footer frames with fragments chosen by the model's
 * input type. Full-screen fragments such as help, the barcode scanner and the found-product screen
 * go into a separate container that hides the sections, and back presses unwind them using the tag
 * stack in mFragmentStack together with the fragment manager's back stack. mManualInputDetails
 * stays null until the request succeeds, and the section fragments read it, so the sections are
 * only built from onGetDetailsSuccess.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.barcodescanner.BarcodeScannerFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.footer.ManualInputCommonFooterFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.header.ManualInputCommonHeaderFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.help.ManualInputHelpFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle.ManualInputBarcodeMiddleFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle.ManualInputHidMiddleFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle.ManualInputSerialMiddleFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle.ManualInputSerialOrHidMiddleFragment;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productownership.ProductOwnershipFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel.InputType;
import com.soldatix.connect.utils.CommonUtils;

import java.util.Stack;

public class ManualInputActivity extends BaseActivity implements OnManualInputFragmentInteraction, GetManualInputDetailsRequest.GetManualInputDetailsRequestListener {

    /**
     * Extra key for the serializable ManualInputProductModel; reloadScreenWithInputType uses the
     * same key when it relaunches this activity.
     */
    public static final String KEY_PRODUCT_MODEL = "ProductModel";

    private ManualInputProductData.ManualInputProductModel mManualInputProductModel;
    /**
     * Null until onGetDetailsSuccess. onStart uses that null to decide whether to fetch, and the
     * header and serial middle fragments read image URLs and article numbers from it.
     */
    private ManualInputDetails mManualInputDetails;

    /**
     * Wrapper around the header, middle and footer frames; it is hidden while a full-screen
     * fragment is shown in mFragmentContainer.
     */
    @BindView(R.id.header_sections_layout)
    ViewGroup mSectionsLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.footer_content_frame)
    ViewGroup mFooterContentFrame;

    @BindView(R.id.full_content_frame)
    ViewGroup mFragmentContainer;

    @BindView(R.id.header_content_frame)
    ViewGroup mHeaderContentFrame;

    @BindView(R.id.middle_content_frame)
    ViewGroup mMiddleContentFrame;

    /**
     * Language at creation time, which onConfigurationChanged compares against to detect a locale
     * switch.
     */
    private String mCurrentLanguage;
    /**
     * Input type of the middle fragment now shown. It is set when a middle section loads and reset
     * to the model's type after a pop in performDefaultBackPressed.
     */
    private InputType mCurrentMiddleSectionInputType;
    /**
     * Kept so the footer can be told when the middle section changes; it is null until the footer
     * section is loaded.
     */
    private ManualInputCommonFooterFragment mFooterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsCommerceTypeMenuItemSupported(true);
        // Callers must supply the model under KEY_PRODUCT_MODEL. Without any extras, getExtras()
        // returns null and this line fails.
        mManualInputProductModel = (ManualInputProductModel) getIntent().getExtras().getSerializable(KEY_PRODUCT_MODEL);
        // init binds the views, so it must run before anything touches the toolbar or the frames.
        init();
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_manual_input;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After a successful fetch the details are set, so a later onStart does not fetch again. A
        // failed fetch leaves them null, and the next onStart retries.
        if (mManualInputDetails == null) {
            getData();
        }
    }

    private void getData() {
        // When offline, the offline screen is shown and no request is sent; the next onStart tries
        // again.
        if (!CommonUtils.isDeviceConnected()) {
            showOfflineScreen();
        } else {
            GetManualInputDetailsRequest request = new GetManualInputDetailsRequest();
            // The activity is the listener here. The result arrives in onGetDetailsSuccess or
            // onGetDetailsFailure, and both hide the progress dialog opened next.
            request.getManualInputDetails(this, mManualInputProductModel);
            showProgressDialog();
        }
    }

    private void init() {
        // Fills the @BindView fields through ManualInputActivity_ViewBinding; mToolbar and the
        // frames are null before this call.
        ButterKnife.bind(this);
        mCurrentLanguage = getResources().getConfiguration().locale.getLanguage();
        mToolbarTextView = findViewById(R.id.toolbar_title);
        showTransparentToolBar();
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        // New tag stack for full-screen fragments; handleBackPress and updateUIOnNetworkChange
        // read its last element.
        mFragmentStack = new Stack<>();
        setViewListeners();
    }

    @Override
    public void showTransparentToolBar() {
        mToolbarTextView.setText("");
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void redirectToHomeScreen() {
        Intent upIntent = new Intent(this, HomeActivity.class);
        NavUtils.navigateUpTo(this, upIntent);
    }

    @Override
    public void showOpaqueToolBarWithTitle(String title) {
        mToolbarTextView.setText(title);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    }

    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment previousFragment) {

        // Full-screen fragments cover the whole content area, so the container is shown and the
        // sections are hidden. performDefaultBackPressed and goToParentActivity reverse this.
        mFragmentContainer.setVisibility(View.VISIBLE);
        mSectionsLayout.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        setStackEntry(newFragment.getFragmentTag());
        // The fragment is added rather than replaced, and it goes on the back stack.
        // commitAllowingStateLoss lets the commit go through even after state is saved, and the
        // tag lets handleBackPress find the fragment later.
        fragmentTransaction.add(R.id.full_content_frame, newFragment, newFragment.getFragmentTag()).addToBackStack(null).commitAllowingStateLoss();
        // ManualInputBaseFragment passes the barcode scanner here when a product is found, so the
        // scanner is detached while the result screen shows.
        if (previousFragment != null) {
            // Detach the previous fragment from the activity
            fragmentManager.beginTransaction().detach(previousFragment).commitAllowingStateLoss();
        }
        CommonUtils.hideKeyboardFrom(this, getWindow().getDecorView());

        // Push the product ownership screen below the toolbar
        if (newFragment instanceof ProductOwnershipFragment) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mFragmentContainer.getLayoutParams();
            // 56 dp converted to pixels; handleBackPress sets it back to 0 when leaving this
            // screen.
            marginLayoutParams.topMargin = CommonUtils.getPixelsFromDp(56);
            mFragmentContainer.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
        // Zero animation resources turn off the transition, so a relaunch with a new input type
        // shows no animation.
        overridePendingTransition(0, 0);
    }

    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener(v -> handleBackPress());
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Both the toolbar up arrow and the system back button call this, so they behave alike.
     */
    private void handleBackPress() {
        if (!mFragmentStack.isEmpty()) {
            FragmentManager manager = getSupportFragmentManager();
            // The fragment for the top tag must still be in the manager, because it is
            // dereferenced directly. Its own tag then selects the case below.
            BaseFragment lastEntryFragment = ((BaseFragment) manager.findFragmentByTag(mFragmentStack.lastElement()));
            switch (lastEntryFragment.getFragmentTag()) {
                case "ManualInputBarcodeScanErrorFragment":
                    // Back from the scan error screen clears every full-screen fragment and
                    // returns to the sections, rather than stepping back one screen.
                    goToParentActivity();
                    break;
                case "ProductOwnershipFragment":
                    // Reset the top margin set for the product ownership screen
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mFragmentContainer.getLayoutParams();
                    marginLayoutParams.topMargin = CommonUtils.getPixelsFromDp(0);
                    mFragmentContainer.setLayoutParams(marginLayoutParams);
                    performDefaultBackPressed();
                    break;
                default:
                    performDefaultBackPressed();
                    break;
            }
        } else {
            performDefaultBackPressed();
        }
    }

    private void performDefaultBackPressed() {
        CommonUtils.hideKeyboardFrom(this, getWindow().getDecorView());
        // A result of 0 from showLastStackEntryFragment leads to one of three outcomes: closing
        // the full-screen container, popping a section change, or finishing the activity. Any
        // other result means a tagged fragment is on top.
        if (showLastStackEntryFragment() == 0) {
            if (mFragmentContainer.getVisibility() == View.VISIBLE) {
                mFragmentContainer.setVisibility(View.GONE);
                setAllSectionsLayoutVisible();
                showTransparentToolBar();
            } else if (getSupportFragmentManager().getFragments().size() > 3) {
                getSupportFragmentManager().popBackStackImmediate();
                mCurrentMiddleSectionInputType = mManualInputProductModel.getProductInputTypeEnum();
                updateFooterBasedOnMiddleSection(mCurrentMiddleSectionInputType);
            } else {
                // Only the section fragments remain, so back leaves the activity.
                supportFinishAfterTransition();
            }
        } else {
            String fragTag = ((BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement())).getFragmentTag();
            // Returning to the scanner restores its opaque titled toolbar and lets orientation
            // follow the sensor, undoing the portrait lock from setScreenOrientation.
            if ("BarcodeScannerFragment".equals(fragTag)) {
                showOpaqueToolBarWithTitle(getString(R.string.scan_barcode));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    @Override
    public void goToParentActivity() {
        // Unlike performDefaultBackPressed, this never finishes the activity; it only returns to
        // the section view.
        clearAllFragmentStackEntries();
        if (mFragmentContainer.getVisibility() == View.VISIBLE) {
            mFragmentContainer.setVisibility(View.GONE);
            setAllSectionsLayoutVisible();
            showTransparentToolBar();
        }
    }

    private void setAllSectionsLayoutVisible() {
        mSectionsLayout.setVisibility(View.VISIBLE);
        mHeaderContentFrame.setVisibility(View.VISIBLE);
        mMiddleContentFrame.setVisibility(View.VISIBLE);
        mFooterContentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isOnline) {
        // Only the topmost tagged full-screen fragment is notified, and only if it implements
        // NetworkChangeListener.
        if (!mFragmentStack.isEmpty()) {
            BaseFragment baseFragment = ((BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement()));
            if (baseFragment instanceof NetworkChangeListener) {
                ((NetworkChangeListener) baseFragment).onNetworkChange(isOnline);
            }
        }
        // The options menu is rebuilt on every connectivity change, whether or not a fragment was
        // notified.
        invalidateOptionsMenu();
    }

    private void showData() {
        // Guards against adding the section fragments twice: once more than one fragment is
        // attached, the sections count as loaded.
        if (getSupportFragmentManager().getFragments().size() > 1) {
            return;
        }
        loadFragmentInSection(SectionType.HEADER, false, mManualInputProductModel.getProductInputTypeEnum());
        loadFragmentInSection(SectionType.MIDDLE, false, mManualInputProductModel.getProductInputTypeEnum());
        loadFragmentInSection(SectionType.FOOTER, false, mManualInputProductModel.getProductInputTypeEnum());
    }

    /**
     * HEADER and MIDDLE read mManualInputDetails, so this must not run before the details arrive.
     * When isAddToBackStack is true, a later back press can pop the new fragment (see the fragment
     * count check in performDefaultBackPressed).
     */
    public void loadFragmentInSection(SectionType sectionType, boolean isAddToBackStack, InputType inputType) {
        Fragment fragment = null;
        int container = -1;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        switch (sectionType) {
            case HEADER:
                container = R.id.header_content_frame;
                fragment = ManualInputCommonHeaderFragment.getInstance(mManualInputDetails.getImgUrls());
                break;

            case MIDDLE:
                container = R.id.middle_content_frame;
                fragment = getMiddleSectionFragmentByInputType(inputType);
                mCurrentMiddleSectionInputType = inputType;
                break;

            case FOOTER:
                container = R.id.footer_content_frame;
                fragment = ManualInputCommonFooterFragment.getInstance(inputType);
                mFooterFragment = (ManualInputCommonFooterFragment) fragment;
                break;
        }

        if (fragment != null) {
            // A fragment not yet added has a null tag, so these section fragments are added
            // without a tag and cannot be found by tag.
            fragmentTransaction.add(container, fragment, fragment.getTag());
            if (isAddToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * For an input type not listed below this returns null, and loadFragmentInSection then adds
     * nothing to the middle frame.
     */
    private Fragment getMiddleSectionFragmentByInputType(InputType productInputTypeEnum) {
        Fragment middleSectionFragment = null;

        switch (productInputTypeEnum) {
            case SERIAL:
                middleSectionFragment = ManualInputSerialMiddleFragment.getInstance(mManualInputDetails.getArticleNumbers());
                break;

            case EAN:
                middleSectionFragment = ManualInputBarcodeMiddleFragment.getInstance();
                break;

            case SERIAL_OR_HID:
                middleSectionFragment = ManualInputSerialOrHidMiddleFragment.getInstance();
                break;

            case HID:
                middleSectionFragment = ManualInputHidMiddleFragment.getInstance();
                break;
        }

        return middleSectionFragment;
    }

    @Override
    protected void shouldShowOfflineScreen() {
        showOfflineScreen();
    }

    @Override
    public void onGetDetailsSuccess(ManualInputDetails manualInputDetails) {
        hideProgressDialog();
        mManualInputDetails = manualInputDetails;
        showData();
    }

    @Override
    public void onGetDetailsFailure() {
        hideProgressDialog();
    }

    @Override
    public void showHelpScreen() {
        // Only the middle and footer frames are hidden here; loadNewFragment hides the whole
        // section layout anyway, and setAllSectionsLayoutVisible restores all three frames.
        mMiddleContentFrame.setVisibility(View.GONE);
        mFooterContentFrame.setVisibility(View.GONE);
        loadNewFragment(ManualInputHelpFragment.getInstance(mManualInputProductModel), null);
    }

    @Override
    public void showBarcodeScanner() {
        mMiddleContentFrame.setVisibility(View.GONE);
        mHeaderContentFrame.setVisibility(View.GONE);
        loadNewFragment(BarcodeScannerFragment.getInstance(), null);
    }

    @Override
    public void reloadScreenWithInputType(InputType productInputTypeEnum) {
        CommonUtils.hideKeyboardFrom(this, getWindow().getDecorView());
        Intent intent = new Intent(this, ManualInputActivity.class);
        Bundle extras = new Bundle();
        mManualInputProductModel.setProductInputType(productInputTypeEnum.toString());
        extras.putSerializable(ManualInputActivity.KEY_PRODUCT_MODEL, mManualInputProductModel);
        intent.putExtras(extras);
        launchActivity(intent);
    }

    private void updateFooterBasedOnMiddleSection(InputType type) {
        if (mFooterFragment != null) {
            mFooterFragment.updateFragmentBasedOnInputType(type);
        }
    }

    @Override
    public InputType getCurrentMiddleSectionInputType() {
        return mCurrentMiddleSectionInputType;
    }

    /**
     * Locks portrait; performDefaultBackPressed switches back to sensor orientation when the user
     * returns to the scanner.
     */
    @Override
    public void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A language change restarts the whole app; any other configuration change is only passed
        // to super.
        if (!newConfig.locale.getLanguage().equals(mCurrentLanguage)) {
            CommonUtils.relaunchApp(this);
        }
    }

    /**
     * The three frames that loadFragmentInSection can fill, each mapped there to one container id.
     */
    public enum SectionType {
        HEADER,
        MIDDLE,
        FOOTER
    }


}
