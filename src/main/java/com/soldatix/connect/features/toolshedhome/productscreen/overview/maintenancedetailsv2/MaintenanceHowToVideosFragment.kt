/*
 * Shows one how-to video as a title and a preview image, and opens the video full screen when any
 * part of the root view is tapped. getInstance stores the HowToVideo in the arguments, and
 * onCreate reads it back and casts the host activity to OnFragmentInteraction. onViewCreated first
 * sizes the image in init and then fills the title and preview in updateUi. The view is inflated
 * again on each onCreateView, so it is never reused.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.soldatix.connect.R
import com.soldatix.connect.base.BaseFragment
import com.soldatix.connect.base.OnFragmentInteraction
import com.soldatix.connect.commons.entities.HowToVideo
import com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos.YoutubeFullScreenActivity
import com.soldatix.connect.utils.CommonUtils
import com.squareup.picasso.Picasso

class MaintenanceHowToVideosFragment : BaseFragment() {

    private var mHowToVideo: HowToVideo? = null

    private var mRootView: View? = null

    private var mFragmentInteractionListener: OnFragmentInteraction? = null

    companion object {
        private const val KEY_HOW_TO_VIDEO = "key_how_to_video"
        const val TAG_MAINTENANCE_HOW_TO_VIDEOS_FRAGMENT = "MaintenanceHowToVideosFragment"

        @JvmStatic
        fun getInstance(howToVideo: HowToVideo): MaintenanceHowToVideosFragment {
            val fragment = MaintenanceHowToVideosFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_HOW_TO_VIDEO, howToVideo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCommerceTypeMenuItemSupported = true
        setHasOptionsMenu(true)

        // With no arguments, mHowToVideo is null. updateUi then does nothing, and showVideo passes
        // a null id.
        mHowToVideo = arguments?.getSerializable(KEY_HOW_TO_VIDEO) as HowToVideo?
        mFragmentInteractionListener = activity as OnFragmentInteraction
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.maintenance_howto_video_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        updateUi()
    }

    override fun getFragmentTag() = TAG_MAINTENANCE_HOW_TO_VIDEOS_FRAGMENT

    // #################################################### Binding #################################################################

    private fun updateUi() {
        mHowToVideo?.run {
            requireView().findViewById<TextView>(R.id.howToVideoTitle).text = this.title
            // A null or empty previewUrl skips the Picasso load, so the image keeps its layout
            // default.
            if (!TextUtils.isEmpty(this.previewUrl)) {
                Picasso.with(context).load(this.previewUrl).into(requireView().findViewById<ImageView>(R.id.howToVideoImageView))
            }
        }
    }

    // #################################################### Initializations #################################################################

    private fun init() {
        // Gives 53% of the screen width after 16dp margins on each side, and this value is applied
        // as the image height. For example, a 1080px screen with 16dp equal to 48px gives (1080 -
        // 96) * 0.53 = 521.52, which truncates to 521.
        val imageWidth = ((CommonUtils.getScreenWidthInPixels() - (CommonUtils.getPixelsFromDp(16) * 2)) * 0.53f).toInt()
        requireView().findViewById<ImageView>(R.id.howToVideoImageView).layoutParams.height = imageWidth
        // Needed so that the changed layout height takes effect on the next layout pass.
        requireView().findViewById<ImageView>(R.id.howToVideoImageView).requestLayout()
        mRootView?.setOnClickListener { showVideo() }
    }

    private fun showVideo() {
        val intentFor: Intent = Intent(activity, YoutubeFullScreenActivity::class.java)
        // The youtubeId is sent under the "VideoId" extra, and it is null when no video was set.
        intentFor.putExtra("VideoId", mHowToVideo?.youtubeId)
        activity?.startActivity(intentFor)
        // Passing 0 for both animations turns off the activity transition animation.
        activity?.overridePendingTransition(0, 0)
    }
}
