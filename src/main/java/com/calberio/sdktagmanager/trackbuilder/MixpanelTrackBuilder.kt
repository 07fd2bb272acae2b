package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

/**
 * The Mixpanel part of a track: extras sent after the track's tags, under the track's event unless
 * a name replaces it.
 */
public class MixpanelTrackBuilder {

    internal var name: String? = null

    /**
     * Both extras = … and setExtras(…) are used by callers; the setter keeps another JVM name so
     * the two can stand side by side.
     */
    public var extras: List<ISTag<*>> = emptyList()
        @JvmName("assignExtras") set

    /**
     * Null clears the extras.
     */
    public fun setExtras(extras: List<ISTag<*>>?) {
        this.extras = extras ?: emptyList()
    }

    /**
     * Returns the event name it was sent under.
     */
    internal fun executeTracking(mixpanelDelegate: SDKTagDelegate, event: String, tags: List<ISTag<*>>): String {
        return (name ?: event).also { mixpanelDelegate.track(it, null, tags + extras) }
    }
}

@SDKTagDSL
public fun MixpanelTrackBuilder.extras(vararg extras: Pair<String, Any>?): List<ISTag<*>> {
    // Replaces any earlier extras and skips null pairs.
    this.extras = ExtrasBuilder().apply { extras.filterNotNull().forEach { extra(it) } }.build()
    return this.extras
}

@JvmName("extras")
@SDKTagDSL
public fun MixpanelTrackBuilder.extras(builder: ExtrasBuilder.() -> Unit): List<ISTag<*>> {
    // Appends to the current extras instead of replacing them.
    this.extras = extras + ExtrasBuilder().apply(builder).build()
    return this.extras
}
