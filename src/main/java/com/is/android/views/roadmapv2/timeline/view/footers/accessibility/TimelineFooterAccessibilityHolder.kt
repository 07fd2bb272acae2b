/*
 * View holder for the accessibility footer that inflates the footer layout and forwards taps on
 * the info-mobility block to the supplied callback. On each bind it shows or hides the bus tips
 * and info-mobility blocks.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.accessibility

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.domain.network.NetworkIds

class TimelineFooterAccessibilityHolder(parent: ViewGroup, private val onPhoneNumberClicked: () -> Unit)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_footer_item_accessibility, parent, false)) {

    private val busLayout: ViewGroup = itemView.findViewById(R.id.busTipsLayout)
    private val infoMobiLayout: ViewGroup = itemView.findViewById(R.id.infoMobiLayout)

    /**
     * The click listener is set once at creation, so rebinding a recycled holder adds no extra
     * listeners.
     */
    init {
        infoMobiLayout.setOnClickListener {
            onPhoneNumberClicked.invoke()
        }
    }

    fun bindItem(hasBus: Boolean) {
        busLayout.visibility = if (hasBus) View.VISIBLE else View.GONE
        val isAccessibilityInfoAvailableForLocalization = NetworkIds.isStif() || NetworkIds.isBoogiParis()
        // The info-mobility block shows on STIF or BoogiParis networks, and on any other network
        // whenever the raw phone-number string resource is non-empty.
        infoMobiLayout.visibility =
            if (isAccessibilityInfoAvailableForLocalization || infoMobiLayout.context.getString(R.string.roadmap_footer_accessibility_info_phone_raw).isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
