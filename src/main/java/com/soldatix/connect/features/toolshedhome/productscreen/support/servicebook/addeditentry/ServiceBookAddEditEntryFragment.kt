/*
 * Shows a form for adding a service book record, or editing one when a record with an id is passed
 * in the arguments. onCreate reads the arguments and picks the action type. init then wires the
 * title, description, engine-hours and date fields, prefilling them from the passed record if
 * there is one. Save builds a new ServiceBook from the fields and mSelectedDate and sends it
 * through a create or edit request, with this fragment as listener. The request calls back into
 * the success or failure overrides, which hide the progress dialog and either hand control to the
 * activity or re-enable Save.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.OnFragmentInteraction
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.NetworkStateManager
import com.soldatix.connect.features.toolshedhome.home.ServiceBook
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.ServiceBookRecordListener
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.getEngineHours
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.getEngineHoursUnit
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.getFormattedDateInUsersLocale
import com.soldatix.connect.utils.CommonUtils
import kotlinx.android.synthetic.main.fragment_add_edit_service_book_entry.*

import java.util.Calendar

/**
 * Title length at or above which the counter turns bold red; COUNTER_SUFFIX_TITLE must show the
 * same number, since the counter text is built from both.
 */
const val CHAR_LIMIT_TITLE = 50
/**
 * Description counterpart of CHAR_LIMIT_TITLE, paired with COUNTER_SUFFIX_DESC in the same way.
 */
const val CHAR_LIMIT_DESC = 1000
const val COUNTER_SUFFIX_TITLE = "/50"
const val COUNTER_SUFFIX_DESC = "/1000"

/**
 * Acts as listener for both request types, so this one instance receives the result of whichever
 * request handleSaveButtonTap started.
 */
class ServiceBookAddEditEntryFragment : BaseFragment(),
    EditServiceBookRecordRequest.EditServiceBookRecordListener,
    CreateServiceBookRecordRequest.CreateServiceBookRecordListener {

    private var mModelNumber: String? = null
    private var mIprId: String? = null
    /**
     * Record passed in for editing, null when adding. Only its id is sent with the edit request;
     * the saved fields come from the form.
     */
    private var mServiceBook: ServiceBook? = null

    /**
     * Defaults to add and is replaced in onCreate, before init reads it for the app bar title.
     */
    private var mActionType: ActionType = ActionType.ADD_ENTRY
    private lateinit var mRootView: View
    private lateinit var mFragmentInteractionListener: OnFragmentInteraction
    private lateinit var mDatePickerDialog: DatePickerDialog
    /**
     * Sent as recordDate on save. It starts at now, moves to the record's date when prefilling,
     * and is replaced by each pick in the date dialog.
     */
    private var mSelectedDate: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIprId = arguments?.getString(KEY_IPR_ID)
        mModelNumber = arguments?.getString(KEY_MODEL_NUMBER)
        // Cast to a nullable type, so a missing argument leaves mServiceBook null, which gives add
        // mode.
        mServiceBook = arguments?.getSerializable(KEY_SERVICE_BOOK) as ServiceBook?

        mFragmentInteractionListener = activity as OnFragmentInteraction

        // Must run after mServiceBook is read, because the choice depends on whether that record
        // holds an id.
        mActionType = getActionType()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_add_edit_service_book_entry, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Order matters here. Defaults such as today's date and the engine hours are set first, so
     * prefilling afterwards overwrites them. The watchers are attached before the prefill, so
     * setting the stored title fires the title watcher, which updates the counter and enables
     * Save.
     */
    private fun init() {
        mFragmentInteractionListener.setScreenTitle(getAppBarTitle())

        serviceBookAddEditDateTextView.text = getTodayDateInString()
        // Only a non-null result fills the field, and it is shown as a whole number via toInt.
        getEngineHours(mIprId)?.let {
            val engineHoursValue = it.toInt()
            serviceBookAddEditEngineHoursEditText.setText(engineHoursValue.toString())
        }

        addListenersOnEditTexts()

        // Save starts disabled; only the title watcher re-enables it, once the title holds
        // non-blank text.
        setSaveButtonEnabled(false)
        serviceBookAddEditSaveButton.setOnClickListener {
            CommonUtils.hideKeyboardFrom(context, mRootView)
            handleSaveButtonTap()
        }

        serviceBookAddEditDateTextView.setOnClickListener {
            showDatePickerDialog()
        }

        // Runs before any tap can reach showDatePickerDialog, which needs mDatePickerDialog
        // initialized.
        setupDatePickerDialog()

        mServiceBook?.let {
            prepopulateServiceBookDetails()
        }
    }

    private fun prepopulateServiceBookDetails() {
        mServiceBook?.let {
            serviceBookAddEditTitleEditText.setText(it.title)
            serviceBookAddEditDescEditText.setText(it.description)
            serviceBookAddEditEngineHoursEditText.setText(it.engineHours)
            // A null recordDate sets the text to null, which leaves the field empty instead of
            // showing today's date.
            serviceBookAddEditDateTextView.text = it.recordDate?.let { recordDate ->
                getFormattedDateInUsersLocale(recordDate.toLong())
            }

            // Syncs mSelectedDate so that an unchanged date is saved as the record's own
            // millisecond value. This also makes the picker open on that date.
            it.recordDate?.let { recordDate ->
                val recordDateInLong = recordDate.toLong()
                mSelectedDate.timeInMillis = recordDateInLong
            }
        }
    }

    /**
     * An offline tap shows the offline screen and sends nothing. Online, a fresh ServiceBook
     * without an id is built from the form; the edit request receives the existing id separately.
     */
    private fun handleSaveButtonTap() {
        if (NetworkStateManager.isConnectedToNetwork()) {
            val serviceBook = ServiceBook()
            serviceBook.title = serviceBookAddEditTitleEditText.text.toString()
            serviceBook.description = serviceBookAddEditDescEditText.text.toString()
            serviceBook.recordDate = mSelectedDate.timeInMillis

            // An empty engine-hours field leaves engineHours unset rather than setting it to an
            // empty string.
            if (serviceBookAddEditEngineHoursEditText.text.isNotEmpty()) {
                serviceBook.engineHours = serviceBookAddEditEngineHoursEditText.text.toString()
            }

            when (mActionType) {
                ActionType.ADD_ENTRY -> {
                    doCreateServiceRecordRequest(serviceBook)
                }

                ActionType.EDIT_ENTRY -> {
                    doEditServiceRecordRequest(serviceBook)
                }
            }

            // Save stays disabled and the dialog stays shown until a callback arrives; only
            // failure re-enables Save.
            setSaveButtonEnabled(false)
            showProgressDialog()
        } else {
            mFragmentInteractionListener.showOfflineScreen()
        }
    }

    /**
     * Nothing is sent if mIprId is null.
     */
    private fun doCreateServiceRecordRequest(serviceBook: ServiceBook) {
        mIprId?.let { iprId ->
            CreateServiceBookRecordRequest().createRecord(iprId, serviceBook, this)
        }
    }

    /**
     * The edit needs both mIprId and the id of the passed record; if either is null, no request is
     * sent.
     */
    private fun doEditServiceRecordRequest(serviceBook: ServiceBook) {
        mIprId?.let { iprId ->
            mServiceBook?.let { oldServiceBook ->
                oldServiceBook.id?.let { bookId ->
                    EditServiceBookRecordRequest().editRecord(iprId, bookId, serviceBook, this)
                }
            }
        }
    }

    /**
     * Starts from the current moment and replaces only year, month and day, so the stored millis
     * keep the time of day of the pick. For example, picking 3 March at 14:20 stores 3 March
     * 14:20. monthOfYear is zero-based, as Calendar.MONTH expects, so it is set unchanged.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        val selectedDate = Calendar.getInstance()
        selectedDate.set(Calendar.YEAR, year)
        selectedDate.set(Calendar.MONTH, monthOfYear)
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        mSelectedDate = selectedDate
        serviceBookAddEditDateTextView.text = getFormattedDateInUsersLocale(selectedDate.timeInMillis)
    }

    /**
     * The dialog opens on today. Setting maxDate to the current moment blocks future days;
     * showDatePickerDialog moves the selection to mSelectedDate before each show.
     */
    private fun setupDatePickerDialog() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        mDatePickerDialog = DatePickerDialog(activity as Context, dateSetListener, year, month, day)
        mDatePickerDialog.datePicker.maxDate = calendar.timeInMillis
    }

    /**
     * Reselects mSelectedDate on every show, so the dialog reflects a prefilled or earlier chosen
     * date rather than the date it was built with.
     */
    private fun showDatePickerDialog() {
        mSelectedDate.let {
            mDatePickerDialog.datePicker.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        }

        mDatePickerDialog.show()
    }

    /**
     * Only the title watcher drives the Save button. The description watcher only updates its
     * counter, and the engine-hours watcher only refreshes the unit label via getEngineHoursUnit.
     */
    private fun addListenersOnEditTexts() {
        serviceBookAddEditTitleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                updateCounterTextView(s.length, serviceBookAddEditTitleTextCounterTextView)
                validateInputField(s)
            }
        })

        serviceBookAddEditDescEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                updateCounterTextView(s.length, serviceBookAddEditDescTextCounterTextView)
            }
        })

        serviceBookAddEditEngineHoursEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                serviceBookAddEditEngineHoursUnitTextView.text = getEngineHoursUnit(s.toString())
            }
        })
    }

    /**
     * Tells title from description by comparing the view with the title counter; any other view
     * gets the description limit and suffix. For example, 50 title characters give "50/50" in bold
     * red, while 49 give "49/50" in regular grey.
     */
    private fun updateCounterTextView(currentLength: Int, counterTextView: TextView) {
        var isMaxLengthReached = false
        val text = if (counterTextView == serviceBookAddEditTitleTextCounterTextView) {
            if (currentLength >= CHAR_LIMIT_TITLE) {
                isMaxLengthReached = true
            }

            currentLength.toString() + COUNTER_SUFFIX_TITLE
        } else {
            if (currentLength >= CHAR_LIMIT_DESC) {
                isMaxLengthReached = true
            }

            currentLength.toString() + COUNTER_SUFFIX_DESC
        }

        counterTextView.text = text

        // When the fragment has no context, styling is skipped and only the text is updated.
        context?.let { context ->
            if (isMaxLengthReached) {
                counterTextView.typeface = CommonUtils.getFontTypeface("bold")
                counterTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRedErrorText))
            } else {
                counterTextView.typeface = CommonUtils.getFontTypeface("regular")
                counterTextView.setTextColor(ContextCompat.getColor(context, R.color.colorListItemLightGrey))
            }
        }
    }

    /**
     * Trims before checking, so a title of only spaces keeps Save disabled.
     */
    private fun validateInputField(editableCharSequence: CharSequence) {
        if (editableCharSequence.trim().isNotEmpty()) {
            setSaveButtonEnabled(true)
        } else {
            setSaveButtonEnabled(false)
        }
    }

    /**
     * Half alpha marks the disabled state visually alongside isEnabled.
     */
    private fun setSaveButtonEnabled(isEnabled: Boolean) {
        serviceBookAddEditSaveButton.isEnabled = isEnabled
        serviceBookAddEditSaveButton.alpha = if (isEnabled) {
            1.0f
        } else {
            0.5f
        }
    }

    private fun getTodayDateInString(): String {
        val todayDate = Calendar.getInstance()
        return getFormattedDateInUsersLocale(todayDate.timeInMillis)
    }

    /**
     * Relies on mActionType already being set in onCreate.
     */
    private fun getAppBarTitle(): String {
        val title = when (mActionType) {
            ActionType.ADD_ENTRY -> {
                getString(R.string.serviceBook_add_entry)
            }

            ActionType.EDIT_ENTRY -> {
                getString(R.string.serviceBook_edit_entry)
            }
        }

        return title + "- " + mModelNumber
    }

    /**
     * Edit mode requires a passed record with a non-null id. A record without an id is still
     * prefilled by init, but it is saved as a new entry.
     */
    private fun getActionType(): ActionType {
        mServiceBook?.let {
            if (it.id != null) {
                return ActionType.EDIT_ENTRY
            }
        }

        return ActionType.ADD_ENTRY
    }

    /**
     * Shared by both failure callbacks. The dialog is hidden even when the fragment is not
     * visible; when it is visible, Save is re-enabled for a retry and a toast is shown.
     */
    fun failure() {
        hideProgressDialog()

        // Do nothing if fragment is not visible to user
        if (!isVisible) {
            return
        }

        setSaveButtonEnabled(true)
        Toast.makeText(context, R.string.wsFailureMsg_unable_to_process_request, Toast.LENGTH_SHORT).show()
    }

    /**
     * When visible, sends an analytics event. It then asks the host activity, cast to
     * ServiceBookRecordListener, to handle the fragment transaction; a null activity skips that
     * step.
     */
    override fun onCreateServiceBookRecordsSuccess() {
        hideProgressDialog()

        // Do nothing if fragment is not visible to user
        if (!isVisible) {
            return
        }

        AnalyticsManager.getInstance().sendEvent("service_book_entry_added", null)

        val serviceBookRecordListener = activity as ServiceBookRecordListener?
        serviceBookRecordListener?.handleFragmentTransaction()
    }

    /**
     * Same flow as the create success callback, with its own event name.
     */
    override fun onEditServiceBookRecordsSuccess() {
        hideProgressDialog()

        // Do nothing if fragment is not visible to user
        if (!isVisible) {
            return
        }

        AnalyticsManager.getInstance().sendEvent("service_book_entry_edited", null)

        val serviceBookRecordListener = activity as ServiceBookRecordListener?
        serviceBookRecordListener?.handleFragmentTransaction()
    }

    override fun getFragmentTag(): String {
        return TAG_SERVICE_BOOK_ADD_EDIT_ENTRY_FRAGMENT
    }

    override fun onCreateServiceBookRecordsFailure() {
        failure()
    }

    override fun onEditServiceBookRecordsFailure() {
        failure()
    }

    /**
     * Chosen once in onCreate by getActionType and read by both the title and the save logic.
     */
    private enum class ActionType {
        ADD_ENTRY, EDIT_ENTRY
    }

    companion object {
        const val TAG_SERVICE_BOOK_ADD_EDIT_ENTRY_FRAGMENT = "ServiceBookAddEditEntryFragment"

        const val KEY_IPR_ID = "IprId"
        const val KEY_MODEL_NUMBER = "ModelNumber"
        const val KEY_SERVICE_BOOK = "ServiceBook"

        /**
         * Model number is used only in the app bar title. serviceBook defaults to null for add
         * mode; passing a record with an id opens edit mode.
         */
        @JvmStatic
        fun getInstance(iprId: String?, modelNumber: String?, serviceBook: ServiceBook? = null): ServiceBookAddEditEntryFragment =
            ServiceBookAddEditEntryFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_IPR_ID, iprId)
                    putString(KEY_MODEL_NUMBER, modelNumber)
                    putSerializable(KEY_SERVICE_BOOK, serviceBook)
                }
            }
    }
}
