/*
 * Runs the customer support screen: each onStart asks whether support is dealer-handled. If it is
 * and the user has no favourite dealer, the screen shows ChooseFavDealerFragment; otherwise it
 * fetches CustomerSupportDetails, which fill the form and apply any topic or product passed in the
 * intent. Topic and product pickers, the dealer page and the confirmation page load as fragments
 * into content_frame, and each tag is pushed onto mFragmentStack, which navigateBack reads to
 * decide where back goes. Sending posts the query, resets the form and shows the email-sent page.
 * Network changes restyle the form and are forwarded to the top fragment.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.CustomerSupportDetails;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport.ChooseFavDealerFragment;
import com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport.IsDealerHandledRequest;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.HashSet;
import java.util.Stack;

public class CustomerSupportActivity extends BaseActivity implements DealerInfoV2Fragment.CustomToolbarViewInterActor,
        View.OnClickListener, CustomerSupportDetailRequest.CustomerSupportDetailRequestListener,
        SupportTopicSelectionListener, CustomerSupportQueryRequest.CustomerSupportQueryRequestListener, IsDealerHandledRequest.IsDealerHandledRequestListener {

    /**
     * Intent extra holding a topic code; preFillSupportDataOnUI matches it case-insensitively
     * against the fetched topic list, and a match locks the topic selector.
     */
    public static final String KEY_PREFILLED_CODE = "prefilled_topic";
    /**
     * Intent extra holding a serializable Product; when present it is added to the selected set
     * and the product selector is locked.
     */
    public static final String KEY_PREFILLED_PRODUCT = "prefilled_product";


    @BindView(R.id.customer_support_generic_topic_layout)
    ViewGroup mSelectTopicLayout;
    @BindView(R.id.customer_support_support_topic)
    TextView mSupportTopicTxt;
    @BindView(R.id.customer_support_product_layout)
    ViewGroup mSelectProductLayout;
    @BindView(R.id.customer_support_product)
    TextView mSupportProductText;
    @BindView(R.id.customer_support_phone_layout)
    ViewGroup mCallLayout;
    @BindView(R.id.customer_support_phone_no)
    TextView mPhoneNoTxt;
    @BindView(R.id.customer_support_query_edit_box)
    EditText mQueryEditTxt;
    @BindView(R.id.customer_support_send_btn)
    Button mSendQueryBtn;

    @BindView(R.id.customerSupport_form)
    ViewGroup mSupportForm;

    @BindView(R.id.customerSupport_fav_dealer_layout)
    ViewGroup mFavDealerLayout;
    @BindView(R.id.customerSupport_fav_dealer_name)
    TextView mFavDealerNameTextView;

    @BindView(R.id.customerSupport_noEmailOrPhoneNumber_layout)
    ViewGroup mNoEmailOrPhoneNumberLayout;
    @BindView(R.id.customerSupport_noEmailOrPhoneNumber_label)
    TextView mNoEmailOrPhoneNumberTextView;
    @BindView(R.id.customerSupport_openDealerPage_label)
    TextView mOpenDealerPageTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content_frame)
    ViewGroup mFragmentContentFrame;
    @BindView(R.id.customerSupport_email_form)
    ViewGroup mEmailForm;
    @BindView(R.id.customerSupport_emailFieldsInput_layout)
    ViewGroup mEmailFieldsInputLayout;
    @BindView(R.id.customerSupport_emailLable_layout)
    ViewGroup mEmailLabellayout;
    @BindView(R.id.customerSupport_call_text_layout)
    ViewGroup mCallTxtLayout;

    @BindView(R.id.customer_support_support_topic_header)
    TextView mSupportTopicHeaderTxt;
    @BindView(R.id.customer_support_product_header)
    TextView mSupportProductHeaderTxt;
    @BindView(R.id.customer_support_query_header_txt)
    TextView mQueryHeaderTxt;

    /**
     * Null until the support details request succeeds; updateUIOnNetworkChange checks for null
     * because network callbacks can arrive before that.
     */
    private CustomerSupportDetails mCustomerSupportDetails;
    /**
     * Null means no topic chosen, which keeps checkFieldsEmpty true and the send button disabled.
     */
    private CustomerSupportDetails.Topic mSelectedSupportTopic;
    /**
     * Replaced whole by onSupportProductSelection, cleared by resetForm, handed to
     * SupportCategoryFragment and posted with the query; products are optional for sending.
     */
    private HashSet<Product> mSelectedProductSet;

    /**
     * Stored from the dealer-handled response and read again when leaving the dealer info page.
     */
    private boolean mIsDealerHandled;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_customer_support;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    /**
     * Left empty, so no offline screen replaces the form; offline state is shown through the
     * snackbar and updateUIOnNetworkChange instead.
     */
    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsCommerceTypeMenuItemSupported(true);
        init();
    }

    /**
     * Runs the dealer-handled check on every start, so returning from another activity repeats the
     * whole request chain.
     */
    @Override
    protected void onStart() {
        super.onStart();
        invalidateOptionsMenu();
        getIsDealerHandled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(this, "CUSTOMER_SUPPORT");

    }

    /**
     * The progress dialog opened here is closed by either request callback.
     */
    private void getIsDealerHandled() {
        showProgressDialog();
        new IsDealerHandledRequest().getData(this);
    }

    /**
     * Result arrives in onGetCustomerSupportRequestSuccess or onGetCustomerSupportRequestFail,
     * both of which close the dialog.
     */
    private void getCustomerSupportDetail() {
        new CustomerSupportDetailRequest().getCustomerSupportDetails(this);
        showProgressDialogNoDelay();
    }

    /**
     * Creates the empty fragment tag stack that loadNewFragment and navigateBack rely on, and
     * hides the form, dealer banner and missing-contact banner until data arrives.
     */
    private void init() {
        ButterKnife.bind(CustomerSupportActivity.this);
        mToolbarTextView = (TextView) findViewById(R.id.toolbar_title);
        mFragmentStack = new Stack<>();
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        setScreenTitle(getString(R.string.customer_support));
        setViewListeners();
        mFavDealerLayout.setVisibility(View.GONE);
        mSupportForm.setVisibility(View.GONE);
        mNoEmailOrPhoneNumberLayout.setVisibility(View.GONE);
        mSelectedProductSet = new HashSet<>();
    }

    /**
     * The banner shows only when the details say dealer-handled and the user has a favourite
     * dealer; either condition failing hides it.
     */
    private void updateFavoriteDealerLayout() {
        User user = User.getCurrentUser();
        if (mCustomerSupportDetails.isDealerHandledSupport() && user.getFavDealer() != null) {
            mFavDealerLayout.setVisibility(View.VISIBLE);
            mFavDealerNameTextView.setText(user.getFavDealer().getName());
        } else {
            mFavDealerLayout.setVisibility(View.GONE);
        }
    }

    private void setViewListeners() {
        mSelectTopicLayout.setOnClickListener(this);
        mSelectProductLayout.setOnClickListener(this);
        mCallLayout.setOnClickListener(this);
        mSendQueryBtn.setOnClickListener(this);
        mOpenDealerPageTextView.setOnClickListener(this);
        // Re-checks the send button on every edit of the query text, including the clear done by
        // resetForm.
        mQueryEditTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSendQueryButtonEnable(!checkFieldsEmpty());

            }
        });
        setNavigationListener();
    }

    /**
     * True when the topic text is still the "_" placeholder, the query is blank after trimming, or
     * no topic is chosen; for example a query of "   " trims to empty and keeps sending disabled.
     */
    private boolean checkFieldsEmpty() {
        return mSupportTopicTxt.getText().toString().equalsIgnoreCase("_")
                || TextUtils.isEmpty(mQueryEditTxt.getText().toString().trim())
                || mSelectedSupportTopic == null;
    }

    /**
     * A disabled button is drawn at half opacity, an enabled one at full.
     */
    private void setSendQueryButtonEnable(boolean flag) {
        mSendQueryBtn.setEnabled(flag);
        if (flag) {
            mSendQueryBtn.setAlpha(1f);
        } else {
            mSendQueryBtn.setAlpha(0.5f);
        }
    }

    /**
     * The toolbar up arrow and the system back button both go through navigateBack.
     */
    private void setNavigationListener() {
        mToolbar.setNavigationOnClickListener(view -> navigateBack());
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isNetworkAvailable) {

        // Only the fragment whose tag is on top of the stack is told, and only if it implements
        // NetworkChangeListener.
        if (!mFragmentStack.isEmpty()) {
            String currentFragmentTag = mFragmentStack.lastElement();
            BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            if (currentFragment instanceof NetworkChangeListener) {
                NetworkChangeListener listener = (NetworkChangeListener) currentFragment;
                listener.onNetworkChange(isNetworkAvailable);
            }
        }

        if (isNetworkAvailable) {
            mSupportTopicTxt.setAlpha(1f);
            mSupportTopicHeaderTxt.setAlpha(1f);
            mQueryHeaderTxt.setAlpha(1f);
            mQueryEditTxt.setAlpha(1f);
            mQueryEditTxt.setEnabled(true);
            mSendQueryBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            // Enables the button from the field check but leaves its alpha as it was.
            mSendQueryBtn.setEnabled(!checkFieldsEmpty());

            mSelectTopicLayout.setClickable(true);
            setProductSelectionLayout();
            // With no support email the form stays locked even when online, matching
            // setEmailFormLayout.
            if (mCustomerSupportDetails != null && TextUtils.isEmpty(mCustomerSupportDetails.getEmail())) {
                mSelectTopicLayout.setClickable(false);
                mSelectProductLayout.setClickable(false);
                mQueryEditTxt.setEnabled(false);
                mSendQueryBtn.setEnabled(false);
            }
        } else {
            mSupportTopicTxt.setAlpha(0.5f);
            mSupportProductText.setAlpha(0.5f);
            mSupportTopicHeaderTxt.setAlpha(0.5f);
            mSupportProductHeaderTxt.setAlpha(0.5f);
            mQueryHeaderTxt.setAlpha(0.5f);
            mSendQueryBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDisabledUi)));
            mSendQueryBtn.setEnabled(false);
            mQueryEditTxt.setAlpha(0.5f);
            mQueryEditTxt.setEnabled(false);
            mSelectProductLayout.setClickable(false);
            mSelectTopicLayout.setClickable(false);
        }
        invalidateOptionsMenu();
    }

    /**
     * Makes the frame visible, then does nothing more if the fragment's tag is already on the
     * stack, so a second tap cannot add a duplicate. Otherwise it pushes the tag, adds the
     * fragment on top with a back stack entry and optionally detaches another fragment.
     */
    @Override
    public void loadNewFragment(BaseFragment fragmentToLoad, BaseFragment fragmentToDetach) {

        mFragmentContentFrame.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mFragmentStack != null && mFragmentStack.contains(fragmentToLoad.getFragmentTag())) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        setStackEntry(fragmentToLoad.getFragmentTag());
        fragmentTransaction.add(R.id.content_frame, fragmentToLoad, fragmentToLoad.getFragmentTag()).
                addToBackStack(null).commit();

        if (fragmentToDetach != null) {
            fragmentManager.beginTransaction().
                    detach(fragmentToDetach).commit();
        }

        // Posted so it runs after the current message. DealerInfoV2Fragment gets a transparent
        // toolbar and zero top margin so its content sits under the toolbar; every other fragment
        // gets the primary toolbar and a 56 dp margin below it.
        new Handler().post(() -> {

            if (fragmentToLoad.getFragmentTag().equalsIgnoreCase("DealerInfoV2Fragment")) {
                mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparent)));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFragmentContentFrame.getLayoutParams();
                layoutParams.topMargin = CommonUtils.getPixelsFromDp(0);
                mFragmentContentFrame.setLayoutParams(layoutParams);

            } else {
                mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFragmentContentFrame.getLayoutParams();
                layoutParams.topMargin = CommonUtils.getPixelsFromDp(56);
                mFragmentContentFrame.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Starts the activity with no transition animation.
     */
    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        switch (viewId) {

            case R.id.customer_support_generic_topic_layout:
                mFragmentContentFrame.setVisibility(View.VISIBLE);
                showSupportTopicFragment(CustomerSupportDetails.CustomerSupportCategory.TOPIC);
                break;

            // Dials whatever text the phone field currently shows.
            case R.id.customer_support_phone_layout:
                CommonUtils.launchDialerWithNumber(mPhoneNoTxt.getText().toString(), this);
                break;

            case R.id.customer_support_product_layout:
                showSupportTopicFragment(CustomerSupportDetails.CustomerSupportCategory.PRODUCT);
                break;

            case R.id.customer_support_send_btn:
                // The field check is repeated before sending; the keyboard is hidden either way.
                if (!checkFieldsEmpty()) {
                    sendQuery();
                }
                CommonUtils.hideKeyboardFrom(this, mToolbar);
                break;

            case R.id.customerSupport_openDealerPage_label:
                showDealerInfoFragment();
                break;
        }

    }

    /**
     * Opens the dealer page for the user's favourite dealer, so a favourite dealer must be set
     * when this is reached.
     */
    private void showDealerInfoFragment() {
        DealerInfoV2Fragment dealerInfoV2Fragment = DealerInfoV2Fragment.getInstance(User.getCurrentUser().getFavDealer().getDealerID(), true);
        loadNewFragment(dealerInfoV2Fragment, null);
    }



    /**
     * mSelectedSupportTopic is non-null here because onClick only calls this when checkFieldsEmpty
     * is false. The button stays disabled until onPostQueryRequestFail enables it again.
     */
    private void sendQuery() {

        new CustomerSupportQueryRequest().postQuery(
                mSelectedSupportTopic.getTopicCode(), mQueryEditTxt.getText().toString(),
                mSelectedProductSet, this);
        showProgressDialog();
        mSendQueryBtn.setEnabled(false);
        sendEventForOwnershipTopic();

    }

    /**
     * Sends the analytics event only for the topic code "ownership", compared case-insensitively.
     */
    private void sendEventForOwnershipTopic() {
        if (mSelectedSupportTopic.getTopicCode().equalsIgnoreCase("ownership")) {
            AnalyticsManager.getInstance().sendEvent("contact_customer_support_ownership", null);
        }
    }

    /**
     * Chooses the back action from the tag on top of the stack without removing it here; an empty
     * stack means the form itself is showing, so the activity closes.
     */
    private void navigateBack() {
        if (!mFragmentStack.isEmpty()) {
            String currentFragmentTag = mFragmentStack.peek();
            switch (currentFragmentTag) {

                // The phone-only and email-sent pages are end states, so back closes the activity.
                case "CustomerSupportOnlyPhoneFragment":
                case "CustomerSupportEmailSentFragment":
                    finish();
                    overridePendingTransition(0, 0);
                    break;

                case "ChooseFavDealerFragment":
                    // Looked up by container id rather than tag, which relies on this fragment
                    // being the one in content_frame.
                    ChooseFavDealerFragment chooseFavDealerFragment = (ChooseFavDealerFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    // A dealer picked on this page leads on to the form and a details fetch;
                    // without one, the activity closes, since dealer-handled support needs a
                    // dealer.
                    if (chooseFavDealerFragment.isFavoriteDealerSet()) {
                        showCustomerSupportForm();
                        getCustomerSupportDetail();

                    } else {
                        finish();
                        overridePendingTransition(0, 0);

                    }

                    break;

                case "OpeningHoursFragment":
                    showLastStackEntryFragment();
                    break;

                case "DealerInfoV2Fragment":
                    showLastStackEntryFragment();
                    // The dealer page may have hidden the toolbar through
                    // setVisibilityOfParentToolbar, so it is shown again with the primary tint.
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    setScreenTitle(getString(R.string.customer_support));

                    User user = User.getCurrentUser();
                    // If support is dealer-handled and there is still no favourite dealer, back
                    // returns to the dealer chooser instead of the form.
                    if (mIsDealerHandled && user.getFavDealer() == null) {
                        showChooseFavDealerFragment();
                    } else {
                        showCustomerSupportForm();
                    }
                    break;


                // Any other tag, such as the topic or product picker, returns to the form.
                default:
                    showCustomerSupportForm();

            }
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

    }

    /**
     * Hides the fragment frame so the form underneath is visible again.
     */
    private void showCustomerSupportForm() {
        showLastStackEntryFragment();
        mSupportForm.setVisibility(View.VISIBLE);
        mFragmentContentFrame.setVisibility(View.GONE);
        setScreenTitle(getString(R.string.customer_support));
    }


    /**
     * Passes the details, the category name, the current product set, the topic text and, when one
     * is chosen, the topic name, so the picker can show the current selection.
     */
    private void showSupportTopicFragment(CustomerSupportDetails.CustomerSupportCategory category) {
        CommonUtils.hideKeyboardFrom(this, mToolbar);
        SupportCategoryFragment supportCategoryFragment = new SupportCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SupportDetails", mCustomerSupportDetails);
        bundle.putString("Category", category.name());
        bundle.putSerializable("ProductsSelectedSet", mSelectedProductSet);
        bundle.putString("SelectedTopicName", mSupportTopicTxt.getText().toString());
        if (mSelectedSupportTopic != null) {
            bundle.putString("SelectedTopic", mSelectedSupportTopic.getTopicName());
        }
        supportCategoryFragment.setArguments(bundle);
        loadNewFragment(supportCategoryFragment, null);

    }

    /**
     * The details must be stored before updateFavoriteDealerLayout, setView and the prefill run,
     * because all of them read mCustomerSupportDetails.
     */
    @Override
    public void onGetCustomerSupportRequestSuccess(CustomerSupportDetails customerSupportDetails) {

        hideProgressDialog();
        mCustomerSupportDetails = customerSupportDetails;
        mSupportForm.setVisibility(View.VISIBLE);

        updateFavoriteDealerLayout();
        setView();
        preFillSupportDataOnUI();
    }

    /**
     * Runs after every successful details fetch, so intent prefills are applied again each time
     * the details reload.
     */
    private void preFillSupportDataOnUI() {

        String topicCode = getIntent().getStringExtra(KEY_PREFILLED_CODE);
        CustomerSupportDetails.Topic topic = getSupportTopicForCode(topicCode);

        if (topic != null) {
            mSelectedSupportTopic = topic;
            mSelectTopicLayout.setClickable(false);
        }

        Product product = (Product) getIntent().getSerializableExtra(KEY_PREFILLED_PRODUCT);
        if (product != null) {
            mSelectedProductSet.add(product);
            mSelectProductLayout.setClickable(false);
        }

        updateView();
    }

    /**
     * Returns the first topic whose code matches ignoring case; a null code matches nothing
     * because equalsIgnoreCase(null) is false, so the result is null.
     */
    private CustomerSupportDetails.Topic getSupportTopicForCode(String topicCode) {

        for (CustomerSupportDetails.Topic topic : mCustomerSupportDetails.getSupportTopicList()) {
            if (topic.getTopicCode().equalsIgnoreCase(topicCode)) {
                return topic;
            }
        }

        return null;
    }

    /**
     * Phone rows appear only when a phone number exists. The email form is always shown, then
     * dimmed or locked by setEmailFormLayout, and the dealer-handled rules run last so they can
     * override those settings.
     */
    private void setView() {

        if (TextUtils.isEmpty(mCustomerSupportDetails.getPhoneNumber())) {
            mCallTxtLayout.setVisibility(View.GONE);
            mCallLayout.setVisibility(View.GONE);
        } else {
            mCallTxtLayout.setVisibility(View.VISIBLE);
            mCallLayout.setVisibility(View.VISIBLE);
            mPhoneNoTxt.setText(mCustomerSupportDetails.getPhoneNumber());
        }

        mEmailForm.setVisibility(View.VISIBLE);
        setProductSelectionLayout();
        setEmailFormLayout();

        if (mCustomerSupportDetails.isDealerHandledSupport()) {
            handleNoEmailOrPhoneNumberForDealerHandledSupport();
        }
    }

    /**
     * Four cases. No phone and no email: the call row shows a placeholder text but is disabled at
     * 0.3 opacity. No email only: the call row is enabled. No phone only: the banner is hidden.
     * Both present: the banner is hidden and calling is enabled.
     */
    private void handleNoEmailOrPhoneNumberForDealerHandledSupport() {

        String phoneNo = mCustomerSupportDetails.getPhoneNumber();
        String email = mCustomerSupportDetails.getEmail();

        if (TextUtils.isEmpty(phoneNo) && TextUtils.isEmpty(email)) {

            //No email and phone number both
            mNoEmailOrPhoneNumberLayout.setVisibility(View.VISIBLE);
            mNoEmailOrPhoneNumberTextView.setText(R.string.dealerHandledSupport_no_email_phone);

            mCallTxtLayout.setVisibility(View.VISIBLE);
            mCallLayout.setVisibility(View.VISIBLE);
            mPhoneNoTxt.setText(R.string.dealerHandledSupport_no_phone);

            mCallLayout.setEnabled(false);
            mCallLayout.setAlpha(0.3f);

            // Restores the email label to full opacity after setEmailFormLayout dimmed it, while
            // the inputs stay dimmed.
            mEmailLabellayout.setAlpha(1f);
            mEmailFieldsInputLayout.setAlpha(0.3f);

        } else if (TextUtils.isEmpty(email)) {

            //No Email but phone number present
            mNoEmailOrPhoneNumberLayout.setVisibility(View.VISIBLE);
            mNoEmailOrPhoneNumberTextView.setText(R.string.dealerHandledSupport_no_email);

            mEmailLabellayout.setAlpha(1f);

            mCallLayout.setEnabled(true);
            mCallLayout.setAlpha(1f);

        } else if (TextUtils.isEmpty(phoneNo)) {

            //No phone number but email present
            mNoEmailOrPhoneNumberLayout.setVisibility(View.GONE);

        } else {

            //Both phone number and email present
            mNoEmailOrPhoneNumberLayout.setVisibility(View.GONE);

            mCallLayout.setEnabled(true);
            mCallLayout.setAlpha(1f);
        }

    }

    /**
     * Without an email every input is dimmed and locked. With an email but no connection, inputs
     * are locked but keep their opacity. Online only the topic selector and text box are enabled;
     * the product selector was already set by setProductSelectionLayout.
     */
    private void setEmailFormLayout() {
        if (TextUtils.isEmpty(mCustomerSupportDetails.getEmail())) {
            mEmailLabellayout.setAlpha(0.3f);
            mEmailFieldsInputLayout.setAlpha(0.3f);

            mSelectTopicLayout.setClickable(false);
            mSelectProductLayout.setClickable(false);
            mQueryEditTxt.setEnabled(false);
            mSendQueryBtn.setEnabled(false);
        } else {
            if (CommonUtils.isDeviceConnected()) {
                mEmailLabellayout.setAlpha(1f);
                mEmailFieldsInputLayout.setAlpha(1f);

                mSelectTopicLayout.setClickable(true);
                mQueryEditTxt.setEnabled(true);
            } else {
                mSelectTopicLayout.setClickable(false);
                mSelectProductLayout.setClickable(false);
                mQueryEditTxt.setEnabled(false);
                mSendQueryBtn.setEnabled(false);
            }
        }
    }

    /**
     * The product selector is clickable only when the user has a product list and the device is
     * online. Here the product texts are dimmed only when the list is null; dimming for being
     * offline is done in updateUIOnNetworkChange.
     */
    private void setProductSelectionLayout() {

        if (User.getCurrentUser().getProducts() != null && CommonUtils.isDeviceConnected()) {
            mSupportProductText.setAlpha(1f);
            mSupportProductHeaderTxt.setAlpha(1f);
            mSelectProductLayout.setClickable(true);
        } else {
            if (User.getCurrentUser().getProducts() == null) {
                mSupportProductText.setAlpha(0.3f);
                mSupportProductHeaderTxt.setAlpha(0.3f);
            }
            mSelectProductLayout.setClickable(false);
        }
    }

    @Override
    public void onGetCustomerSupportRequestFail() {

        // Uses the same failure handling as the dealer-handled request, so the form stays hidden
        // as init left it.
        handleSupportFailure();
    }

    /**
     * Picking a topic closes the picker through navigateBack, which returns to the form.
     */
    @Override
    public void onSupportTopicSelection(CustomerSupportDetails.Topic topic) {
        mSelectedSupportTopic = topic;
        updateView();
        navigateBack();
    }

    /**
     * Product picking does not navigate back; the set from the picker replaces the current one.
     */
    @Override
    public void onSupportProductSelection(HashSet<Product> productArrayList) {
        mSelectedProductSet = productArrayList;
        updateView();

    }

    /**
     * When no topic is chosen, the topic text and the button state are left unchanged. Products
     * are listed one alias per line with a trailing newline; for example two products A and B give
     * "A\nB\n" in HashSet order. An empty set shows "_".
     */
    private void updateView() {

        if (mSelectedSupportTopic != null) {
            mSupportTopicTxt.setText(mSelectedSupportTopic.getTopicName());
            setSendQueryButtonEnable(!checkFieldsEmpty());

        }
        if (mSelectedProductSet != null && !mSelectedProductSet.isEmpty()) {

            StringBuilder productStringBuilder = new StringBuilder("");
            for (Product product : mSelectedProductSet) {
                productStringBuilder.append(product.getProductAlias() + "\n");
            }
            mSupportProductText.setText(productStringBuilder.toString());

        } else {
            mSupportProductText.setText("_");
        }
    }


    @Override
    public void onBackPressed() {
        navigateBack();
    }

    private void showChooseFavDealerFragment() {
        ChooseFavDealerFragment chooseFavDealerFragment = ChooseFavDealerFragment.getInstance();
        loadNewFragment(chooseFavDealerFragment, null);
    }

    /**
     * The fragment gets an empty arguments bundle.
     */
    private void showEmailSentFragment() {
        CustomerSupportEmailSentFragment emailSentFragment = CustomerSupportEmailSentFragment.newInstance();
        Bundle bundle = new Bundle();
        emailSentFragment.setArguments(bundle);
        loadNewFragment(emailSentFragment, null);
    }

    /**
     * The form is reset before the confirmation page appears; back from that page closes the
     * activity.
     */
    @Override
    public void onPostQueryRequestSuccess() {
        hideProgressDialog();
        resetForm();
        showEmailSentFragment();
    }

    /**
     * Writes the "_" placeholders that checkFieldsEmpty treats as empty. Clearing the query fires
     * the text watcher, which disables the button. Every product in the details list is unselected
     * so the picker opens with nothing checked.
     */
    private void resetForm() {

        mSupportTopicTxt.setText("_");
        mSupportProductText.setText("_");
        mQueryEditTxt.setText("");
        mQueryEditTxt.setHint(R.string.support_how_can_we_help);
        mQueryEditTxt.setHintTextColor(getResources().getColor(R.color.colorHintText));
        mSelectedProductSet.clear();
        mSelectedSupportTopic = null;
        for (Product product : mCustomerSupportDetails.getSupportProductList()) {
            product.setSelected(false);
        }
    }

    /**
     * The form keeps its content and the button is enabled again so the user can retry.
     */
    @Override
    public void onPostQueryRequestFail() {
        hideProgressDialog();
        Snackbar.make(mToolbarTextView, getString(R.string.support_unable_to_send_email), Snackbar.LENGTH_LONG).show();
        mSendQueryBtn.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the soft keyboard from staying open once the screen loses focus.
        CommonUtils.hideKeyboardFrom(CustomerSupportActivity.this, mToolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to whatever fragment is in content_frame; if the frame holds no fragment,
        // nothing is forwarded.
        Fragment resultFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (resultFragment != null) {
            resultFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are also forwarded to the fragment in content_frame, after the activity's
     * own handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment permissionFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (permissionFragment != null) {
            permissionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Closes the progress dialog from getIsDealerHandled. Without a favourite dealer on
     * dealer-handled support the chooser opens; otherwise the details fetch starts and shows its
     * own dialog.
     */
    @Override
    public void onIsDealerHandledRequestSuccess(boolean isDealerHandled) {
        hideProgressDialog();
        mIsDealerHandled = isDealerHandled;
        User user = User.getCurrentUser();
        if (isDealerHandled && user.getFavDealer() == null) {
            showChooseFavDealerFragment();
        } else {
            getCustomerSupportDetail();
        }
    }

    @Override
    public void onIsDealerHandledRequestFail() {
        // Shows the same snackbar as a failed details fetch.
        handleSupportFailure();
    }

    private void handleSupportFailure() {
        hideProgressDialog();
        Snackbar.make(mToolbarTextView, getString(R.string.support_failed_to_get_support_details), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Lets the dealer info page hide the activity toolbar; navigateBack shows it again when
     * leaving that page.
     */
    @Override
    public void setVisibilityOfParentToolbar(boolean isVisible) {
        if (isVisible) {
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }
}
