/*
 * An adapter delegate for the bike chart footer row. The holder groups the item's mode and
 * distance pairs by mode. It then rebuilds the bar with one weighted child view per mode, so each
 * width follows that mode's share of the total. Finally it writes a legend of mode names with
 * rounded percentages.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.bike

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.data.transport.getRoadmapTimeLineColorRes
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineBikeChartAdapterItem
import kotlin.math.roundToInt

/**
 * Footer of a bike journey: a bar split by the distance covered in each mode, with its legend.
 */
class TimelineBikeChartAdapterDelegate :
    AbsListItemAdapterDelegate<TimelineBikeChartAdapterItem, TimelineAdapterItem, TimelineBikeChartAdapterDelegate.TimelineBikeChartViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineBikeChartAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineBikeChartViewHolder(parent)

    override fun onBindViewHolder(item: TimelineBikeChartAdapterItem, holder: TimelineBikeChartViewHolder, payloads: List<Any>) {
        holder.bindItem(item)
    }

    class TimelineBikeChartViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_footer_item_bike_chart, parent, false)) {

        private val bar: LinearLayout = itemView.findViewById(R.id.bike_chart_bar)
        private val legend: TextView = itemView.findViewById(R.id.bike_chart_legend)

        fun bindItem(item: TimelineBikeChartAdapterItem) {
            val context = itemView.context
            // Distances of the same mode are added up, modes keep their first order.
            val byMode = LinkedHashMap<Modes?, Double>()
            // For example, the pairs (A, 1000), (B, 200), (A, 500) give A 1500 and then B 200.
            item.distances.forEach { (mode, distance) -> byMode[mode] = (byMode[mode] ?: 0.0) + distance }
            val total = byMode.values.sum()

            // The bar is cleared first because holders are recycled, and old parts would otherwise
            // pile up.
            bar.removeAllViews()
            byMode.forEach { (mode, distance) ->
                val part = View(context)
                // A width of 0 with weight set to the distance makes the LinearLayout split its
                // width by share. For example, 1500 and 200 take about 88% and 12%.
                part.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, distance.toFloat())
                // Modes without a timeline colour are drawn in black.
                part.setBackgroundColor(ContextCompat.getColor(context, mode.getRoadmapTimeLineColorRes() ?: R.color.black))
                bar.addView(part)
            }
            // Each percentage is rounded on its own, so the total can differ from 100; three equal
            // distances show 33% each. A zero total shows 0% instead of dividing by zero.
            legend.text = byMode.entries.joinToString("  ") { (mode, distance) ->
                val percent = if (total > 0) (distance * 100 / total).roundToInt() else 0
                "${mode.getCapitalizedModeName(context.resources)} $percent%"
            }
        }
    }
}
