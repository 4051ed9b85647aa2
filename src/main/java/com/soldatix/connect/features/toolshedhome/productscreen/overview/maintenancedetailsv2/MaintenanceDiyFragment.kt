/*
 * Shows a do-it-yourself maintenance summary: the maintenance name, counts of parts, tools and
 * steps, the total duration, hints about buying parts online or needing a dealer, and a list of
 * steps. A caller builds it with getInstance, which packs the name and details into the arguments.
 * onCreate reads them back and casts the host activity to OnProductDetailsFragmentInteraction.
 * onViewCreated wires the views in init and then binds the details if there are any. Taps on the
 * parts text, the tools text, the instructions button or a step row push a follow-up fragment
 * through the listener's loadNewFragment.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.NetworkStateManager
import com.soldatix.connect.commons.entities.MaintenanceDiyDetails
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction

/**
 * Implements the adapter's click interface so that a tap on a step row comes back here through
 * onItemClick with that row's position.
 */
class MaintenanceDiyFragment : BaseFragment(), MaintenanceDiyStepsAdapter.OnItemClickListener {

    private var mMaintenanceName: String? = null
    private var mMaintenanceDiyDetails: MaintenanceDiyDetails? = null

    /**
     * Cached so that onCreateView inflates the layout only once. When the fragment's view is
     * created again, the same view is returned, but onViewCreated still runs init and the binding
     * again.
     */
    private var mRootView: View? = null
    /**
     * Assigned in onCreate, so any navigation call made before onCreate would throw an
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragmentInteractionListener: OnProductDetailsFragmentInteraction

    companion object {
        private const val KEY_MAINTENANCE_NAME = "key_maintenance_name"
        private const val KEY_MAINTENANCE_DIY_DETAILS = "key_maintenance_diy_details"
        const val TAG_MAINTENANCE_DIY_FRAGMENT = "MaintenanceDiyFragment"

        @JvmStatic
        fun getInstance(
            maintenanceName: String,
            maintenanceDiyDetails: MaintenanceDiyDetails
        ): MaintenanceDiyFragment {
            val fragment = MaintenanceDiyFragment()
            val bundle = Bundle()
            bundle.putString(KEY_MAINTENANCE_NAME, maintenanceName)
            bundle.putSerializable(KEY_MAINTENANCE_DIY_DETAILS, maintenanceDiyDetails)
            fragment.arguments = bundle
            return fragment
        }
    }

    // #################################################### Fragment Implementation #################################################################

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCommerceTypeMenuItemSupported = true
        setHasOptionsMenu(true)
        // With no arguments, both fields stay null: the title is left empty and bindDataToUi is
        // skipped.
        arguments?.run {
            mMaintenanceName = getString(KEY_MAINTENANCE_NAME)
            mMaintenanceDiyDetails = this.getSerializable(KEY_MAINTENANCE_DIY_DETAILS) as MaintenanceDiyDetails?
        }
        // Throws a ClassCastException if the host activity does not implement
        // OnProductDetailsFragmentInteraction.
        mFragmentInteractionListener = activity as OnProductDetailsFragmentInteraction
        AnalyticsManager.getInstance().sendEvent("view_diy_maintenance", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_maintenance_diy, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // Without details, the counts, duration and step list keep whatever the layout shows by
        // default.
        mMaintenanceDiyDetails?.run {
            bindDataToUi(this)
        }
    }

    override fun getFragmentTag() = TAG_MAINTENANCE_DIY_FRAGMENT

    // #################################################### Initializations #################################################################

    private fun init() {
        mFragmentInteractionListener.setScreenTitle(getString(R.string.mR_do_it_your_self))

        requireView().findViewById<TextView>(R.id.maintenanceDiyTitle).text = mMaintenanceName
        requireView().findViewById<RecyclerView>(R.id.maintenanceDiyStepsRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.maintenanceDiyStepsRecyclerView).layoutManager = LinearLayoutManager(context)

        requireView().findViewById<Button>(R.id.maintenanceDiyShowInstructions).setOnClickListener { showMaintenanceInstructionsScreen() }
        requireView().findViewById<TextView>(R.id.maintenanceDiyPartsText).setOnClickListener { showPartsNeededScreen() }
        requireView().findViewById<TextView>(R.id.maintenanceDiyToolsText).setOnClickListener { showToolsNeededScreen() }
    }

    // #################################################### Binding #################################################################

    private fun bindDataToUi(maintenanceDiyDetails: MaintenanceDiyDetails) {
        // A null list counts as zero. For example, a null partList gives "0" followed by the
        // plural label, and the parts text is disabled below.
        val partsCount = maintenanceDiyDetails.partList?.size ?: 0
        val toolsCount = maintenanceDiyDetails.toolList?.size ?: 0
        val stepsCount = maintenanceDiyDetails.stepList?.size ?: 0

        // Only a count of exactly 1 takes the singular label. For example, 1 gives the mR_part
        // string, while 0 or 2 give the mR_parts string.
        requireView().findViewById<TextView>(R.id.maintenanceDiyPartsText).text = "$partsCount ${getPartsTextBasedOnCount(partsCount)}"
        requireView().findViewById<TextView>(R.id.maintenanceDiyToolsText).text = "$toolsCount ${getToolsTextBasedOnCount(toolsCount)}"

        // A disabled view does not deliver the click set in init, so empty parts or tools cannot
        // open an empty list screen.
        requireView().findViewById<TextView>(R.id.maintenanceDiyPartsText).setViewEnabled(partsCount > 0)
        requireView().findViewById<TextView>(R.id.maintenanceDiyToolsText).setViewEnabled(toolsCount > 0)

        requireView().findViewById<TextView>(R.id.maintenanceDiySteps).text = String.format(getString(R.string.mR_number_of_steps), stepsCount)
        requireView().findViewById<TextView>(R.id.maintenanceDiyStepsTotalDuration).text = String.format(getString(R.string.mR_duration_in_minutes), maintenanceDiyDetails.stepsTotalDuration)

        // INVISIBLE keeps the space of the buy-online text, while the dealer text uses GONE and
        // collapses. A null isRequireDealer counts as false.
        requireView().findViewById<TextView>(R.id.maintenanceDiyPartsBuyOnline).visibility = if (maintenanceDiyDetails.hasAnyPartCanBeBroughtOnline()) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.maintenanceDiyAdditionalStepsText).visibility = if (maintenanceDiyDetails.isRequireDealer == true) View.VISIBLE else View.GONE

        // With a null stepList, no adapter is set and the list stays empty.
        maintenanceDiyDetails.stepList?.let {
            requireView().findViewById<RecyclerView>(R.id.maintenanceDiyStepsRecyclerView).adapter = MaintenanceDiyStepsAdapter(it, this)
        }
    }

    private fun View.setViewEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    private fun getPartsTextBasedOnCount(count: Int): String {
        return if (count == 1) getString(R.string.mR_part) else getString(R.string.mR_parts)
    }

    private fun getToolsTextBasedOnCount(count: Int): String {
        return if (count == 1) getString(R.string.mR_tool) else getString(R.string.mR_tools)
    }

    // #################################################### Screen Navigations #################################################################

    private fun showToolsNeededScreen() {
        mMaintenanceDiyDetails?.run {
            // A null toolList makes the tap do nothing. The same rule holds for partList in
            // showPartsNeededScreen.
            if (this.toolList != null) {
                val fragment = MaintenanceToolsPartsNeededFragment.getInstance(
                        this,
                        mMaintenanceName,
                        MaintenanceToolsPartsNeededFragment.ObjectType.TOOLS
                )
                mFragmentInteractionListener.loadNewFragment(fragment, this@MaintenanceDiyFragment)
            }
        }
    }

    private fun showPartsNeededScreen() {
        mMaintenanceDiyDetails?.run {
            if (this.partList != null) {
                val fragment = MaintenanceToolsPartsNeededFragment.getInstance(
                        this,
                        mMaintenanceName,
                        MaintenanceToolsPartsNeededFragment.ObjectType.PARTS
                )
                mFragmentInteractionListener.loadNewFragment(fragment, this@MaintenanceDiyFragment)
            }
        }
    }

    /**
     * stepNumber is the adapter position, so it is zero-based: the first row passes 0, the same
     * default that the instructions button uses.
     */
    override fun onItemClick(stepNumber: Int) {
        showMaintenanceInstructionsScreen(stepNumber)
    }

    private fun showMaintenanceInstructionsScreen(stepNumber: Int = 0) {
        // Instructions open only when a network connection is reported. Otherwise the listener
        // shows its offline screen and nothing is pushed.
        if (NetworkStateManager.isConnectedToNetwork()) {
            val fragment = MaintenanceInstructionsFragment.getInstance(
                    mMaintenanceDiyDetails,
                    mMaintenanceName,
                    stepNumber
            )
            mFragmentInteractionListener.loadNewFragment(fragment, this@MaintenanceDiyFragment)
        } else {
            mFragmentInteractionListener.showOfflineScreen()
        }
    }

}
