/*
 * Provides the form for creating or editing a product's maintenance reminder: an engine runtime, a
 * standard usage amount with a unit, and either an all-year flag or a start and end season month.
 * A null record passed to getInstance opens the form in create mode; a non-null record opens edit
 * mode, where setData fills the fields and the engine runtime may not drop below the stored value.
 * Text watchers and spinner callbacks recompute per-unit hour limits, show or hide error texts and
 * update shared flags that handleSaveButtonEnabled combines with network state to enable Save.
 * Saving builds a record from the fields and sends it through the create request (after a
 * confirmation dialog) or the update request; on success the stored record is fetched again and
 * the details fragment is opened with it.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.NetworkChangeListener
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.NetworkStateManager
import com.soldatix.connect.commons.entities.Product
import com.soldatix.connect.commons.views.AlertDialogManager
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider
import java.util.Calendar

/**
 * Acts as its own listener for the checkbox, all three spinners, the three record requests and
 * network changes, so every callback below runs on this fragment and reads its fields.
 */
class AddEditMaintenanceReminderV3Fragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener,
        CreateMaintenanceRecordV3Request.CreateMaintenanceRecordListener, UpdateMaintenanceRecordV3Request.UpdateMaintenanceRecordListener,
        GetMaintenanceRecordV3Request.GetMaintenanceRecordListener, NetworkChangeListener {
    override fun getFragmentTag() = TAG_ADD_EDIT_MAINTENANCE_REMINDER_V_3_FRAGMENT

    private lateinit var mContext: Context
    private var mRootView: View? = null
    private var mMaintenanceReminderV3: MaintenanceReminderV3? = null
    private var mIsAllYearChecked = false
    /**
     * Counts every spinner selection callback, including those the spinners deliver for their
     * first selection; the month and usage errors stay hidden until more than three have arrived.
     */
    private var counter = 0
    /**
     * Season spinner positions. Position 0 counts as no month chosen: it blocks Save and
     * suppresses the identical-month error.
     */
    private var mSeasonStart = 0
    private var mSeasonEnd = 0
    /**
     * Index into both the display and backend usage arrays and into mLimitList, so all three must
     * stay in the same order.
     */
    private var mStandardUsageUnitPosition = 0
    private var mStandardUsageHoursValue = 0
    private var mEngineRunTimeValid = false
    private var mSelectedStartEndSeason = false
    private var mSaveEnabled = false
    private var mOldEngineRuntime = 0
    /**
     * Set only by setData, which means the fragment was opened with an existing record; it selects
     * the update request and the engine runtime lower bound.
     */
    private var isUpdateMaintenance = false
    private var usageArrayId = 0
    private var usageArrayIdBackend = 0
    private var mProduct: Product? = null
    private lateinit var mFragmentInteractionListener: OnProductDetailsFragmentInteraction
    /**
     * Maximum hours allowed for each usage-unit spinner position, read by setMaxHoursLimit.
     * Entries 3 and 4 are rewritten by handleLimitList from the season settings.
     */
    private val mLimitList: MutableList<Int> = mutableListOf(24, 168, 730, 8760, 8760)
    private var mMaxHours = 24
    /**
     * Both error flags start true, so Save stays disabled until the matching validation has run
     * and cleared them.
     */
    private var mUsageErrorVisible = true
    private var mMonthErrorVisible = true
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsCommerceTypeMenuItemSupported(true)
        // Null when created through getInstance(null), which keeps the fragment in create mode.
        mMaintenanceReminderV3 = arguments?.getSerializable(KEY_MAINTENANCE_DATA) as MaintenanceReminderV3?
        mFragmentInteractionListener = activity as OnProductDetailsFragmentInteraction
        mProduct = (activity as ProductInfoProvider?)?.getProduct()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and returned again when the view is recreated, so field
        // contents survive; onViewCreated still runs init each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_add_edit_maintenance_reminder_v_3, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // init runs first so that the listeners and adapters exist before setMaintenanceData
        // writes values that fire them.
        setMaintenanceData()
    }

    private fun init() {
        // Shows the product alias in the title; with no product the formatted value is the text
        // "null".
        mFragmentInteractionListener.setScreenTitle(String.format(getString(R.string.mRV3_title), mProduct?.productAlias))
        setViewListeners()
        setUsageData()
        setSeasonData()
        validations()
    }

    private fun setViewListeners() {
        requireView().findViewById<CheckBox>(R.id.allYearCheckBox)?.setOnCheckedChangeListener(this)
        requireView().findViewById<Button>(R.id.saveButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onSaveButtonClicked()
            }
        })
        setUsageTimeListener()
    }

    private fun setUsageTimeListener() {
        // Updates the hour/hours label under the usage field after every edit.
        requireView().findViewById<EditText>(R.id.standardUsageTimeEditText)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                requireView().findViewById<EditText>(R.id.standardUsageTimeEditText)?.let { handleTimeUnit(it) }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    private fun setUsageData() {
        // The display array and its backend twin are chosen together from the all-year flag;
        // setData and prepareMaintenanceData map spinner positions between them, so the two arrays
        // must keep the same length and order.
        usageArrayId = if (mIsAllYearChecked) R.array.maintenanceReminderAddEdit_usage_with_out_season else R.array.maintenanceReminderAddEdit_usage_all
        usageArrayIdBackend = if (mIsAllYearChecked) R.array.maintenanceReminderAddEdit_usage_with_out_season_backend else R.array.maintenanceReminderAddEdit_usage_all_backend
        val spinnerAdapter = ArrayAdapter.createFromResource(mContext,
                usageArrayId, android.R.layout.simple_spinner_item)
        // Setting a new adapter resets the spinner's selection, so toggling all-year changes the
        // usage unit list.
        requireView().findViewById<Spinner>(R.id.standardUsageSpinner)?.adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.standardUsageSpinner)?.onItemSelectedListener = this
    }

    private fun setSeasonData() {
        val spinnerAdapter = ArrayAdapter
                .createFromResource(mContext, R.array.maintenanceReminderAddEdit_season_array,
                        android.R.layout.simple_spinner_item)
        // Both season spinners share one adapter, so their positions refer to the same month list.
        requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.onItemSelectedListener = this
        requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.onItemSelectedListener = this
    }

    private fun validations() {
        usageValidation()
        engineRunTimeValidation()
    }

    private fun usageValidation() {
        // Revalidates the usage amount against mMaxHours on every edit.
        requireView().findViewById<EditText>(R.id.standardUsageTimeEditText)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val standardUsage = requireView().findViewById<EditText>(R.id.standardUsageTimeEditText)?.text.toString()
                handleUsageBackground(standardUsage)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun engineRunTimeValidation() {
        requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // In edit mode the runtime must be non-empty and at least the stored runtime; in
                // create mode any non-empty value passes. For example with a stored runtime of
                // 120, entering 100 is invalid and shows the error text with 120.
                mEngineRunTimeValid = if (isUpdateMaintenance) {
                    requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.text.toString().isNotEmpty() && requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.text.toString().toInt() >= mOldEngineRuntime
                } else {
                    requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.text.toString().isNotEmpty()
                }
                if (!mEngineRunTimeValid && isUpdateMaintenance) {
                    requireView().findViewById<TextView>(R.id.errorEngineRunTimeText)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.errorEngineRunTimeText)?.text = String.format(getString(R.string.mRV3_error_engine_runtime), mOldEngineRuntime)
                } else {
                    requireView().findViewById<TextView>(R.id.errorEngineRunTimeText)?.visibility = View.GONE
                }
                // Save state is refreshed before the unit label so the button reflects the new
                // runtime flag right away.
                handleSaveButtonEnabled()
                requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.let { handleTimeUnit(it) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.allYearCheckBox -> {
                handleCheckChanged(isChecked)
            }

        }
    }

    /**
     * Order matters: the flag must be set before setUsageData and handleLimitList, since both read
     * it to pick arrays and limits.
     */
    private fun handleCheckChanged(isChecked: Boolean) {
        mIsAllYearChecked = isChecked
        setUsageData()
        handleLimitList()
        if (isChecked) {
            // Checked means all year, so the season controls are dimmed and disabled; unchecking
            // restores them at full opacity.
            handleSeasonLayoutChanges(0.35f, false, R.drawable.edit_text_disable_bg)
        } else {
            handleSeasonLayoutChanges(1.0f, true, R.drawable.edit_text_bg)
        }
    }

    /**
     * With all year, entry 4 becomes 0, so no amount passes the 1..max check at that position, and
     * entry 3 is restored to 8760. Identical months give 8760 for both; otherwise both get the
     * season length in months times 730.
     */
    private fun handleLimitList() {
        when {
            mIsAllYearChecked -> {
                mLimitList[4] = 0
                mLimitList[3] = 8760
            }
            mSeasonStart == mSeasonEnd -> {
                mLimitList[3] = 8760
                mLimitList[4] = 8760
            }
            else -> {
                // Example: season positions 3 to 5 give 3 months, so the limit is 3 * 730 = 2190
                // hours.
                mLimitList[3] = handleMonthDifference() * 730
                mLimitList[4] = handleMonthDifference() * 730
            }
        }
    }

    /**
     * Counts months inclusively and wraps past the year end. Positions 3 to 5 give 5 - 3 + 1 = 3;
     * positions 10 to 2 give 2 + 12 - 10 + 1 = 5. Equal positions would give 13, but
     * handleLimitList handles that case before calling here.
     */
    private fun handleMonthDifference(): Int {
        val monthDifference = if (mSeasonStart >= mSeasonEnd)
            mSeasonEnd + 12 - mSeasonStart + 1
        else
            mSeasonEnd - mSeasonStart + 1
        return monthDifference
    }

    private fun handleSeasonLayoutChanges(alpha: Float, isEnable: Boolean, background: Int) {
        requireView().findViewById<TextView>(R.id.titleSeasonStartText)?.alpha = alpha
        requireView().findViewById<TextView>(R.id.titleSeasonEndText)?.alpha = alpha
        requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.isEnabled = isEnable
        requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.isEnabled = isEnable
        requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.background = ContextCompat.getDrawable(mContext, background)
        requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.background = ContextCompat.getDrawable(mContext, background)
    }

    /**
     * Stores the selected position for whichever spinner fired, then revalidates; the counter is
     * incremented first so handleSpinnerSelectionError sees the current count.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        counter++
        when ((parent as Spinner).id) {
            requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.id -> {
                mSeasonStart = position
            }
            requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.id -> {
                mSeasonEnd = position
            }
            requireView().findViewById<Spinner>(R.id.standardUsageSpinner)?.id -> {
                mStandardUsageUnitPosition = position
            }
            else -> {

            }
        }
        handleSpinnerSelectionError(parent.id)
    }

    private fun handleSpinnerSelectionError(id: Int) {
        when(id) {
            // Only season changes can raise or clear the identical-month error and change the
            // season-based limits.
            requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.id, requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.id -> {
                // Equal months count as an error only after the initial callbacks and only when a
                // month is actually chosen.
                if (mSeasonStart == mSeasonEnd&& counter > 3 && mSeasonStart != 0) {
                    requireView().findViewById<TextView>(R.id.errorMonthIdenticalText)?.visibility = View.VISIBLE
                    mMonthErrorVisible = true
                } else {
                    requireView().findViewById<TextView>(R.id.errorMonthIdenticalText)?.visibility = View.GONE
                    mMonthErrorVisible = false
                }
                handleLimitList()
            }
            else -> {
                 // Do nothing
            }
        }
        // Runs for every spinner, since a unit change alone also changes the allowed maximum.
        setMaxHoursLimit()
        handleSaveButtonEnabled()
    }

    private fun setMaxHoursLimit() {
        // Example: with the usage spinner at position 1 the limit is mLimitList[1], which is 168
        // unless changed.
        mMaxHours = mLimitList[mStandardUsageUnitPosition]
        if (requireView().findViewById<EditText>(R.id.standardUsageTimeEditText) != null) {
            handleError(requireView().findViewById<EditText>(R.id.standardUsageTimeEditText))
        }
    }

    private fun handleError(s: EditText?) {
        // Suppressed during the initial spinner callbacks so the usage error does not show before
        // the user has interacted.
        if (counter > 3) { handleUsageBackground(s?.text.toString()) }
    }

    private fun handleUsageBackground(standardUsageString: String?) {
        // Accepts amounts from 1 to mMaxHours inclusive. With mMaxHours 24, "24" passes and "25"
        // or "0" show the error; an empty field always shows it.
        if (standardUsageString?.isNotEmpty() == true) {
            mStandardUsageHoursValue = standardUsageString.toInt()
            if (1 <= mStandardUsageHoursValue && mMaxHours >= mStandardUsageHoursValue) {
                showUsageError(R.drawable.edit_text_bg, View.GONE)
            } else {
                showUsageError(R.drawable.edit_text_error_bg, View.VISIBLE)
            }
        } else {
            showUsageError(R.drawable.edit_text_error_bg, View.VISIBLE)
        }
    }

    private fun showUsageError(background: Int, visibily: Int) {
        // The flag is updated before handleSaveButtonEnabled so the button uses the new result.
        mUsageErrorVisible = visibily == View.VISIBLE
        handleSaveButtonEnabled()
        requireView().findViewById<EditText>(R.id.standardUsageTimeEditText).setBackgroundResource(background)
        requireView().findViewById<TextView>(R.id.errorIntegerValueText).visibility = visibily
        // The error text always carries the current maximum, even when hidden, so it is correct
        // whenever it appears.
        requireView().findViewById<TextView>(R.id.errorIntegerValueText).text = String.format(getString(R.string.mRV3_error_integer_value), mMaxHours)
    }

    private fun handleSaveButtonEnabled() {
        mSelectedStartEndSeason = !(mSeasonStart == 0 || mSeasonEnd == 0)
        // Save needs no usage error, a valid engine runtime and a network connection. When not
        // all year, there must also be no month error and both season spinners must be off
        // position 0.
        mSaveEnabled = !(if (mIsAllYearChecked) (mUsageErrorVisible || !mEngineRunTimeValid || !NetworkStateManager.isConnectedToNetwork()) else (mUsageErrorVisible || mMonthErrorVisible || !mEngineRunTimeValid || !mSelectedStartEndSeason || !NetworkStateManager.isConnectedToNetwork()))
        requireView().findViewById<Button>(R.id.saveButton)?.isEnabled = mSaveEnabled
        // A disabled button is drawn at 30% opacity.
        requireView().findViewById<Button>(R.id.saveButton)?.alpha = if (mSaveEnabled) 1.0f else 0.30f
    }

    private fun onSaveButtonClicked() {
        // Disabled at once to block a second tap while the dialog or request is pending; the
        // cancel and failure paths enable it again.
        requireView().findViewById<Button>(R.id.saveButton)?.isEnabled = false
        // Rebuilds the record from the current fields. If the product or its IPR id is null, the
        // record stays as it was passed in, which is null in create mode, so nothing is sent.
        mProduct?.getIPRId()?.let { prepareMaintenanceData(it) }
        mMaintenanceReminderV3?.let {
            if (isUpdateMaintenance) {
                // Updates skip the confirmation dialog that creates go through.
                showProgressDialog()
                UpdateMaintenanceRecordV3Request().updateMaintenance(it, this)
            } else {
                handleCreateMaintenanceRecord(it, this)
            }
        }
    }

    private fun handleCreateMaintenanceRecord(maintenanceReminderV3: MaintenanceReminderV3, createMaintenanceRecordListener: CreateMaintenanceRecordV3Request.CreateMaintenanceRecordListener) {
        // Asks for confirmation; only Continue shows the progress dialog and sends the create
        // request, while Cancel just enables Save again.
        val alertDialog = AlertDialogManager.getCustomAlertDialog(mContext, true,
                getString(R.string.mRV3_maintenance_reminder), getString(R.string.mRV3_maintenance_confirmation_message), getString(R.string.continue_txt),
                getString(R.string.cancel), object : AlertDialogManager.OnAlertDialogActionListener {
            override fun onPositiveActionClick() {
                showProgressDialog()
                CreateMaintenanceRecordV3Request().createMaintenance(maintenanceReminderV3, createMaintenanceRecordListener)
            }

            override fun onNegativeActionClick() {
                requireView().findViewById<Button>(R.id.saveButton)?.isEnabled = true
            }

        })
        alertDialog.show()
    }

    private fun prepareMaintenanceData(iprId: String) {
        // Current time in whole seconds since the epoch.
        val currentDate =  (Calendar.getInstance().timeInMillis /1000)
        val engineRunTime = requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.text.toString().trim()
        val standardUsageTime = requireView().findViewById<EditText>(R.id.standardUsageTimeEditText)?.text.toString().trim()
        val standardUsageUnitArray = if (mIsAllYearChecked) R.array.maintenanceReminderAddEdit_usage_with_out_season_backend else R.array.maintenanceReminderAddEdit_usage_all_backend
        // Maps the spinner position to the backend unit string by picking the same index in the
        // backend array that matches the current all-year flag.
        val standardUsageUnit = resources.getStringArray(standardUsageUnitArray)[mStandardUsageUnitPosition]
        // Season positions are stored even when all year is checked.
        this.mMaintenanceReminderV3 = MaintenanceReminderV3(iprId, currentDate, engineRunTime, standardUsageTime, standardUsageUnit, mIsAllYearChecked, mSeasonStart, mSeasonEnd)
    }

    private fun setMaintenanceData() {
        // Only an existing record switches the form to edit mode.
        mMaintenanceReminderV3?.let {
            updateInfoUi()
            setData(it)
        }
    }

    private fun updateInfoUi() {
        requireView().findViewById<TextView>(R.id.infoMaintenanceAddText)?.text = resources.getString(R.string.mRV3_enter_information)
        requireView().findViewById<ImageView>(R.id.infoImage)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.infoText)?.visibility = View.GONE
        // In edit mode the engine runtime field is disabled and drawn with the disabled
        // background.
        requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.isEnabled = false
        requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.background = ContextCompat.getDrawable(mContext, R.drawable.edit_text_disable_bg)
    }

    private fun setData(maintenanceReminderV3: MaintenanceReminderV3) {
        // Both the update flag and the old runtime must be set before setText below, because the
        // engine watcher fires on setText and compares against them.
        isUpdateMaintenance = true
        // Expects the stored runtime to be a plain integer string; toInt throws otherwise.
        mOldEngineRuntime = maintenanceReminderV3.engineRunTime.toInt()
        requireView().findViewById<EditText>(R.id.engineRunTimeEditText)?.setText(maintenanceReminderV3.engineRunTime)
        // Checking the box fires onCheckedChanged, which swaps the usage arrays, so the indexOf
        // lookup below searches the backend array for the right mode.
        requireView().findViewById<CheckBox>(R.id.allYearCheckBox)?.isChecked = maintenanceReminderV3.isCheckBoxChecked
        val standardUsageIndex = resources.getStringArray(usageArrayIdBackend).indexOf(maintenanceReminderV3.standardUsageUnit)
        // An unknown unit string gives -1, and the spinner keeps its current position.
        if (standardUsageIndex >= 0) {
            requireView().findViewById<Spinner>(R.id.standardUsageSpinner)?.setSelection(standardUsageIndex)
            mStandardUsageUnitPosition = standardUsageIndex
        }
        if (maintenanceReminderV3.isCheckBoxChecked) {
            requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.setSelection(0)
            requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.setSelection(0)
        } else {
            val seasonStart = maintenanceReminderV3.seasonStart
            val seasonEnd = maintenanceReminderV3.seasonEnd
            if (seasonStart >= 0) {
                requireView().findViewById<Spinner>(R.id.seasonStartSpinner)?.setSelection(seasonStart)
           }
            if (seasonStart >= 0) {
                requireView().findViewById<Spinner>(R.id.seasonEndSpinner)?.setSelection(seasonEnd)
            }
        }
        // The limit is set before the usage text so the watchers fired by setText validate against
        // the restored unit's maximum.
        setMaxHoursLimit()
        requireView().findViewById<EditText>(R.id.standardUsageTimeEditText)?.setText(maintenanceReminderV3.standardUsageTime)
        // Recomputes the season-based limits from the restored months and all-year flag.
        handleLimitList()
    }

    override fun onCreateMaintenanceRecordSuccess() {
        hideProgressDialog()
        AnalyticsManager.getInstance().sendEvent("user_using_mr_v3", null)
        AnalyticsManager.getInstance().sendEvent("saves_usage_info_form", null)
        mProduct?.setMaintenanceV3DetailEntered(true)
        // After a successful save the stored record is fetched again and shown, rather than the
        // local copy.
        getMaintenance()
    }

    override fun onCreateMaintenanceRecordFailure() {
        hideProgressDialog()
        // Marks the product as having no maintenance details so callers do not treat the failed
        // create as saved.
        mProduct?.setMaintenanceV3DetailEntered(false)
        Toast.makeText(mContext, R.string.wsFailureMsg_unable_to_process_request, Toast.LENGTH_SHORT).show()
        requireView().findViewById<Button>(R.id.saveButton)?.isEnabled = true
    }

    override fun onUpdateMaintenanceRecordSuccess() {
        hideProgressDialog()
        AnalyticsManager.getInstance().sendEvent("user_using_mr_v3", null)
        AnalyticsManager.getInstance().sendEvent("edits_usage_info_form", null)
        getMaintenance()
    }

    override fun onUpdateMaintenanceRecordFailure() {
        hideProgressDialog()
        Toast.makeText(mContext, R.string.wsFailureMsg_unable_to_process_request, Toast.LENGTH_SHORT).show()
        requireView().findViewById<Button>(R.id.saveButton)?.isEnabled = true
    }

    private fun getMaintenance() {
        mProduct?.getIPRId()?.let { GetMaintenanceRecordV3Request().getMaintenance(it, this) }
    }

    override fun onGetMaintenanceRecordSuccess(maintenanceReminderV3: MaintenanceReminderV3?) {
        maintenanceReminderV3?.let {
            // A null record on success is ignored and the form stays open.
            mFragmentInteractionListener.loadNewFragment(MaintenanceReminderV3DetailsFragment.getInstance(it), null)
        }
    }

    override fun onGetMaintenanceRecordFailure() {
        // Save stays disabled here, because the record was already stored and saving again would
        // repeat the create or update.
        Toast.makeText(mContext, R.string.wsFailureMsg_unable_to_process_request, Toast.LENGTH_SHORT).show()
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }

    override fun onNetworkChange(isNetworkAvailable: Boolean) {
        // Network state is one of the Save conditions, so every change rechecks it.
        handleSaveButtonEnabled()
    }

    private fun handleTimeUnit(editText: EditText) {
        // The same routine serves both fields; the field it gets picks which unit label to change.
        val usageType = if (editText == requireView().findViewById<EditText>(R.id.engineRunTimeEditText)) {
            requireView().findViewById<TextView>(R.id.engineHoursText)
        } else {
            requireView().findViewById<TextView>(R.id.usageHoursText)
        }
        // Shows the singular "hour" only when the value is exactly 1; empty input and any other
        // number show "hours".
        usageType.text = if (editText.text.toString().isNotEmpty() && editText.text.toString().toInt() == 1) {
            getString(R.string.hour)
        } else {
            getString(R.string.hours)
        }
    }

    companion object {
        private const val KEY_MAINTENANCE_DATA = "key_maintenance_data"
        const val TAG_ADD_EDIT_MAINTENANCE_REMINDER_V_3_FRAGMENT = "AddEditMaintenanceReminderV3"
        @JvmStatic
        fun getInstance(maintenanceReminderV3: MaintenanceReminderV3?): AddEditMaintenanceReminderV3Fragment {
            val fragment = AddEditMaintenanceReminderV3Fragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_MAINTENANCE_DATA, maintenanceReminderV3)
            fragment.arguments = bundle
            return fragment
        }
    }
}
