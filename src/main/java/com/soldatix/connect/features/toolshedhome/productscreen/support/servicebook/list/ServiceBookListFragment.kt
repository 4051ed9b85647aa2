/*
 * Shows the service records for one item, identified by an IPR id and a model number passed as
 * fragment arguments, and lets the user open, delete or add records. onCreate reads the arguments
 * and the host listener. Each onStart either loads records through GetServiceBookRecordsRequest or
 * shows the offline screen. The success callback fills or refreshes the list adapter, then
 * switches between the list and an empty-state text and sets the add button's state. Deletions go
 * through DeleteServiceBookRecordRequest and are then removed from the adapter locally.
 * mClickedItem links opening a details screen to the next reload, which scrolls to that entry if
 * it was edited.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.list

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.NetworkChangeListener
import com.soldatix.connect.base.OnFragmentInteraction
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.SoldatixConnectApplication
import com.soldatix.connect.commons.NetworkStateManager
import com.soldatix.connect.external.RipplePulseLayout
import com.soldatix.connect.features.toolshedhome.home.ServiceBook
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry.ServiceBookAddEditEntryFragment
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.details.ServiceBookEntryDetailsFragment
import com.soldatix.connect.utils.smoothSnapToPosition

/**
 * Upper bound on records: once the list holds this many or more, the add button is disabled.
 */
private const val SERVICE_RECORDS_MAX_LIMIT = 100

/**
 * Display service records list
 */
class ServiceBookListFragment : BaseFragment(),
    GetServiceBookRecordsRequest.GetServiceBookRecordsListener,
    ServiceBookListAdapter.OnItemClickListener,
    NetworkChangeListener,
    DeleteServiceBookRecordRequest.DeleteServiceBookRecordListener {
    /**
     * Required for both the load and delete requests; while null, neither request is sent.
     */
    private var mIprId: String? = null
    private var mModelNumber: String? = null
    /**
     * Set in onCreate by casting the host activity, so an activity that does not implement
     * OnFragmentInteraction makes that cast throw.
     */
    private lateinit var mFragmentInteractionListener: OnFragmentInteraction
    /**
     * Cached root view, reused when the view is recreated, so the RecyclerView keeps its adapter
     * across back-stack returns.
     */
    private var mRootView: View? = null
    /**
     * Entry the user last opened in details; it is consumed by the next successful reload to
     * scroll to that entry.
     */
    private var mClickedItem: ServiceBook? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIprId = arguments?.getString(KEY_IPR_ID)
        mModelNumber = arguments?.getString(KEY_MODEL_NUMBER)
        mFragmentInteractionListener = activity as OnFragmentInteraction
        AnalyticsManager.getInstance().sendEvent("service_book_opened", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated only once; later calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_service_book_list, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the cached view is reused, so title, layout
        // manager and empty-text visibility are reset each time.
        init()
    }

    override fun onStart() {
        super.onStart()
        // Records are reloaded on every start, which refreshes the list after returning from the
        // add, edit or details screens.
        if (NetworkStateManager.isConnectedToNetwork()) {
            doGetServiceBookRecordsRequest()
        } else {
            mFragmentInteractionListener.showOfflineScreen()
        }
    }

    /**
     * Send GET service records request to the server
     */
    private fun doGetServiceBookRecordsRequest() {
        showProgressDialog()
        val getServiceBookRecordsRequest = GetServiceBookRecordsRequest()
        // The result arrives through this fragment's listener callbacks.
        mIprId?.let { getServiceBookRecordsRequest.getData(it, this) }
    }

    private fun init() {
        mFragmentInteractionListener.setScreenTitle(getAppBarTitle())
        requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<TextView>(R.id.serviceBookNoDataTextView).visibility =
            View.GONE

        requireView().findViewById<FloatingActionButton>(R.id.serviceBookAddFab)
            .setOnClickListener {
                mFragmentInteractionListener.loadNewFragment(
                    ServiceBookAddEditEntryFragment.getInstance(mIprId, mModelNumber),
                    null
                )
                // The hint animation is stopped once the user has used the add button.
                stopFabAnimation()
            }
    }

    private fun getAppBarTitle(): String {
        // With model number "X100" this yields the service-book string followed by "- X100"; a
        // null model number is rendered as "null".
        return getString(R.string.serviceBook_service_book) + "- $mModelNumber"
    }

    override fun onGetServiceBookRecordsSuccess(serviceBookList: List<ServiceBook>) {
        hideProgressDialog()
        // The progress dialog is hidden first so it closes even when the result is dropped because
        // the fragment is not visible.
        if (!isVisible) return

        //Update RecyclerView adapter data
        if (requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).adapter =
                ServiceBookListAdapter(serviceBookList.toMutableList(), this)
        } else {
            (requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).adapter as ServiceBookListAdapter)
                .updateItems(serviceBookList)

            // Cleared before scrolling so the scroll happens only once after returning from
            // details.
            mClickedItem?.let {
                mClickedItem = null
                scrollListToEditedItem(it, serviceBookList)
            }
        }

        if (serviceBookList.isNotEmpty()) {
            handleNonEmptyList(serviceBookList)
        } else {
            handleEmptyList()
        }
    }

    /**
     * Scroll to the entry with the same id whose edited date has changed
     */
    private fun scrollListToEditedItem(
        editedEntry: ServiceBook,
        serviceBookList: List<ServiceBook>
    ) {
        // Finds the first entry whose id matches the clicked one but whose edited date differs.
        // For example, if entry "7" was opened with date A and the reload has it at index 3 with
        // date B, the list scrolls to 3. An unchanged date means no scroll.
        var scrollPosition = -1
        var position = 0
        for (serviceBook in serviceBookList) {
            if (editedEntry.id == serviceBook.id
                && editedEntry.editedDate != serviceBook.editedDate
            ) {
                scrollPosition = position
                break
            }
            position++
        }

        if (scrollPosition > -1)
            requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).smoothSnapToPosition(
                scrollPosition
            )
    }

    private fun handleNonEmptyList(serviceBookList: List<ServiceBook>) {
        requireView().findViewById<TextView>(R.id.serviceBookNoDataTextView).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).visibility =
            View.VISIBLE

        stopFabAnimation()

        // For example, 100 records disable adding and 99 keep it enabled.
        if (serviceBookList.size >= SERVICE_RECORDS_MAX_LIMIT) {
            setAddButtonEnabled(false)
        } else {
            setAddButtonEnabled(true)
        }
    }

    private fun handleEmptyList() {
        requireView().findViewById<TextView>(R.id.serviceBookNoDataTextView)?.visibility =
            View.VISIBLE
        // By this point the adapter has been set, so with zero items the hint animation starts.
        startFabAnimationIfBlankList()

        requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).visibility =
            View.GONE
    }

    override fun onGetServiceBookRecordsFailure() {
        failure()
    }

    /**
     * Listens for changes in network state
     *
     * @param isConnected boolean value
     */
    override fun onNetworkChange(isConnected: Boolean) {
        // Going online starts the animation for an empty list and enables adding; going offline
        // stops the animation and disables adding.
        if (isConnected) {
            startFabAnimationIfBlankList()
            setAddButtonEnabled(true)
        } else {
            stopFabAnimation()
            setAddButtonEnabled(false)
        }
    }

    /**
     * Set FAB button enabled and background tint color change according to the state
     *
     * @param isEnabled true or false
     */
    private fun setAddButtonEnabled(isEnabled: Boolean) {
        // The tint is set by hand so that the disabled look matches the enabled flag.
        requireView().findViewById<FloatingActionButton>(R.id.serviceBookAddFab).isEnabled =
            isEnabled
        if (isEnabled) {
            requireView().findViewById<FloatingActionButton>(R.id.serviceBookAddFab)
                .backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        SoldatixConnectApplication.getAppContext(),
                        R.color.colorAccent
                    )
                )
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.serviceBookAddFab)
                .backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        SoldatixConnectApplication.getAppContext(),
                        R.color.colorFabDisabled
                    )
                )
        }
    }


    /**
     * Start adding item card animation for entry list (if it is blank)
     */
    private fun startFabAnimationIfBlankList() {
        // Does nothing before the first load, while the adapter is still null.
        requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).adapter?.let {
            if (it.itemCount == 0) {
                requireView().findViewById<RipplePulseLayout>(R.id.serviceBookRipplePulseLayout)
                    .startRippleAnimation()
            }
        }
    }

    /**
     * Stop adding item card animation if active, for entry list
     */
    private fun stopFabAnimation() {
        requireView().findViewById<RipplePulseLayout>(R.id.serviceBookRipplePulseLayout)
            .stopRippleAnimation()
    }

    /**
     * On item click listener (open details or send delete request)
     */
    override fun onItemClick(serviceBook: ServiceBook, actionType: ServiceBookListAdapter.ActionType) {
        // The adapter reports both item taps and delete actions through this one callback.
        when (actionType) {
            ServiceBookListAdapter.ActionType.SHOW_ITEM_DETAILS -> {
                showEntryDetails(serviceBook)
            }

            ServiceBookListAdapter.ActionType.DELETE_ITEM -> {
                doDeleteServiceRecordRequest(serviceBook)
            }
        }
    }

    /**
     * Show entry details
     */
    private fun showEntryDetails(serviceBook: ServiceBook) {
        // Remembered so that the reload after returning can scroll to this entry.
        mClickedItem = serviceBook
        mFragmentInteractionListener.loadNewFragment(
            ServiceBookEntryDetailsFragment.getInstance(
                mIprId,
                mModelNumber,
                serviceBook
            ),
            null
        )
    }

    /**
     * Send delete service record request to the server
     */
    private fun doDeleteServiceRecordRequest(serviceBook: ServiceBook) {
        showProgressDialog()
        // The progress dialog is shown before the connectivity check. The branches that send no
        // request hide it again.
        if (NetworkStateManager.isConnectedToNetwork()) {
            val iprId = mIprId
            val entryId = serviceBook.id
            // Both the IPR id and the entry id are needed; if either is missing, no request is
            // made and the dialog is closed.
            if (iprId != null && entryId != null) {
                DeleteServiceBookRecordRequest().deleteRecord(iprId, entryId, this)
            } else {
                hideProgressDialog()
            }
        } else {
            hideProgressDialog()
            mFragmentInteractionListener.showOfflineScreen()
        }
    }

    override fun onDeleteServiceBookRecordSuccess(serviceRecordId: String) {
        hideProgressDialog()
        // The analytics event is sent before the visibility check, so it is recorded even when the
        // UI update is skipped.
        AnalyticsManager.getInstance()
            .sendEvent("service_book_entry_deleted", null)
        if (!isVisible) return

        val recyclerViewAdapter =
            requireView().findViewById<RecyclerView>(R.id.serviceBookRecyclerView).adapter as ServiceBookListAdapter
        recyclerViewAdapter.removeItem(serviceRecordId)

        // After a removal, zero items switch to the empty state; otherwise a count below the limit
        // re-enables adding, for example going from 100 to 99.
        if (recyclerViewAdapter.itemCount == 0) {
            handleEmptyList()
        } else if (recyclerViewAdapter.itemCount < SERVICE_RECORDS_MAX_LIMIT)
            setAddButtonEnabled(true)
    }

    override fun onDeleteServiceBookRecordFailure() {
        failure()
    }

    /**
     * Failure scenario handling
     */
    fun failure() {
        // Shared by the load and delete failure callbacks; the toast is shown only while the
        // fragment is visible and its root view exists.
        hideProgressDialog()
        if (!isVisible) return
        mRootView?.let {
            Toast.makeText(
                context,
                R.string.wsFailureMsg_unable_to_process_request,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getFragmentTag(): String {
        return TAG_SERVICE_BOOK_LIST_FRAGMENT
    }

    /**
     * The argument keys written by getInstance are the same ones onCreate reads.
     */
    companion object {
        const val TAG_SERVICE_BOOK_LIST_FRAGMENT = "ServiceBookListFragment"
        const val KEY_IPR_ID = "IprId"
        const val KEY_MODEL_NUMBER = "ModelNumber"

        @JvmStatic
        fun getInstance(
            iprId: String?,
            modelNumber: String?,
        ): ServiceBookListFragment {
            // Either value may be null; a null IPR id means no records are ever requested.
            val serviceBookListFragment = ServiceBookListFragment()
            val bundle = Bundle()
            bundle.putString(KEY_IPR_ID, iprId)
            bundle.putString(KEY_MODEL_NUMBER, modelNumber)
            serviceBookListFragment.arguments = bundle
            return serviceBookListFragment
        }
    }
}
