/*
 * Binds a sub-network row with its name, a disruption count line, and icons for its disrupted
 * lines. The count uses a plural resource when it is above zero and the traffic-valid string
 * otherwise. The icon flow is cleared and refilled on each bind, and it is hidden when there are
 * no disrupted lines. A click on the row passes the sub-network id to OnSubNetworkClickListener.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesSubNetworkDisruptionAdapterItem
import org.apmem.tools.layouts.FlowLayout

/**
 * A sub-network row: its name, how many disruptions hit it and its disrupted lines. A click goes
 * to the listener with the sub-network id.
 */
class DisruptionsStatesSubNetworkDisruptionAdapterDelegate(
    private val activity: FragmentActivity,
    private val listener: OnSubNetworkClickListener
) : AbsListItemAdapterDelegate<DisruptionsStatesSubNetworkDisruptionAdapterItem, DisruptionsStatesAdapterInterface, DisruptionsStatesSubNetworkDisruptionAdapterDelegate.SubNetworkHolder>() {

    interface OnSubNetworkClickListener {
        fun onSubNetworkClicked(subNetworkId: String)
    }

    override fun isForViewType(
        item: DisruptionsStatesAdapterInterface,
        items: List<DisruptionsStatesAdapterInterface>,
        position: Int
    ): Boolean = item is DisruptionsStatesSubNetworkDisruptionAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup): SubNetworkHolder =
        SubNetworkHolder(activity.layoutInflater.inflate(R.layout.disruptions_states_sub_network_item, parent, false))

    override fun onBindViewHolder(item: DisruptionsStatesSubNetworkDisruptionAdapterItem, holder: SubNetworkHolder, payloads: MutableList<Any>) {
        val resources = holder.itemView.resources
        holder.name.text = item.subNetwork.name
        holder.count.text = if (item.disruptionsCount > 0) {
            // The count is passed twice: once to pick the plural form, and once as the format
            // argument. Example: 3 picks the plural form for 3 and prints 3.
            resources.getQuantityString(R.plurals.disruptions_sub_network_count, item.disruptionsCount, item.disruptionsCount)
        } else {
            // A count of zero or below shows the traffic-valid text instead of a number.
            resources.getString(R.string.traffic_valid)
        }
        // The previous item's icons are removed first, because holders are recycled.
        holder.lines.removeAllViews()
        item.disruptedLines.forEach { line ->
            holder.lines.addView(DisruptionsStatesLineInfoView(activity).apply {
                lineIconView.build(line.id, line.coloururl, line.textcoloururl, line.sname, line.imageTimestamp, line.imageName)
                // Every icon here gets the warning, since the row lists only disrupted lines.
                showWarningView(true)
            })
        }
        // Hiding the empty flow keeps it from taking up space in the row.
        holder.lines.visibility = if (item.disruptedLines.isEmpty()) View.GONE else View.VISIBLE
        // The listener is set on every bind, so a recycled row reports the id of its current
        // sub-network.
        holder.itemView.setOnClickListener { listener.onSubNetworkClicked(item.subNetwork.id) }
    }

    /**
     * Its views are looked up once when the holder is created, and reused on every bind.
     */
    class SubNetworkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.sub_network_name)
        val count: TextView = itemView.findViewById(R.id.sub_network_disruptions_count)
        val lines: FlowLayout = itemView.findViewById(R.id.sub_network_lines_flow_layout)
    }
}
