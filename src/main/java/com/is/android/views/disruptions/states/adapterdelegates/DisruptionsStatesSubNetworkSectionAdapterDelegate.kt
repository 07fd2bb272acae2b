/*
 * Turns each DisruptionsStatesSubNetworkSectionAdapterItem of a disruption board list into a plain
 * title row. The adapter library calls isForViewType on each row. For a claimed row it builds a
 * holder by inflating disruptions_states_section_item with the activity's inflater, then binds the
 * item's title into that view.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesSubNetworkSectionAdapterItem

/**
 * The title above the sub-networks of the board.
 */
class DisruptionsStatesSubNetworkSectionAdapterDelegate(
    private val activity: FragmentActivity
) : AbsListItemAdapterDelegate<DisruptionsStatesSubNetworkSectionAdapterItem, DisruptionsStatesAdapterInterface, DisruptionsStatesSubNetworkSectionAdapterDelegate.SubNetworkSectionHolder>() {

    /**
     * The row is claimed by its type alone, so every section item of this class gets this
     * delegate, at any position. Other DisruptionsStatesAdapterInterface rows are left to other
     * delegates.
     */
    override fun isForViewType(
        item: DisruptionsStatesAdapterInterface,
        items: List<DisruptionsStatesAdapterInterface>,
        position: Int
    ): Boolean = item is DisruptionsStatesSubNetworkSectionAdapterItem

    /**
     * The layout's root must be a TextView, or the cast throws. Passing false keeps the view
     * unattached, so the RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SubNetworkSectionHolder =
        SubNetworkSectionHolder(activity.layoutInflater.inflate(R.layout.disruptions_states_section_item, parent, false) as TextView)

    override fun onBindViewHolder(item: DisruptionsStatesSubNetworkSectionAdapterItem, holder: SubNetworkSectionHolder, payloads: MutableList<Any>) {
        holder.title.text = item.title
    }

    /**
     * The root TextView serves both as title and as the holder's itemView.
     */
    class SubNetworkSectionHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
