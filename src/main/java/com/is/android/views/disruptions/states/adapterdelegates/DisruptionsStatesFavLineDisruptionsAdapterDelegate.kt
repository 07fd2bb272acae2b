/*
 * Binds one favourite line's card in the disruption-state list: its mode and line icons, a title,
 * and one row per distinct disruption, or a single "traffic valid" row. The delegate claims only
 * fav-line items and hands each of them, with the activity, to the holder's bindView. bindView
 * rebuilds the disruption rows on every bind, so a recycled holder shows only the current item's
 * rows. While disruptions are refreshing, no rows are added and the card background is cleared.
 * Tapping the card opens the line detail screen.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.components.drawable.line.LineIconViewV2
import com.`is`.android.components.view.ModeIconView
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.disruptions.getDrawable
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.tools.StringTools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesFavLineDisruptionsAdapterItem
import com.`is`.android.views.roadmapv2.Makeup
import com.`is`.android.views.schedules.stops.LineDetailTabFragment

class DisruptionsStatesFavLineDisruptionsAdapterDelegate(
    private val activity: FragmentActivity,
) : AbsListItemAdapterDelegate<DisruptionsStatesFavLineDisruptionsAdapterItem, DisruptionsStatesAdapterInterface, DisruptionsStatesFavLineDisruptionsAdapterDelegate.DisruptionsStatesFavLineDisruptionsHolder>() {

    override fun isForViewType(
        item: DisruptionsStatesAdapterInterface,
        items: List<DisruptionsStatesAdapterInterface>,
        position: Int,
    ): Boolean = item is DisruptionsStatesFavLineDisruptionsAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup): DisruptionsStatesFavLineDisruptionsHolder {
        // The activity's inflater is used here, not one taken from the parent's context.
        val inflater: LayoutInflater = activity.layoutInflater
        return DisruptionsStatesFavLineDisruptionsHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        item: DisruptionsStatesFavLineDisruptionsAdapterItem,
        viewHolder: DisruptionsStatesFavLineDisruptionsHolder,
        list: MutableList<Any>,
    ) {
        viewHolder.bindView(activity, item)
    }

    /**
     * By default the holder inflates its own layout with attachToRoot false, because the
     * RecyclerView attaches the view itself.
     */
    class DisruptionsStatesFavLineDisruptionsHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        itemView: View = inflater.inflate(R.layout.disruptions_states_fav_line_disruptions_item, parent, false),
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * These views are looked up once per holder and reused on every bind.
         */
        private val modeIconView: ModeIconView = itemView.findViewById<ModeIconView>(R.id.mode_icon_view)
        private val lineIconViewV2: LineIconViewV2 =
            itemView.findViewById<LineIconViewV2>(R.id.line_icon_view)
        private val stopName: TextView = itemView.findViewById<TextView>(R.id.stop_name)
        private val disruptionsLayout: ViewGroup = itemView.findViewById<ViewGroup>(R.id.disruptions_layout)

        fun bindView(activity: FragmentActivity, item: DisruptionsStatesFavLineDisruptionsAdapterItem) {
            val line = item.line
            val context = itemView.context

            modeIconView.build(Modes.fromEnum(line.mode))
            lineIconViewV2.build(
                line.id,
                line.lineColor,
                line.textLineColor,
                line.sname,
                line.imageTimestamp,
                line.imageName,
            )
            stopName.text = getTitle(line)

            // The holder is recycled, so without this clear the rows from earlier binds would pile
            // up under the new ones.
            disruptionsLayout.removeAllViews()

            // This stays false while refreshing, even if an older disruption list is present, so
            // that both the row loop and the bordered background are skipped.
            val hasDisruption = !item.isRefreshingDisruptions && item.disruptions?.isNotEmpty() == true

            if (!item.isRefreshingDisruptions) {
                val disruptions = item.disruptions.removeDisruptionsDuplicates()
                // Without disruptions a single "traffic valid" row is shown
                val rowCount = if (hasDisruption) disruptions.size else 1

                // hasDisruption is checked on the raw list, but rows come from the deduplicated
                // one; for example, ids [a, a, b] give two rows, a then b. A non-empty raw list
                // always leaves at least one entry after distinctBy, so the index stays in range.
                repeat(rowCount) { index ->
                    LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.disruptions_states_fav_line_disruptions_item_disruption_layout,
                            disruptionsLayout,
                            false
                        ).apply {
                            val disruptionName = findViewById<TextView>(R.id.disruption_name)
                            val disruptionIcon = findViewById<ImageView>(R.id.disruption_icon)
                            if (hasDisruption) {
                                val disruption = disruptions[index]
                                disruptionName.text = disruption.title
                                disruptionIcon.setImageResource(disruption.getDrawable())
                            } else {
                                disruptionName.text = context.getString(R.string.traffic_valid)
                                disruptionIcon.setImageResource(R.drawable.ic_valid)
                            }
                        }.also { disruptionsLayout.addView(it) }
                }
            }

            // Resource 0 removes any background, so a recycled card that showed disruptions does
            // not keep its grey border once it has none or is refreshing.
            disruptionsLayout.setBackgroundResource(if (hasDisruption) R.drawable.bg_rounded_card_radius_8_grey_light_with_border_selectable else 0)
            // The activity must be a MainCalbeRio, otherwise the cast throws
            // ClassCastException on click.
            itemView.setOnClickListener {
                // This opens the detail of the bound item's line and passes on the item's
                // time-filter flag. The other arguments are passed unchanged.
                LineDetailTabFragment.showFragment(
                    (activity as MainCalbeRio),
                    item.line,
                    null,
                    2,
                    item.isTimeFilterCurrent
                )
            }
        }

        // Keeps the first disruption of each id, in the original order
        private fun List<LinesDisruption>.removeDisruptionsDuplicates(): List<LinesDisruption> =
            distinctBy { it.id }

        /**
         * The title is null when lname is empty. Otherwise it is lname plus subnetworkname, tinted
         * grey, with " - " between them only when subnetworkname is non-empty; for example, "A"
         * and "B" give "A - B".
         */
        private fun getTitle(line: Line): CharSequence? {
            return if (StringTools.isNotEmpty(line.lname)) {
                val separator = if (StringTools.isNotEmpty(line.subnetworkname)) " - " else ""
                Makeup.create()
                    .append(line.lname)
                    .append(separator)
                    .append(line.subnetworkname)
                    .color(stopName.context.resources.getColor(R.color.grey_roadmap))
                    .apply()
            } else {
                null
            }
        }
    }
}
