/*
 * Shows one maintenance step at a time, with a pager of how-to videos and an instructions web
 * page, and lets the user move through the step list with previous and next buttons. getInstance
 * packs the step list, the maintenance name and a starting step into the fragment arguments;
 * onCreate reads them into fields; each time the view is created, init wires the buttons and calls
 * updateViews. The field mStepNumber is the state shared by the buttons and the rendering code:
 * each click changes it and re-runs updateViews, which rebuilds the video pager, the web page, the
 * screen title and the button states for that step. The host activity must implement
 * OnFragmentInteraction.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.OnFragmentInteraction
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.NetworkStateManager
import com.soldatix.connect.commons.entities.HowToVideo
import com.soldatix.connect.commons.entities.MaintenanceDiyDetails
import com.soldatix.connect.external.WrapContentHeightViewPager
import com.soldatix.connect.utils.hide
import com.soldatix.connect.utils.show

/**
 * Screen for the instructions of one maintenance, shown step by step.
 */
class MaintenanceInstructionsFragment : BaseFragment() {

    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree instead of
     * inflating a new one.
     */
    private var mRootView: View? = null
    private lateinit var mFragmentInteractionListener: OnFragmentInteraction
    /**
     * Created the first time a step has videos, then reused for every later step through
     * updateVideos.
     */
    private var mViewPagerAdapter: MaintenanceHowToVideosPagerAdapter? = null
    private var mMaintenanceDiyDetails: MaintenanceDiyDetails? = null
    private var mMaintenanceName: String? = null
    /**
     * Index into the step list of the step now shown; 0 unless the arguments give another value.
     */
    private var mStepNumber: Int = 0

    companion object {

        private const val KEY_MAINTENANCE_DATA = "key_maintenance_data"
        private const val KEY_STEP_NUMBER = "key_step_number"
        private const val KEY_MAINTENANCE_NAME = "key_maintenance_name"
        const val TAG_MAINTENANCE_DIY_FRAGMENT = "MaintenanceInstructionsFragment"

        @JvmStatic
        fun getInstance(
            maintenanceData: MaintenanceDiyDetails?,
            maintenanceName: String?,
            stepNumber: Int
        ):
                MaintenanceInstructionsFragment {
            // The data travels in the arguments bundle, so onCreate can read it back with the same
            // keys.
            val fragment = MaintenanceInstructionsFragment()
            val args = Bundle()
            args.putSerializable(KEY_MAINTENANCE_DATA, maintenanceData)
            args.putInt(KEY_STEP_NUMBER, stepNumber)
            args.putString(KEY_MAINTENANCE_NAME, maintenanceName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsCommerceTypeMenuItemSupported(true)
        setHasOptionsMenu(true)
        arguments?.let {
            // The cast keeps a null value null, so a missing step list leads to the no-data branch
            // in updateViews.
            mMaintenanceDiyDetails = it.getSerializable(KEY_MAINTENANCE_DATA) as MaintenanceDiyDetails?
            mMaintenanceName = it.getString(KEY_MAINTENANCE_NAME)
            mStepNumber = it.getInt(KEY_STEP_NUMBER, 0)
        }
        // The cast throws if the host activity does not implement OnFragmentInteraction.
        mFragmentInteractionListener = activity as OnFragmentInteraction
        AnalyticsManager.getInstance().sendEvent("view_instructions_maintenance", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mRootView == null) {
            // Inflated with attachToRoot false because the fragment manager attaches the returned
            // view itself.
            mRootView = inflater.inflate(R.layout.fragment_maintenance_instructions, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so listeners, WebView settings and the current step are
        // applied again to the kept root view.
        init()
    }

    private fun init() {
        view?.findViewById<TextView>(R.id.maintenanceInstructionTitle)?.text = mMaintenanceName
        mFragmentInteractionListener.setScreenTitle(getString(R.string.show_instructions))
        view?.findViewById<Button>(R.id.maintenanceInstructionNextButton)?.setOnClickListener {
            handleNextButtonClick() }
        view?.findViewById<Button>(R.id.maintenanceInstructionPreviousButton)?.setOnClickListener {
            handlePreviousButtonClick() }
        // WebView settings come before updateViews so they are in place before its first loadUrl.
        setWebView()
        updateViews()
    }

    private fun updateViews() {
        val previousStepHowToVideos = mMaintenanceDiyDetails?.stepList?.get(mStepNumber)?.howToVideos
        // A step with no videos hides the whole video section, so the pager is not touched for it.
        if (previousStepHowToVideos.isNullOrEmpty()) {
            view?.findViewById<LinearLayout>(R.id.maintenanceInstructionHowToVideosLayout)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.maintenanceInstructionHowToVideosLayout)?.visibility = View.VISIBLE
            updateVideosViewPager(previousStepHowToVideos)
        }

        val instructionsUrl = mMaintenanceDiyDetails?.stepList?.get(mStepNumber)?.instructionsUrl
        if (instructionsUrl.isNullOrEmpty()) {
            view?.findViewById<WebView>(R.id.maintenanceInstructionWebView)?.visibility = View.GONE
        } else {
            view?.findViewById<WebView>(R.id.maintenanceInstructionWebView)?.visibility = View.VISIBLE
            view?.findViewById<WebView>(R.id.maintenanceInstructionWebView)?.loadUrl(instructionsUrl)
        }

        // When a step has neither videos nor an instructions URL, the step name becomes the screen
        // title and a no-data message is shown; otherwise the title goes back to the instructions
        // string, which also resets it after an empty step.
        if ((previousStepHowToVideos.isNullOrEmpty()) && (instructionsUrl.isNullOrEmpty())) {
            val stepTitle = mMaintenanceDiyDetails?.stepList?.get(mStepNumber)?.name
            mFragmentInteractionListener.setScreenTitle(stepTitle)
            view?.findViewById<LinearLayout>(R.id.maintenanceInstructionNoDataAvailableLayout)?.show()
        } else {
            mFragmentInteractionListener.setScreenTitle(getString(R.string.show_instructions))
            view?.findViewById<LinearLayout>(R.id.maintenanceInstructionNoDataAvailableLayout)?.hide()
        }
        updateButtonStates()
        // Scrolls back to the top so a new step does not open at the scroll position of the last
        // one.
        view?.findViewById<NestedScrollView>(R.id.maintenanceInstructionScrollView)
            ?.fullScroll(View.FOCUS_UP)
    }

    private fun updateVideosViewPager(howToVideos: List<HowToVideo>) {
        val viewPager: WrapContentHeightViewPager? = view?.findViewById(R.id.maintenanceInstructionViewpager)
        // Keeps the parent hierarchy from saving or restoring the pager state, since the pages are
        // rebuilt from the step data each time.
        viewPager?.isSaveFromParentEnabled = false
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = MaintenanceHowToVideosPagerAdapter(
                childFragmentManager, howToVideos)
            viewPager?.adapter = mViewPagerAdapter
        } else {
            // updateVideos notifies the adapter, and its getItemPosition returns POSITION_NONE, so
            // every page is destroyed and built again for the new list.
            mViewPagerAdapter!!.updateVideos(howToVideos)
            viewPager?.requestLayout()
        }
        view?.findViewById<TabLayout>(R.id.maintenanceInstructionTabLayout)
            ?.setupWithViewPager(viewPager)
        // Each step opens on its first video, whatever page the last step showed.
        viewPager?.currentItem = 0
        // With zero or one video there is nothing to switch between, so the tabs are hidden.
        if (howToVideos.size <= 1) {
            view?.findViewById<TabLayout>(R.id.maintenanceInstructionTabLayout)?.visibility = View.GONE
        } else {
            view?.findViewById<TabLayout>(R.id.maintenanceInstructionTabLayout)?.visibility = View.VISIBLE
        }
    }

    private fun handlePreviousButtonClick() {
        // Offline, the step does not change and the host shows its offline screen instead, since
        // the web page and videos are loaded from the network.
        if (NetworkStateManager.isConnectedToNetwork()) {
            mStepNumber -= 1
            updateViews()
        } else {
            mFragmentInteractionListener.showOfflineScreen()
        }
    }

    private fun handleNextButtonClick() {
        if (NetworkStateManager.isConnectedToNetwork()) {
            mStepNumber += 1
            updateViews()
        } else {
            mFragmentInteractionListener.showOfflineScreen()
        }
    }

    private fun updateButtonStates() {
        // With three steps: step 0 enables only next, step 2 enables only previous, step 1 enables
        // both. A null step list counts as zero steps.
        val stepsSize = mMaintenanceDiyDetails?.stepList?.size ?: 0
        // One step or none gives nowhere to move, so both buttons are disabled.
        if (stepsSize <= 1) {
            setNextButtonEnabled(false)
            setPreviousButtonEnabled(false)
            return
        }
        if (mStepNumber == 0) {
            setNextButtonEnabled(true)
            setPreviousButtonEnabled(false)
        } else if (mStepNumber == stepsSize - 1) {
            setNextButtonEnabled(false)
            setPreviousButtonEnabled(true)
        } else {
            setNextButtonEnabled(true)
            setPreviousButtonEnabled(true)
        }
    }

    private fun setNextButtonEnabled(isEnabled: Boolean) {
        view?.findViewById<Button>(R.id.maintenanceInstructionNextButton)?.isEnabled = isEnabled
        // A disabled button is drawn at half opacity so it looks inactive as well as ignoring
        // clicks.
        if (isEnabled) {
            view?.findViewById<Button>(R.id.maintenanceInstructionNextButton)?.alpha = 1f
        } else {
            view?.findViewById<Button>(R.id.maintenanceInstructionNextButton)?.alpha = 0.5f
        }
    }

    private fun setPreviousButtonEnabled(isEnabled: Boolean) {
        view?.findViewById<Button>(R.id.maintenanceInstructionPreviousButton)?.isEnabled = isEnabled
        if (isEnabled) {
            view?.findViewById<Button>(R.id.maintenanceInstructionPreviousButton)?.alpha = 1f
        } else {
            view?.findViewById<Button>(R.id.maintenanceInstructionPreviousButton)?.alpha = 0.5f
        }
    }

    /**
     * Enables JavaScript, popups and wide-viewport scaling, and turns off access from file URLs, on
     * the instructions WebView before any URL is loaded.
     */
    private fun setWebView() {
        val anyWebView: WebView? = view?.findViewById(R.id.maintenanceInstructionWebView)
        anyWebView?.settings?.javaScriptEnabled = true
        anyWebView?.settings?.allowFileAccessFromFileURLs = false
        anyWebView?.settings?.allowUniversalAccessFromFileURLs = false
        anyWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        anyWebView?.settings?.loadWithOverviewMode = true
        anyWebView?.settings?.useWideViewPort = true
    }

    /**
     * Returns the constant tag, which is also public on the companion for callers that look this
     * fragment up.
     */
    override fun getFragmentTag(): String {
        return TAG_MAINTENANCE_DIY_FRAGMENT
    }
}
