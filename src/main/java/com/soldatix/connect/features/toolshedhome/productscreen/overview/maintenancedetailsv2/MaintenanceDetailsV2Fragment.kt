/*
 * Shows one maintenance reminder for a product and lets the user see how to do it, book it or
 * reach a dealer, or mark it done. The arguments carry the ProductMaintenanceData, and the host
 * activity must implement OnProductDetailsFragmentInteraction and, through ProductInfoProvider,
 * supply the product. On each start the screen is rebound and hidden and the DIY details are
 * fetched; their success callback reveals it and enables Show Me How when steps exist. A completed
 * request, on success, drops the reminder from the product's list, may open the service book, then
 * returns to the parent activity.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.SoldatixConnectApplication
import com.soldatix.connect.commons.NetworkStateManager
import com.soldatix.connect.commons.entities.MaintenanceDiyDetails
import com.soldatix.connect.commons.entities.Product
import com.soldatix.connect.commons.entities.User
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductMaintenanceData
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.ServiceBookActivity
import com.soldatix.connect.utils.CommonUtils
import com.soldatix.connect.utils.showToast

import java.io.Serializable

class MaintenanceDetailsV2Fragment :
    BaseFragment(),
    MaintenanceCompletedRequest.MaintenanceCompletedListener,
    GetMaintenanceDiyDetailsRequest.GetMaintenanceDiyDetailsListener {

    /**
     * Assigned in onCreate by casting the host activity, so a host that lacks this interface fails
     * with a ClassCastException there.
     */
    private lateinit var mFragmentInteractionListener: OnProductDetailsFragmentInteraction
    /**
     * Stays null without arguments, and then both request methods send nothing.
     */
    private var mMaintenanceData: ProductMaintenanceData? = null
    private var mRootView: View? = null
    private var mProduct: Product? = null
    /**
     * Copied from the product and sent as the first argument of both requests.
     */
    private var mIprId: String? = null
    /**
     * Filled only by the DIY details success callback, so Show Me How loads nothing before that.
     */
    private var mMaintenanceDiyDetails: MaintenanceDiyDetails? = null

    companion object {
        const val TAG_MAINTENANCE_DETAILS_V2_FRAGMENT = "MaintenanceDetailsV2Fragment"
        private const val KEY_MAINTENANCE_DATA = "key_maintenance_data"

        @JvmStatic
        fun getInstance(maintenanceData: ProductMaintenanceData): MaintenanceDetailsV2Fragment {
            val fragment = MaintenanceDetailsV2Fragment()
            val args = Bundle()
            // Stored as Serializable and cast back in onCreate under the same key.
            args.putSerializable(KEY_MAINTENANCE_DATA, maintenanceData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsCommerceTypeMenuItemSupported(true)
        setHasOptionsMenu(true)
        mFragmentInteractionListener = activity as OnProductDetailsFragmentInteraction
        mMaintenanceData =
            arguments?.getSerializable(KEY_MAINTENANCE_DATA) as ProductMaintenanceData?
        mProduct = (activity as ProductInfoProvider?)?.product
        mIprId = mProduct?.iprId
        AnalyticsManager.getInstance().sendEvent(
            "view_main_maintenance",
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept, so a return from the back stack reuses it with its checkbox
        // state, and onStart rebinds it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_maintenance_details_v2, container, false)
        }
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        // init runs first so the main view is hidden before the fetch, and since onStart repeats
        // on every start, the details are fetched again each time.
        init()
        if (NetworkStateManager.isConnectedToNetwork()) {
            getMaintenanceDiyDetails()
        } else {
            mFragmentInteractionListener.showOfflineScreen()
        }
    }

    private fun getMaintenanceDiyDetails() {
        // Any missing value returns before the request, so no progress dialog appears in that
        // case.
        val statusKey = mIprId ?: return
        val maintenanceId = mMaintenanceData?.maintenanceId ?: return
        val product = mProduct ?: return

        // The third argument is true for a product that is not connectable.
        GetMaintenanceDiyDetailsRequest().getData(
            statusKey,
            maintenanceId,
            !product.isConnectableProduct,
            this
        )
        // Shown after the request is sent, and every callback hides it first.
        showProgressDialog()
    }

    private fun init() {
        mFragmentInteractionListener.setScreenTitle(mMaintenanceData?.maintenanceName)

        val titleTextView = requireView().findViewById<TextView>(R.id.maintenanceReminderTitle)
        titleTextView.text = mMaintenanceData?.maintenanceName

        val mainView = requireView().findViewById<LinearLayout>(R.id.maintenanceReminderMainView)
        // INVISIBLE keeps the layout's space while the details load; the DIY success callback sets
        // it back to VISIBLE.
        mainView.visibility = View.INVISIBLE

        // BookNow button
        updateBookNowButton()

        // ShowMeHow button
        val showMeHowButton =
            requireView().findViewById<Button>(R.id.maintenanceReminderShowMeHowButton)
        showMeHowButton.setOnClickListener {
            showMaintenanceDiyScreen()
        }

        // MaintenanceCompleted button
        val maintenanceCompletedButton =
            requireView().findViewById<Button>(R.id.maintenanceReminderMaintenanceCompletedButton)
        maintenanceCompletedButton.setOnClickListener {
            if (NetworkStateManager.isConnectedToNetwork()) {
                doMaintenanceCompletedRequest()
            } else {
                mFragmentInteractionListener.showOfflineScreen()
            }
        }
    }

    private fun doMaintenanceCompletedRequest() {
        val ipr = mIprId
        val maintenanceId = mMaintenanceData?.maintenanceId
        val product = mProduct

        if (ipr != null && maintenanceId != null && product != null) {
            // Uses the same three values and the same connectable flag as the DIY details request.
            MaintenanceCompletedRequest().markMaintenanceCompleted(
                ipr,
                maintenanceId,
                !product.isConnectableProduct,
                this
            )
        }
        // The success callback then decides what happens to the reminder.
        showProgressDialog()
    }

    /**
     * Priority order: a non-blank "soldatixCareUrl" preference gives Book Now, otherwise a
     * favourite dealer gives Call Dealer, or Show Dealer Information when it has no phone number,
     * and with neither the button opens the dealer locator.
     */
    private fun updateBookNowButton() {
        // A missing or whitespace-only preference counts as unavailable; for example "  " gives
        // false.
        val isSoldatixCareAvailable = SoldatixConnectApplication.getAppSharedPreferences()
            .getString("soldatixCareUrl", "")
            .isNullOrBlank().not()

        val currentUser = User.getCurrentUser()
        val favDealer = currentUser.favDealer
        val isFavDealerSet = favDealer != null

        val bookNowButton = requireView().findViewById<Button>(R.id.maintenanceReminderBookNowButton)
        if (isSoldatixCareAvailable) {
            bookNowButton.text = getString(R.string.mR_book_now)
            bookNowButton.setOnClickListener { bookMaintenanceScreen() }
        } else if (isFavDealerSet) {
            // A blank or null number gives the dealer info button instead of a dialer.
            val number = favDealer.phoneNumber
            if (number.isNullOrBlank()) {
                bookNowButton.text = getString(R.string.mR_show_dealer_information)
                bookNowButton.setOnClickListener { showDealerInfoScreen() }
            } else {
                bookNowButton.text = getString(R.string.call_dealer)
                bookNowButton.setOnClickListener {
                    // The number is read again from the same dealer object when clicked.
                    CommonUtils.launchDialerWithNumber(
                        favDealer.phoneNumber,
                        activity
                    )
                    AnalyticsManager.getInstance().sendEvent(
                        "call_favorite_dealer", null
                    )
                }
            }
        } else {
            bookNowButton.text = getString(R.string.mR_find_dealer)
            bookNowButton.setOnClickListener { showFindDealerScreen() }
        }
    }

    private fun showDealerInfoScreen() {
        // Reads the favourite dealer again at click time instead of reusing the one seen when the
        // button was set up.
        val favDealer = User.getCurrentUser().favDealer
        // The true argument is passed to the dealer info fragment as shown; its meaning is defined
        // there.
        val fragment =
            DealerInfoV2Fragment.getInstance(favDealer.dealerID, true)
        mFragmentInteractionListener.loadNewFragment(fragment, this)
    }

    private fun showMaintenanceDiyScreen() {
        // Nothing opens without a name, or until the details have arrived.
        val maintenanceName = mMaintenanceData?.maintenanceName ?: return

        val maintenanceDiyFragment = mMaintenanceDiyDetails
            ?.let { MaintenanceDiyFragment.getInstance(maintenanceName, it) }
        if (maintenanceDiyFragment != null) {
            mFragmentInteractionListener.loadNewFragment(maintenanceDiyFragment, this)
        }
    }

    private fun bookMaintenanceScreen() {
        val fragment = BookMaintenanceFragment.getInstance()
        mFragmentInteractionListener.loadNewFragment(fragment, this)
    }

    private fun showFindDealerScreen() {
        val intent = Intent(activity, LocateDealerV2Activity::class.java)
        mFragmentInteractionListener.launchActivity(intent)
    }

    private fun markMaintenanceAsCompleted() {
        // Removal relies on equality with the list's entries and leaves the list unchanged when no
        // entry matches.
        mProduct?.maintenanceDataList?.remove(mMaintenanceData)

        // The checkbox is read when the server confirms, not when the button was pressed.
        val cb = requireView().findViewById<CheckBox>(R.id.maintenanceReminderSaveToServiceBookCheckbox)
        if (cb.isChecked) {
            // The name is set on the details before they are put as an extra, so the service book
            // receives it with them.
            mMaintenanceDiyDetails?.title = mMaintenanceData?.maintenanceName
            val intent = Intent(activity, ServiceBookActivity::class.java).apply {
                putExtra("IprId", mProduct?.iprId)
                putExtra("ModelNumber", mProduct?.modelNumber)
                putExtra("MaintenanceDetails", mMaintenanceDiyDetails as Serializable?)
            }
            mFragmentInteractionListener.launchActivity(intent)
            AnalyticsManager.getInstance().sendEvent(
                "close_MR_and_save_in_service_book",
                null
            )
        } else {
            AnalyticsManager.getInstance().sendEvent(
                "close_MR_and_removes_notif",
                null
            )
        }
        // Runs in both branches, after any service book launch, so the reminder screen always
        // closes on success.
        mFragmentInteractionListener.goToParentActivity()
    }

    override fun getFragmentTag(): String = TAG_MAINTENANCE_DETAILS_V2_FRAGMENT

    // --------
    // Callbacks
    // --------

    override fun onMaintenanceCompletedSuccess() {
        hideProgressDialog()
        // A result arriving when the fragment is no longer visible is dropped, and the reminder
        // stays in the list.
        if (isVisible.not()) return
        markMaintenanceAsCompleted()
    }

    override fun onMaintenanceCompletedFailure() {
        hideProgressDialog()
        if (isVisible.not()) return
        // The screen stays as it was, so the user can press the button again.
        showToast(R.string.wsFailureMsg_unable_to_process_request)
    }

    override fun onGetMaintenanceDiyDetailsSuccess(maintenanceDiyDetails: MaintenanceDiyDetails) {
        hideProgressDialog()
        // Without this guard requireView could throw after the view is gone.
        if (isVisible.not()) return

        val mainView = requireView().findViewById<LinearLayout>(R.id.maintenanceReminderMainView)
        mainView.visibility = View.VISIBLE

        mMaintenanceDiyDetails = maintenanceDiyDetails

        updateShowMeHowButton()
    }

    private fun updateShowMeHowButton() {
        // Null details and an empty step list both disable the button.
        if (mMaintenanceDiyDetails?.stepList.isNullOrEmpty()) {
            requireView().findViewById<Button>(R.id.maintenanceReminderShowMeHowButton)
                .isEnabled = false
            requireView().findViewById<Button>(R.id.maintenanceReminderShowMeHowButton)
                .alpha = .7f
        } else {
            requireView().findViewById<Button>(R.id.maintenanceReminderShowMeHowButton)
                .alpha = 1f
            requireView().findViewById<Button>(R.id.maintenanceReminderShowMeHowButton)
                .isEnabled = true
        }
    }

    override fun onGetMaintenanceDiyDetailsFailure() {
        hideProgressDialog()
        if (isVisible.not()) return

        Toast.makeText(
            context,
            R.string.wsFailureMsg_unable_to_process_request,
            Toast.LENGTH_SHORT
        ).show()
        // The main view would stay invisible without details, so the screen closes through the
        // back action.
        activity?.onBackPressed()
    }
}
