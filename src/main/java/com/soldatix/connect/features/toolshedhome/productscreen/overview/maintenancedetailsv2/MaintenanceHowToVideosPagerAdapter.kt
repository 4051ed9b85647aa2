package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import com.soldatix.connect.commons.entities.HowToVideo

/**
 * Pager adapter that backs each how-to video page with its own fragment and batches adds and
 * removes into one transaction per update pass.
 */
class MaintenanceHowToVideosPagerAdapter(private val mFragmentManager: FragmentManager,
                                         private var mHowToVideos: List<HowToVideo>) :
    PagerAdapter() {

    private var mCurTransaction: FragmentTransaction? = null
    private var mCurrentPrimaryItem: Fragment? = null

    companion object {

        private val TAG = MaintenanceHowToVideosPagerAdapter::class.java.simpleName

        /**
         * Builds the tag each page fragment gets, e.g. container id 7 and item id 2 give
         * "android:switcher:7:2".
         */
        private fun makeFragmentName(viewId: Int, id: Long): String {
            return "android:switcher:" + viewId + ":" + id
        }
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    fun getItem(position: Int): MaintenanceHowToVideosFragment {
        return MaintenanceHowToVideosFragment.Companion.getInstance(mHowToVideos[position])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mHowToVideos[position].title
    }

    /**
     * A new fragment is always created and added, never looked up by its tag, so each pass adds a
     * fresh instance for the position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The transaction opens lazily and stays open until finishUpdate, so every add and remove
        // in one pass commits together.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction()
        }

        val itemId = getItemId(position)
        val name = makeFragmentName(container.id, itemId)
        val fragment = getItem(position)
        Log.v(TAG, "Adding item #" + itemId + ": f=" + fragment)
        mCurTransaction?.add(container.id, fragment, makeFragmentName(container.id, itemId))
        // Pages that are not the primary item start hidden from the menu and user-visible hint
        // until setPrimaryItem picks them.
        if (fragment !== mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
        }

        return fragment
    }

    /**
     * Fragments are removed here, so they do not stay in the fragment manager under their tag.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction()
        }
        Log.v(
            TAG,
            "Removing item #" + getItemId(position) + ": f=" + obj + " v=" + (obj as Fragment).view
        )
        mCurTransaction?.remove(obj)
    }

    /**
     * Only a change of primary item flips visibility, so repeated calls for the same page do
     * nothing.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (fragment !== mCurrentPrimaryItem) {
            mCurrentPrimaryItem?.let {
                it.setMenuVisibility(false)
                it.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            mCurrentPrimaryItem = fragment
        }
    }

    /**
     * Commits synchronously and drops the transaction so the next pass starts a new one; state
     * loss is allowed.
     */
    override fun finishUpdate(container: ViewGroup) {
        mCurTransaction?.let {
            it.commitNowAllowingStateLoss()
            mCurTransaction = null
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return (obj as Fragment).view === view
    }

    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Return the number of views available.
     */
    override fun getCount() = mHowToVideos.size

    /**
     * Update list of videos in the pager
     */
    fun updateVideos(videos: List<HowToVideo>) {
        mHowToVideos = videos
        notifyDataSetChanged()
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged rebuild all pages after
     * updateVideos.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    /**
     * Return a unique identifier for the item at the given position.
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    fun getItemId(position: Int) = position.toLong()

}
