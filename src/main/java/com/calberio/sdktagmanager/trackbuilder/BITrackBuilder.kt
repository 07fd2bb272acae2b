package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

/**
 * The BI part of a track: by default the track's event and tags are stored for BI.
 */
public class BITrackBuilder {
    private var event: String? = null

    /**
     * Stores the tags under this event name instead of the track's one.
     */
    public fun setEvent(event: String) {
        this.event = event
    }

    /**
     * Returns the event name the tags were stored under.
     */
    internal fun executeTracking(biDelegate: SDKTagDelegate, event: String, tags: List<ISTag<*>>): String {
        return (this.event ?: event).also { biDelegate.track(it, null, tags) }
    }
}
