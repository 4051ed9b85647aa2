/*
 * Shows a read-only summary of one maintenance reminder and offers an edit action that passes the
 * same reminder on to the add/edit screen. getInstance stores the reminder as a Serializable in
 * the fragment arguments, and onCreate reads it back along with the product from the host
 * activity. The host activity must implement both OnProductDetailsFragmentInteraction and
 * ProductInfoProvider. The root view is inflated once and reused, and after each view creation
 * init sets the title and fills in the run time, usage and season fields.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.commons.entities.Product
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider
import java.text.DateFormat
import java.util.Date

class MaintenanceReminderV3DetailsFragment : BaseFragment() {
    /**
     * Taken from the host activity in onCreate and used both to set the screen title and to open
     * the edit screen.
     */
    private lateinit var mFragmentInteractionListener: OnProductDetailsFragmentInteraction
    private var mProduct: Product? = null
    private var mRootView: View? = null
    private var mMaintenanceReminderV3: MaintenanceReminderV3? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setIsCommerceTypeMenuItemSupported(true)
        // The cast throws ClassCastException if the host activity does not implement the
        // interface.
        mFragmentInteractionListener = activity as OnProductDetailsFragmentInteraction


        val provider = activity as ProductInfoProvider?
        mProduct = provider?.product
        // Stays null when no arguments were set through getInstance; init then only sets the
        // title, and the edit action opens nothing.
        mMaintenanceReminderV3 = arguments?.getSerializable(KEY_MAINTENANCE_DATA) as MaintenanceReminderV3?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cached view is returned on later calls, so the layout is inflated only once per
        // fragment instance even when the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_maintenance_details_non_connected_product, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_maintenance_reminder_v3_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                mMaintenanceReminderV3?.let {
                    mFragmentInteractionListener.loadNewFragment(
                            AddEditMaintenanceReminderV3Fragment.getInstance(it), this)
                }
                // The edit item counts as handled even when there is no reminder to edit.
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun getFragmentTag() = TAG_MAINTENANCE_REMINDER_V_3_DETAILS

    private fun init() {
        // The product alias is placed into the title format string.
        mFragmentInteractionListener.setScreenTitle(String.format(getString(R.string.mRV3_title), mProduct?.productAlias))
        mMaintenanceReminderV3?.let {
            setMaintenanceDetails(it)
        }
    }

    private fun setMaintenanceDetails(maintenanceReminderV3: MaintenanceReminderV3) {
        // engineRunTime is a numeric string, and only the value 1 picks the singular format: "1"
        // gives the hour format, while "0" or "12" give the hours format.
        val engineRunTimeAtFormat = if(Integer.parseInt(maintenanceReminderV3.engineRunTime) == 1) {
            getString(R.string.mRV3_format_engine_runtime_hour)
        } else {
            getString(R.string.mRV3_format_engine_runtime_hours)
        }
        // recordDate is in seconds
        view!!.findViewById<TextView>(R.id.engineRunTimeAtText).text =
                String.format(engineRunTimeAtFormat, maintenanceReminderV3.engineRunTime, getFormattedDateInUsersLocale(maintenanceReminderV3.recordDate * 1000)
                )
        val usageFormat = if(Integer.parseInt(maintenanceReminderV3.standardUsageTime) == 1) {
            getString(R.string.mRV3_format_standard_usage_hour)
        } else {
            getString(R.string.mRV3_format_standard_usage_hours)
        }

        // The backend and display arrays are parallel: the position of the stored unit code in the
        // backend array picks the label at the same position in the display array, so both arrays
        // must list the units in the same order.
        val usageBackAllArray = resources.getStringArray(R.array.maintenanceReminderAddEdit_usage_all_backend)
        val unitBackendIndex = usageBackAllArray.indexOf(maintenanceReminderV3.standardUsageUnit)
        val usageAllArray = resources.getStringArray(R.array.maintenanceReminderAddEdit_usage_all)
        val usageAllArrayIndex = usageAllArray[unitBackendIndex]
        view!!.findViewById<TextView>(R.id.standardUsageTime).text =
                String.format(usageFormat, maintenanceReminderV3.standardUsageTime, usageAllArrayIndex
                )
        // A checked box means the product is used all year, so the season rows are hidden and the
        // all-year text is shown instead.
        if(maintenanceReminderV3.isCheckBoxChecked) {
            view!!.findViewById<ConstraintLayout>(R.id.seasonLayout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.allYearUsedText).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.seasonLayout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.allYearUsedText).visibility = View.GONE
            // seasonStart and seasonEnd are converted with toInt and used directly as positions in
            // the season array.
            view!!.findViewById<TextView>(R.id.seasonStartText).text = resources.getStringArray(R.array.maintenanceReminderAddEdit_season_array)[maintenanceReminderV3.seasonStart.toInt()]
            view!!.findViewById<TextView>(R.id.seasonEndText).text = resources.getStringArray(R.array.maintenanceReminderAddEdit_season_array)[maintenanceReminderV3.seasonEnd.toInt()]
        }
    }

    private fun getFormattedDateInUsersLocale(timestamp: Long): String {
        // Uses the SHORT date style of the device's default locale.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(Date(timestamp))
    }

    companion object {
        const val TAG_MAINTENANCE_REMINDER_V_3_DETAILS = "MaintenanceReminderV3Details"
        private const val KEY_MAINTENANCE_DATA = "key_maintenance_data"
        /**
         * JvmStatic lets Java callers call getInstance on the class itself.
         */
        @JvmStatic
        fun getInstance(maintenanceReminderV3: MaintenanceReminderV3): MaintenanceReminderV3DetailsFragment {
            return MaintenanceReminderV3DetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_MAINTENANCE_DATA, maintenanceReminderV3)
                }
            }
        }
    }
}
