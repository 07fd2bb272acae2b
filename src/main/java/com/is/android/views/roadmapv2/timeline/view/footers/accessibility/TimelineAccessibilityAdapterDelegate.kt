/*
 * Adapter delegate that claims accessibility footer items in the timeline list and creates their
 * holder with the phone-number click callback. It fills the holder only on the STIF network, and
 * only when the user preference to display all accessibilities is on.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.accessibility

import android.view.ViewGroup
import androidx.preference.PreferenceManager
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineAccessibilityAdapterItem

class TimelineAccessibilityAdapterDelegate(private val onPhoneNumberClicked: () -> Unit)
    : AbsListItemAdapterDelegate<TimelineAccessibilityAdapterItem, TimelineAdapterItem, TimelineFooterAccessibilityHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean {
        return item is TimelineAccessibilityAdapterItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineFooterAccessibilityHolder {
        return TimelineFooterAccessibilityHolder(parent, onPhoneNumberClicked)
    }

    /**
     * The preference is read from the default shared preferences on every bind and defaults to
     * false. When the check fails, bindItem is skipped, so the holder keeps the visibilities it
     * was inflated with or last bound with.
     */
    override fun onBindViewHolder(item: TimelineAccessibilityAdapterItem, viewHolder: TimelineFooterAccessibilityHolder, list: List<Any>) {
        val isDisplayAllAccessibilities = PreferenceManager.getDefaultSharedPreferences(viewHolder.itemView.context).getBoolean("pref_display_all_accessibilities", false)
        if (NetworkIds.isStif() && isDisplayAllAccessibilities) {
            viewHolder.bindItem(item.isJourneyHasBus)
        }
    }
}
