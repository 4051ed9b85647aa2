/*
 * Shows one service book entry read-only and offers an edit action for it. getInstance packs the
 * product id, model number and entry into the arguments, and onCreate reads them back and casts
 * the hosting activity to OnFragmentInteraction, so a host that does not implement it fails there.
 * After the view exists, init sets the app bar title to the model number and fills the date,
 * engine hours, title and description views, with placeholder strings for missing engine hours or
 * description. The edit action passes the same three values to ServiceBookAddEditEntryFragment
 * through the listener.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.details

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.OnFragmentInteraction
import com.soldatix.connect.features.toolshedhome.home.ServiceBook
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.getEngineHoursUnit
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.getFormattedDateInUsersLocale
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry.ServiceBookAddEditEntryFragment

/**
 * Service book entry details fragment
 */
class ServiceBookEntryDetailsFragment : BaseFragment() {

    /**
     * Only forwarded to the edit screen; this fragment does not read it otherwise.
     */
    private var mIprId: String? = null
    private var mModelNumber: String? = null
    private var mServiceBook: ServiceBook? = null
    /**
     * Assigned in onCreateView, but init looks its views up through requireView() instead.
     */
    private lateinit var mRootView: View
    /**
     * Set in onCreate, so it is ready before onViewCreated runs init and before any menu click.
     */
    private lateinit var mFragmentInteractionListener: OnFragmentInteraction


    companion object {
        const val KEY_IPR_ID = "IprId"
        const val KEY_MODEL_NUMBER = "ModelNumber"
        const val KEY_SERVICE_BOOK_ENTRY = "ServiceBookEntry"
        const val TAG_SERVICE_BOOK_ENTRY_DETAILS_FRAGMENT =
            "ServiceBookEntryDetailsFragment"

        /**
         * Return ServiceBookEntryDetailsFragment instance
         * @param iprId iprid of the product
         * @param modelNumber modelNumber of the product
         * @param serviceBook ServiceBook entry to be displayed
         * @return fragment instance
         */
        @JvmStatic
        fun getInstance(
            iprId: String?,
            modelNumber: String?,
            serviceBook: ServiceBook
        ): ServiceBookEntryDetailsFragment {
            val fragment = ServiceBookEntryDetailsFragment()
            val args = Bundle()
            args.putString(KEY_IPR_ID, iprId)
            args.putString(KEY_MODEL_NUMBER, modelNumber)
            // Stored in the arguments, which onCreate reads back after the fragment is recreated.
            args.putSerializable(KEY_SERVICE_BOOK_ENTRY, serviceBook)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentTag(): String {
        return TAG_SERVICE_BOOK_ENTRY_DETAILS_FRAGMENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Identify if the fragment supports menu for commerce product types.
        setIsCommerceTypeMenuItemSupported(true)
        // Set this to make menu option visible on screen.
        setHasOptionsMenu(true)
        mIprId = arguments?.getString(KEY_IPR_ID)
        mModelNumber = arguments?.getString(KEY_MODEL_NUMBER)
        // A missing entry yields null, and init then leaves every text view as the layout defines
        // it.
        mServiceBook = arguments?.getSerializable(KEY_SERVICE_BOOK_ENTRY) as ServiceBook?
        mFragmentInteractionListener = activity as OnFragmentInteraction
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_service_book_entry_details, container, false)
        mRootView = rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the edit action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_service_book_details, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                // The entry may be null here when the arguments lacked it, and is passed on
                // unchanged.
                mFragmentInteractionListener.loadNewFragment(
                    ServiceBookAddEditEntryFragment.getInstance(
                        mIprId,
                        mModelNumber,
                        mServiceBook
                    ) as BaseFragment, null
                )
                // Returning true marks the click as handled so it is not passed to other handlers.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sets data of the service book entry on the screen
     */
    private fun init() {
        // The title is null when no model number was given.
        mFragmentInteractionListener.setScreenTitle(getAppBarTitle())
        mServiceBook?.let {
            requireView().findViewById<TextView>(R.id.serviceBookDetailDateTextView)
                .text = it.recordDate?.getFormattedDateInUsersLocale()
            // Whitespace-only engine hours count as missing here, whereas the description check
            // further down treats only null or empty as missing.
            if (it.engineHours.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.serviceBookDetailEngineHoursTextView)
                    .text = getString(R.string.serviceBook_no_engine_hours_added)
            } else {
                // Shows the value, a space, then the unit from getEngineHoursUnit; for "120" the
                // text starts with "120 ".
                requireView().findViewById<TextView>(R.id.serviceBookDetailEngineHoursTextView)
                    .text = "${it.engineHours} ${it.engineHours.getEngineHoursUnit()}"
            }
            requireView().findViewById<TextView>(R.id.serviceBookDetailTitleTextView).text =
                it.title
            // TextUtils.isEmpty is true for null or zero length, so a description of spaces is
            // shown as it is.
            if (TextUtils.isEmpty(it.description)) {
                requireView().findViewById<TextView>(R.id.serviceBookDetailDescTextView).text =
                    getString(R.string.serviceBook_no_description_added)
            } else {
                requireView().findViewById<TextView>(R.id.serviceBookDetailDescTextView).text =
                    it.description
            }
        }
    }

    /**
     * Get title for the screen
     * @return title
     */
    private fun getAppBarTitle(): String? {
        return mModelNumber
    }
}
