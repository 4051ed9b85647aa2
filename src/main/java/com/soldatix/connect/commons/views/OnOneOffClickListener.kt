/*
 * Forwards a click to onSingleClick only when more than MIN_CLICK_INTERVAL ms have passed since
 * the previous click, suppressed clicks included.
 */
package com.soldatix.connect.commons.views

import android.view.View

private const val MIN_CLICK_INTERVAL = 2_000L

abstract class OnOneOffClickListener : View.OnClickListener {

    private var mLastClickTime: Long = 0

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // The time is stored before the check, so taps one second apart keep resetting the window
        // and stay blocked.
        mLastClickTime = currentClickTime
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return
        }

        onSingleClick(view)
    }

    abstract fun onSingleClick(view: View)
}
