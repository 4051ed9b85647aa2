/*
 * Displays either the tools or the parts needed for a maintenance task, chosen by an object type
 * stored in the fragment arguments. getInstance packs the details, name and type into a Bundle,
 * and onCreate reads them back, takes the host activity as its interaction listener and logs one
 * analytics event for the type. Once the view exists, init sets the title and list layout, and
 * bindDataToUi then sets the screen title, subtitle and matching adapter. Taps on part rows come
 * back to onItemClick, which opens the part's buy link or starts the consumable info screen.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.commons.AnalyticsManager
import com.soldatix.connect.commons.entities.MaintenanceDiyDetails
import com.soldatix.connect.commons.entities.Part
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity
import com.soldatix.connect.utils.CommonUtils

class MaintenanceToolsPartsNeededFragment : BaseFragment(),MaintenancePartsAdapter.OnItemClickListener {

    /**
     * Assigned in onCreate from the host activity; being lateinit, it must not be read before
     * onCreate runs.
     */
    private lateinit var mFragmentInteractionListener: OnProductDetailsFragmentInteraction
    private var mRootView: View? = null
    private var mMaintenanceDiyDetails: MaintenanceDiyDetails? = null
    private var mMaintenanceName: String?= null
    /**
     * The TOOLS default is always overwritten in onCreate by the argument value.
     */
    private var mObjectType: ObjectType = ObjectType.TOOLS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsCommerceTypeMenuItemSupported(true)
        setHasOptionsMenu(true)
        // A missing details argument leaves this null, and onViewCreated then binds no list at
        // all.
        mMaintenanceDiyDetails= arguments?.getSerializable(KEY_MAINTENANCE_DIY_DETAILS) as MaintenanceDiyDetails?
        mMaintenanceName= arguments?.getString(KEY_MAINTENANCE_NAME)
        // This is a non-null cast, so a fragment built without arguments or without an object type
        // throws here; build it through getInstance.
        mObjectType = arguments?.getSerializable(KEY_OBJECT_TYPE) as ObjectType
        // A host activity that does not implement OnProductDetailsFragmentInteraction makes this
        // cast throw ClassCastException.
        mFragmentInteractionListener = activity as OnProductDetailsFragmentInteraction
        // Runs on every onCreate, so a recreated fragment logs the view event again.
        sendAnalyticsEvent()
    }

    private fun sendAnalyticsEvent() {
        when (mObjectType) {
            ObjectType.TOOLS -> {
                AnalyticsManager.getInstance().sendEvent("view_tools_needed", null)
            }
            ObjectType.PARTS -> {
                AnalyticsManager.getInstance().sendEvent("view_parts_needed", null)
            }
        }
    }



    companion object {
        /**
         * Creates the fragment with the given details, name and object type as arguments.
         */
        @JvmStatic
        fun getInstance(maintenanceDiyDetails: MaintenanceDiyDetails, maintenanceName: String?,objectType: ObjectType): MaintenanceToolsPartsNeededFragment {
            val fragment = MaintenanceToolsPartsNeededFragment()
            val args = Bundle()
            args.putSerializable(KEY_MAINTENANCE_DIY_DETAILS, maintenanceDiyDetails)
            args.putString(KEY_MAINTENANCE_NAME,maintenanceName)
            args.putSerializable(KEY_OBJECT_TYPE,objectType)
            fragment.arguments = args
            return fragment
        }

        /**
         * getInstance writes these keys and onCreate reads them; renaming one side only would lose
         * that argument.
         */
        private const val KEY_MAINTENANCE_DIY_DETAILS = "key_maintenance_diy_details"
        private const val KEY_MAINTENANCE_NAME = "key_maintenance_name"
        private const val KEY_OBJECT_TYPE = "key_object_type"

        /**
         * Tag to be used for identifying fragment. By passing this to [BaseFragment.getFragmentTag()] method.
         */
        const val TAG_MAINTENANCE_TOOLS_PARTS_NEEDED_FRAGMENT = "MaintenanceToolsPartsNeededFragment"
    }

    /**
     * Passed through the Bundle with putSerializable, which works because Kotlin enums are
     * Serializable.
     */
    enum class ObjectType {TOOLS,PARTS}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_maintenance_parts_tools_needed, container, false)
        return mRootView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        if(null != mMaintenanceDiyDetails)
            // The non-null assertion relies on the check above; mMaintenanceDiyDetails is a
            // mutable property, so no smart cast applies.
            bindDataToUi(mMaintenanceDiyDetails!!)

    }


    private fun init(){
        requireView().findViewById<TextView>(R.id.maintenancePTTitle).text=mMaintenanceName
        // A fixed size tells RecyclerView that adapter changes do not resize the list view itself,
        // so it can skip some layout passes.
        requireView().findViewById<RecyclerView>(R.id.maintenancePTRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.maintenancePTRecyclerView).layoutManager=LinearLayoutManager(context)
    }

    private fun bindDataToUi(maintenanceDiyDetails: MaintenanceDiyDetails) {

        when(mObjectType){
            ObjectType.TOOLS ->{
                mFragmentInteractionListener.setScreenTitle(getString(R.string.mR_tools_needed))
                requireView().findViewById<TextView>(R.id.maintenancePTSubTitle).text=getString(R.string.mR_got_the_right_tools)
                // With a null tool list no adapter is set, so the list stays empty while the
                // titles are still shown.
                maintenanceDiyDetails.toolList?.let {
                    requireView().findViewById<RecyclerView>(R.id.maintenancePTRecyclerView).adapter =
                        MaintenanceToolsAdapter(it)
                }
            }
            ObjectType.PARTS -> {
                mFragmentInteractionListener.setScreenTitle(getString(R.string.mR_parts_needed))
                requireView().findViewById<TextView>(R.id.maintenancePTSubTitle).text=getString(R.string.mR_get_original_soldatix)
                // The fragment itself is the listener, so part taps arrive at onItemClick below,
                // whereas tool rows get no listener.
                maintenanceDiyDetails.partList?.let { requireView().findViewById<RecyclerView>(R.id.maintenancePTRecyclerView).adapter= MaintenancePartsAdapter(it,this@MaintenanceToolsPartsNeededFragment) }
            }
        }
    }

    override fun onItemClick(part: Part) {
        // A part without a buy link falls back to the info screen, which needs the details' iprId.
        // If the details or the iprId are null, the tap does nothing.
        if(part.buyUrl.isNullOrBlank()){
            mMaintenanceDiyDetails?.let {
                val iprId= it.iprId
                if(null!= iprId){
                    showPartItemInfoScreen(part, iprId)
                }
            }
        }
        else{
            // The buy link opens in a browser, and the analytics event is sent after the open
            // call.
            CommonUtils.openUrlInBrowser(activity, part.buyUrl)
            AnalyticsManager.getInstance().sendEvent("open_parts_buy_online_link",null)
        }
    }


    private fun showPartItemInfoScreen(part: Part, iprId: String) {
        val bundle = Bundle()
        // The article number, the iprId and the CONSUMABLES_INFO screen type go to
        // ConsumableInfoActivity as extras under these literal keys.
        bundle.putString("ArticleNumber", part.articleNumber)
        bundle.putString("IprId", iprId)
        bundle.putSerializable("ComScreenType", ConsumableInfoActivity.ScreenType.CONSUMABLES_INFO)
        val intent = Intent(context, ConsumableInfoActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // Passing 0 for both animations starts the new activity without a transition.
        activity?.overridePendingTransition(0, 0)
    }

    /**
     * Used by BaseFragment.
     * @return a tag, which should be unique for each fragment.
     */
    override fun getFragmentTag(): String {
        // Returns the same companion constant that is used as this fragment's tag.
        return TAG_MAINTENANCE_TOOLS_PARTS_NEEDED_FRAGMENT
    }

}
