/*
 * Fills the CO2 footer box of the timeline. bind formats a title and the trip's CO2 value in
 * grams, and builds a detail view from the trip, car and savings figures. It hands both to the
 * expandable base holder along with the state container, listener and tag manager.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.co2

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.sharedextensions.visibleOrGone
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.footers.base.TimelineFooterBaseBoxExpandableHolder

class TimelineFooterCo2Holder(parent: ViewGroup)
    : TimelineFooterBaseBoxExpandableHolder(parent) {

    fun bind(timelineStates: TimelineStates,
             timelineListener: RoadmapV2TimelineListener,
             co2: Int,
             carCo2: Int,
             co2Savings: Int,
             sdkTagManager: SDKTagManager) {
        val context = itemView.context
        val title = context.getString(R.string.roadmap_co2_title)
        // co2 is turned into a string before formatting, so the resource receives text rather than
        // an int.
        val text = context.getString(R.string.roadmap_co2_value_in_g, "" + co2)
        super.bindItem(timelineStates,
            timelineListener,
                "co2_expanded",
                title,
                text,
                null,
                R.drawable.ic_co2,
                getCo2ExpandedView(co2, carCo2, co2Savings), false, sdkTagManager)
    }

    /**
     * Inflates a new detail view on every call, without a parent, and returns it for the caller to
     * place.
     */
    private fun getCo2ExpandedView(co2: Int, carCo2: Int, co2Savings: Int): View {
        val context = itemView.context
        val view = LayoutInflater.from(context).inflate(R.layout.roadmap_v2_timeline_footer_item_co2_details, null, false)

        val co2CarLayout = view.findViewById<View>(R.id.co2_car_layout)
        val ptCo2Text = view.findViewById<TextView>(R.id.taux_co2)
        val carCo2Text = view.findViewById<TextView>(R.id.taux_co2_car)
        val co2SavingsLayout = view.findViewById<View>(R.id.co2_savings_layout)
        val co2SavingsText = view.findViewById<TextView>(R.id.co2_savings)

        val stringCo2 = context.getString(R.string.roadmap_co2_value_in_g, "" + co2)
        val stringCarCo2 = context.getString(R.string.roadmap_co2_value_in_g, "" + carCo2)

        // The car row shows only for a positive car value; for example, carCo2 = 0 hides it,
        // though its text is still set.
        co2CarLayout.visibleOrGone(carCo2 > 0)
        ptCo2Text.text = stringCo2
        carCo2Text.text = stringCarCo2

        co2SavingsLayout.visibility = if (co2Savings > 0) View.VISIBLE else View.GONE
        // Savings show only when above zero, and the text goes through Html.fromHtml so markup in
        // the string resource renders as styled text.
        co2SavingsText.text = Html.fromHtml(itemView.resources.getString(R.string.roadmap_co2_savings, co2Savings))

        return view
    }
}
