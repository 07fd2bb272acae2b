/*
 * Sends analytics calls to up to four optional delegates and skips any that are null. Each track
 * call builds a TrackBuilder for one event, applies the caller's block to it, then passes every
 * delegate and the optional Flipper plugin to executeTracking. User properties go only to the
 * Mixpanel delegate, and debug setup only to the two Xiti delegates. Mode mapping and custom
 * parameters come only from xitiDelegate.
 */
package com.calberio.sdktagmanager

import android.content.Context

import com.calberio.flipper.SDKTagReporterFlipperPlugin
import com.calberio.sdktagmanager.events.XitiValues
import com.calberio.sdktagmanager.tags.ISTag

class SDKTagManager(
    val xitiDelegate: SDKTagDelegate?,
    val xitiTicketingDelegate: SDKTagDelegate?,
    val mixpanelDelegate: SDKTagDelegate?,
    val biDelegate: SDKTagDelegate?,
    private val flipperPlugin: SDKTagReporterFlipperPlugin? = null
) {
    companion object {
        const val xitiDelegateName = "XitiDelegate"
        const val xitiTicketingDelegateName = "XitiTicketingDelegate"
        const val mixpanelDelegateName = "MixpanelDelegate"
        const val biDelegateName = "BIDelegate"
    }

    fun track(block: TrackBuilder.() -> Unit) {
        // Events tracked this way carry an empty event name.
        track("", block)
    }

    fun track(event: String, block: TrackBuilder.() -> Unit) {
        TrackBuilder(event)
            .apply(block)
            .executeTracking(
                xitiDelegate,
                xitiTicketingDelegate,
                mixpanelDelegate,
                biDelegate,
                flipperPlugin
            )
    }

    fun updateUserProperties(value: Map<String, Any>, block: UserPropertiesBuilder.() -> Unit) {
        UserPropertiesBuilder(value).apply(block).updateUserProperties(mixpanelDelegate)
    }

    fun initDebug(context: Context, enable: Boolean) {
        xitiDelegate?.initDebug(context, enable)
        xitiTicketingDelegate?.initDebug(context, enable)
    }

    fun getMode(mapped: String?): String? {
        // Returns null when there is no xitiDelegate.
        return xitiDelegate?.getMode(mapped)
    }

    // Returns the part after the first ':', or null when there is none
    fun getMainLine(subLine: String?): String? {
        return subLine?.let {
            // For example, "A:B" gives index 1, plus 1 is 2, so "B" is returned; without a colon,
            // -1 plus 1 is 0 and the result is null.
            val subline = it.indexOf(':') + 1

            // A trailing colon, as in "A:", returns an empty string rather than null.
            if (subline != 0) {
                it.substring(subline)
            } else {
                null
            }
        }
    }

    fun getMainLineOrEmpty(subLine: String?): String {
        return getMainLine(subLine) ?: ""
    }

    /**
     * The Xiti page name of a screen for a line mode, e.g. "fp1_bus"; without a mapped mode only
     * the screen value is used.
     */
    fun buildXitiPageNameFromScreen(screen: XitiValues, mode: String?): String {
        // The mode goes through getMode, so xitiDelegate's mapping is what gets joined; with no
        // xitiDelegate the result is the screen value alone.
        return listOfNotNull(screen.value, getMode(mode)).joinToString("_")
    }

    fun getCustomParams(): List<ISTag<*>> {
        // Asks for parameters without the interval, and returns an empty list when there is no
        // xitiDelegate.
        return xitiDelegate?.getCustomParams(false) ?: emptyList()
    }
}
