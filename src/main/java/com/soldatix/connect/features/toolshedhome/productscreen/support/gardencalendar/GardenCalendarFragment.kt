/*
 * Builds the garden calendar screen. Once its view exists, it sets the title, fills a list from a
 * string array resource, wires the know-more button and sets the button's enabled state from
 * current connectivity. The host activity must implement both OnFragmentInteraction and
 * ProductInfoProvider. The button asks the host to open a web view for the product's garden
 * calendar URL. Later network changes enable or disable the button with a matching tint.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.gardencalendar

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.NetworkChangeListener
import com.soldatix.connect.base.OnFragmentInteraction
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.views.OnOneOffClickListener
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.WebViewFragment
import com.soldatix.connect.utils.CommonUtils

/**
 * Fragment to display the garden calendar screen.
 */
class GardenCalendarFragment : BaseFragment(), NetworkChangeListener {

    private lateinit var mFragmentInteractionListener: OnFragmentInteraction
    private var mRootView: View? = null
    private lateinit var mProductInfoProvider: ProductInfoProvider

    override fun getFragmentTag() = TAG_GARDEN_CALENDAR_FRAGMENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // These casts throw ClassCastException if the host activity lacks either interface, and
        // they are repeated on every onCreateView.
        mFragmentInteractionListener = activity as OnFragmentInteraction
        mProductInfoProvider = activity as ProductInfoProvider

        // The inflated view is kept and returned again when the fragment's view is recreated, so
        // list setup and listeners in onViewCreated run again on that same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_garden_calendar, container, false)
        }

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // set click listeners
        setClickListener()

        // The initial state comes from the current connection, and onNetworkChange keeps it
        // updated afterwards.
        setKnowMoreButtonEnabled(CommonUtils.isDeviceConnected())
    }

    fun init() {
        mFragmentInteractionListener.setScreenTitle(getString(R.string.gardenCalendar_title))
        requireView().findViewById<RecyclerView>(R.id.garden_calendar_recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.garden_calendar_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.garden_calendar_recycler_view).adapter = GardenCalendarAdapter(resources.getStringArray(R.array.gardenCalendarArray))
    }

    /**
     * Sets the action be performed when the user clicks on the components.
     */
    private fun setClickListener() {
        requireView().findViewById<Button>(R.id.know_more_button).setOnClickListener(object : OnOneOffClickListener() {
            override fun onSingleClick(view: View) {
                AnalyticsManager.getInstance().sendEvent("click_wl_gc_support_tab", null)

                // The provider must hold a product when the button is clicked, because product!!
                // throws otherwise.
                val product = mProductInfoProvider.product
                mFragmentInteractionListener
                    .loadNewFragment(
                        WebViewFragment.getInstance(product!!.gardenCalendarUrl, false),
                        null
                    )
            }
        })
    }

    /**
     * Delegates to the same toggle used at startup, which relies on requireView, so the fragment's
     * view must exist when this is called.
     */
    override fun onNetworkChange(isConnected: Boolean) {
        setKnowMoreButtonEnabled(isConnected)
    }

    /**
     * Enabled state and tint always change together: the accent colour when enabled, the
     * disabled-UI colour otherwise.
     */
    private fun setKnowMoreButtonEnabled(isEnable: Boolean) {
        requireView().findViewById<Button>(R.id.know_more_button).isEnabled = isEnable
        if (isEnable) {
            requireView().findViewById<Button>(R.id.know_more_button)
                .backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent, null))
        } else {
            requireView().findViewById<Button>(R.id.know_more_button)
                .backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorDisabledUi, null))
        }
    }

    companion object {
        /**
         * String, where the class is referenced in the back stack.
         */
        const val TAG_GARDEN_CALENDAR_FRAGMENT = "GardenCalendarFragment"

        /**
         * JvmStatic lets Java callers use GardenCalendarFragment.getInstance() without going
         * through Companion.
         */
        @JvmStatic
        fun getInstance(): GardenCalendarFragment {
            return GardenCalendarFragment()
        }
    }
}
