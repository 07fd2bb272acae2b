/*
 * Builder adds a red, centered text banner at the top of the activity's content frame, hidden, and
 * wraps it. showOfflineBanner then toggles the banner. The showing flag keeps the last requested
 * state, so repeated calls with the same value do nothing. An animated show slides the banner down
 * from one banner height above its place; an animated hide slides it up and then sets it gone. Any
 * slide still running is cancelled first, so the newest request wins.
 */
package com.`is`.android.components.view.offline

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.`is`.android.R
import com.`is`.android.tools.Tools

/**
 * A banner over the top of an activity telling that there is no connection.
 */
class OfflineViewContainer private constructor(private val banner: TextView) {

    /**
     * Starts false, matching the banner being built GONE.
     */
    private var showing = false

    /**
     * Shows or hides the banner, sliding it when animate is set.
     */
    fun showOfflineBanner(show: Boolean, animate: Boolean) {
        if (showing == show) return
        showing = show
        // Cancelling a slide-out skips its end action, so a banner shown again mid-slide is not
        // hidden afterwards.
        banner.animate().cancel()
        if (!animate) {
            // Clears any offset left by a cancelled slide, so the banner sits in place.
            banner.translationY = 0f
            banner.isVisible = show
            return
        }
        if (show) {
            banner.isVisible = true
            // Uses the banner's last laid-out height as the starting offset.
            banner.translationY = -banner.height.toFloat()
            banner.animate().translationY(0f).setDuration(ANIMATION_DURATION).start()
        } else {
            banner.animate().translationY(-banner.height.toFloat()).setDuration(ANIMATION_DURATION)
                .withEndAction { banner.isVisible = false }
                .start()
        }
    }

    class Builder(private val activity: Activity) {
        /**
         * Adds the banner, hidden, over the content of the activity.
         */
        fun build(): OfflineViewContainer {
            val padding = Tools.convertDpToPixel(PADDING_DP, activity).toInt()
            val banner = TextView(activity).apply {
                setText(R.string.error_network_not_connected)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setTextColor(ContextCompat.getColor(activity, R.color.white))
                setBackgroundColor(ContextCompat.getColor(activity, R.color.is_red))
                visibility = View.GONE
            }
            // The view with android.R.id.content is the activity's content frame; the banner is
            // added as its last child, so it is drawn over the existing content.
            activity.findViewById<ViewGroup>(android.R.id.content).addView(
                banner,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
            )
            return OfflineViewContainer(banner)
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
        /**
         * The padding is 8 dp on each side, converted to whole pixels when the banner is built.
         */
        private const val PADDING_DP = 8f

        /**
         * When false, activities do not follow the connection to show the banner.
         */
        @JvmStatic
        var isOfflineViewEnabled: Boolean = true
    }
}
