/*
 * Builds one Xiti tracking call from chapters, custom names and tags, then sends it to the main
 * delegate and, when ticketing is on, also to the ticketing delegate. Callers set the public
 * fields and call click() or page() before executeTracking. That call also rewrites the previous*
 * fields from the current chapters and event.
 */
package com.calberio.sdktagmanager.trackbuilder

import android.util.Log
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.tags.RecursiveTag

public class XitiTrackBuilder(public var event: String, public var tags: List<ISTag<*>>) {
    public var chapter1: String? = null
    public var chapter2: String? = null
    public var chapter3: String? = null
    public var customNames: List<String>? = null
    public var previousChapter: String? = null
    public var previousLastChapter: String? = null
    public var previousScreen: String? = null

    /**
     * Defaults to true, so the ticketing delegate receives every call unless a caller turns this
     * off.
     */
    public var isTicketing: Boolean = true

    /**
     * Stays null until click() or page() sets it, and is passed to the delegates as it is.
     */
    public var type: String? = null

    public fun click() {
        type = XitiEvents.TYPE_EVENT.value
    }

    public fun page() {
        type = XitiEvents.TYPE_PAGE.value
    }

    /**
     * Execute tracking.
     *
     * @param xitiDelegate delegate that always receives the tracking
     * @param xitiTicketingDelegate delegate that also receives it when [isTicketing] is set
     */
    internal fun executeTracking(
        xitiDelegate: SDKTagDelegate,
        xitiTicketingDelegate: SDKTagDelegate? = null
    ) {
        // Without chapter1, and with event "login", previousScreen becomes the HOME value, then
        // "_login".
        previousChapter = chapter1 ?: XitiEvents.HOME.value
        // A transverse-route chapter2 leaves the last recorded previousLastChapter in place.
        if (chapter2 != XitiChapters.TRANSVERSE_ROUTE.value) previousLastChapter = chapter2
        previousScreen = "${previousChapter}_$event"
        // Tags are sent in a fixed order: chapters 1 to 3, then the custom-names tag, then the
        // caller's tags. Null chapters are left out.
        val currentTags = emptyList<ISTag<*>>().asSequence() +
                (chapter1?.let { listOf(BaseTag(XitiChapters.CHAPTER_1.value, it)) } ?: emptyList()) +
                (chapter2?.let { listOf(BaseTag(XitiChapters.CHAPTER_2.value, it)) } ?: emptyList()) +
                (chapter3?.let { listOf(BaseTag(XitiChapters.CHAPTER_3.value, it)) } ?: emptyList()) +
                (customNamesToTags(customNames)) +
                tags.asSequence()

        currentTags.toList().also {
            xitiDelegate.track(
                event,
                type,
                it
            )
            // Both delegates receive the same list.
            if (isTicketing) xitiTicketingDelegate?.track(event, type, it)
            Log.d(
                "XitiTrackBuilder",
                "$type: $event (${it.joinToString()})"
            )
        }
    }

    // Wraps the custom names, numbered from 1, into a single recursive tag.
    private fun customNamesToTags(customNames: List<String>?): List<ISTag<*>> {
        val customTags = mutableListOf<ISTag<*>>()
        // Null yields no tag, but an empty list still yields one RecursiveTag with no children.
        // With ["a","b"], the children are 1:a and 2:b.
        return customNames?.let {
            it.forEachIndexed { index, name ->
                customTags.add(BaseTag(index.plus(1).toString(), name))
            }
            listOf(RecursiveTag(XitiChapters.CUSTOM.value, customTags))
        } ?: emptyList()
    }
}
