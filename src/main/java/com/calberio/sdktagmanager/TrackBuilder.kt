package com.calberio.sdktagmanager

import com.calberio.flipper.SDKTagReporterFlipperPlugin
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiKeys
import com.calberio.sdktagmanager.events.XitiLabels
import com.calberio.sdktagmanager.events.XitiLevels
import com.calberio.sdktagmanager.events.XitiValues
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.trackbuilder.BITrackBuilder
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

/**
 * One tracked event. It goes only to the backends asked for with [xiti], [mixpanel] and [bi]
 * (or the helpers that fill them), each one only when its delegate exists.
 */
class TrackBuilder(val event: String) {

    /**
     * Tags shared by Mixpanel and BI, and the tags Xiti starts from. Both tags = … and
     * setTags(…) are used by callers; the setter keeps another JVM name so the two can stand side
     * by side.
     */
    var tags: List<ISTag<*>> = emptyList()
        @JvmName("assignTags") set

    private var xitiTrackBuilder: XitiTrackBuilder? = null
    private var mixpanelTrackBuilder: MixpanelTrackBuilder? = null
    private var biTrackBuilder: BITrackBuilder? = null

    fun setTags(tags: List<ISTag<*>>) {
        this.tags = tags
    }

    /**
     * Sends the event to Xiti. The Xiti part starts from the event and the tags set so far; calling
     * this again goes on with the same part.
     */
    fun xiti(block: XitiTrackBuilder.() -> Unit) {
        xitiTrackBuilder().apply(block)
    }

    /**
     * Same as [xiti], under the given screen name.
     */
    fun xiti(name: String?, block: XitiTrackBuilder.() -> Unit) {
        xitiTrackBuilder().apply {
            name?.let { event = it }
            block()
        }
    }

    /**
     * Sends the event to Mixpanel, under [name] when it is given. Calling this again goes on with
     * the same Mixpanel part.
     */
    fun mixpanel(name: String? = null, block: MixpanelTrackBuilder.() -> Unit = {}) {
        val builder = mixpanelTrackBuilder ?: MixpanelTrackBuilder().also { mixpanelTrackBuilder = it }
        name?.let { builder.name = it }
        builder.block()
    }

    fun mixpanel(event: Events, block: MixpanelTrackBuilder.() -> Unit = {}) {
        mixpanel(event.value, block)
    }

    /**
     * Stores the event and its tags for BI.
     */
    fun bi(block: BITrackBuilder.() -> Unit = {}) {
        val builder = biTrackBuilder ?: BITrackBuilder().also { biTrackBuilder = it }
        builder.block()
    }

    /**
     * Sends this Mixpanel event.
     */
    fun event(event: Events) {
        mixpanel(event)
    }

    /**
     * Adds a Mixpanel property.
     */
    fun param(key: Events, value: String?) {
        mixpanel { extras = extras + BaseTag(key.value, value) }
    }

    /**
     * Adds a Xiti parameter; the Xiti value enums are sent as their value, anything else as its
     * text.
     */
    fun addExtraParam(key: XitiKeys, value: Any?) {
        val text = when (value) {
            is XitiValues -> value.value
            is XitiLevels -> value.value
            else -> value?.toString()
        }
        xitiTrackBuilder().apply { tags = tags + BaseTag(key.value, text) }
    }

    /**
     * Adds a Xiti label.
     */
    fun putString(label: XitiLabels, value: String?) {
        xitiTrackBuilder().apply { tags = tags + BaseTag(label.value, value) }
    }

    private fun xitiTrackBuilder(): XitiTrackBuilder =
        xitiTrackBuilder ?: XitiTrackBuilder(event, tags).also { xitiTrackBuilder = it }

    /**
     * Hands the event to each backend asked for whose delegate exists; the ticketing delegate
     * only gets what goes to Xiti. Each sent hit is also shown in Flipper when its plugin is
     * installed.
     */
    internal fun executeTracking(
        xitiDelegate: SDKTagDelegate?,
        xitiTicketingDelegate: SDKTagDelegate?,
        mixpanelDelegate: SDKTagDelegate?,
        biDelegate: SDKTagDelegate?,
        flipperPlugin: SDKTagReporterFlipperPlugin?
    ) {
        xitiTrackBuilder?.let { xiti ->
            xitiDelegate?.let {
                xiti.executeTracking(it, xitiTicketingDelegate)
                flipperPlugin?.report(XITI, xiti.event, xiti.type, xiti.tags)
            }
        }
        mixpanelTrackBuilder?.let { mixpanel ->
            mixpanelDelegate?.let {
                val sentEvent = mixpanel.executeTracking(it, event, tags)
                flipperPlugin?.report(MIXPANEL, sentEvent, null, tags + mixpanel.extras)
            }
        }
        biTrackBuilder?.let { bi ->
            biDelegate?.let {
                val sentEvent = bi.executeTracking(it, event, tags)
                flipperPlugin?.report(BI, sentEvent, null, tags)
            }
        }
    }

    private companion object {
        const val XITI = "Xiti"
        const val MIXPANEL = "Mixpanel"
        const val BI = "BI"
    }
}
