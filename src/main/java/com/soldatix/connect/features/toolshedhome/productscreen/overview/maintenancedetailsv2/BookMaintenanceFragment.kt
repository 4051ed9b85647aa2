/*
 * Shows the book-maintenance screen, which adapts to whether the current user has a favourite
 * dealer. With a favourite dealer, it shows the dealer's name and an info button, plus a call
 * button when a phone number is known. Without one, it offers a find-dealer button instead. The
 * host activity provides the title, activity launching and fragment navigation through
 * OnFragmentInteraction. A separate link opens a care page whose URL is read from shared
 * preferences. The views are filled in onStart rather than onCreateView, so they are rebuilt every
 * time the fragment starts.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.OnFragmentInteraction
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.SoldatixConnectApplication
import com.soldatix.connect.commons.entities.Dealer
import com.soldatix.connect.commons.entities.User
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment
import com.soldatix.connect.utils.CommonUtils

class BookMaintenanceFragment : BaseFragment() {

    private lateinit var mFragmentInteractionListener: OnFragmentInteraction
    private var mRootView: View? = null

    companion object {
        const val TAG_BOOK_MAINTENANCE_FRAGMENT: String = "BookMaintenanceFragment"

        fun getInstance(): BookMaintenanceFragment {
            return BookMaintenanceFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCommerceTypeMenuItemSupported = true
        setHasOptionsMenu(true)
        // The cast throws ClassCastException if the host activity does not implement
        // OnFragmentInteraction. Every later title and navigation call goes through this listener.
        mFragmentInteractionListener = activity as OnFragmentInteraction
        // Sent once per fragment creation, not on each return to the screen.
        AnalyticsManager.getInstance().sendEvent("view_book_service", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_book_maintenance, container, false)
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        // init reads the current user again on every start, so a favourite dealer that changed
        // while the screen was hidden shows up when it returns.
        init()
    }

    private fun init() {
        mFragmentInteractionListener.setScreenTitle(getString(R.string.mR_book_maintenance))
        requireView().findViewById<TextView>(R.id.bookMaintenanceCardHCareLearnMoreLink).setOnClickListener { showDetailsAboutSoldatixCare() }
        val user = User.getCurrentUser()
        updateUIBasedOnFavDealer(user.favDealer)
    }

    /**
     * Both branches set the visibility of the name, the info button and the find/call button, and
     * set the description text. This matters because onStart can run again on views that still
     * hold the other branch's state.
     */
    private fun updateUIBasedOnFavDealer(favDealer: Dealer?) {
        if (favDealer != null) {
            requireView().findViewById<TextView>(R.id.bookMaintenanceFavDealerName).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.bookMaintenanceFavDealerName).text = favDealer.name
            requireView().findViewById<TextView>(R.id.bookMaintenanceDescription).text = getString(R.string.mR_contact_dealer_for_appointment)
            requireView().findViewById<Button>(R.id.bookMaintenanceDealerInfoButton).apply {
                visibility = View.VISIBLE
                setOnClickListener { showDealerInfoScreen() }
            }
            requireView().findViewById<Button>(R.id.bookMaintenanceFindCallDealerButton).apply {
                // Without a phone number the button is hidden, not switched to a find-dealer
                // button, since a favourite dealer already exists.
                if (!TextUtils.isEmpty(favDealer.phoneNumber)) {
                    visibility = View.VISIBLE
                    text = getString(R.string.call_dealer)
                    // The listener captures this favDealer, so it dials the number read during
                    // this run of init.
                    setOnClickListener {
                        CommonUtils.launchDialerWithNumber(favDealer.phoneNumber, activity)
                        AnalyticsManager.getInstance().sendEvent("call_favorite_dealer", null)
                    }
                } else {
                    visibility = View.GONE
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.bookMaintenanceFavDealerName).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.bookMaintenanceDescription).text = getString(R.string.mR_find_dealer_for_appointment)
            requireView().findViewById<Button>(R.id.bookMaintenanceDealerInfoButton).visibility = View.GONE
            requireView().findViewById<Button>(R.id.bookMaintenanceFindCallDealerButton).apply {
                visibility = View.VISIBLE
                text = getString(R.string.mR_find_dealer)
                setOnClickListener { showFindDealerScreen() }
            }
        }
    }

    private fun showFindDealerScreen() {
        mFragmentInteractionListener.launchActivity(Intent(activity, LocateDealerV2Activity::class.java))
    }

    private fun showDealerInfoScreen() {
        // The user is read again instead of reusing the dealer captured by init. The non-null
        // Dealer type relies on the info button being visible only while a favourite dealer
        // exists.
        val favDealer: Dealer = User.getCurrentUser().favDealer
        val fragment = DealerInfoV2Fragment.getInstance(favDealer.dealerID, true)
        mFragmentInteractionListener.loadNewFragment(fragment, this)
    }

    private fun showDetailsAboutSoldatixCare() {
        val soldatixCareUrl: String? = SoldatixConnectApplication.getAppSharedPreferences().getString("soldatixCareUrl", "")
        // When the preference is absent, the empty default leads here. An empty URL makes the tap
        // do nothing and sends no analytics event.
        if (!TextUtils.isEmpty(soldatixCareUrl)) {
            CommonUtils.openUrlInBrowser(context, soldatixCareUrl)
            AnalyticsManager.getInstance().sendEvent("view_soldatix_care_link", null)
        }
    }

    override fun getFragmentTag(): String {
        return TAG_BOOK_MAINTENANCE_FRAGMENT
    }
}
