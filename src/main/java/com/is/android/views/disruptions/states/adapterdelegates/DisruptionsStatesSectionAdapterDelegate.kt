/*
 * Binds section title rows of the boards. Each row is a TextView inflated from a layout whose root
 * must be a TextView, since the root is cast to one. Each bind overwrites the title.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesSectionAdapterItem

/**
 * Title rows of the boards.
 */
class DisruptionsStatesSectionAdapterDelegate(
    private val inflater: LayoutInflater
) : AbsListItemAdapterDelegate<DisruptionsStatesSectionAdapterItem, DisruptionsStatesAdapterInterface, DisruptionsStatesSectionAdapterDelegate.SectionHolder>() {

    override fun isForViewType(
        item: DisruptionsStatesAdapterInterface,
        items: List<DisruptionsStatesAdapterInterface>,
        position: Int
    ): Boolean = item is DisruptionsStatesSectionAdapterItem

    /**
     * Inflated against the parent for its layout parameters but not attached, since RecyclerView
     * attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SectionHolder =
        SectionHolder(inflater.inflate(R.layout.disruptions_states_section_item, parent, false) as TextView)

    override fun onBindViewHolder(item: DisruptionsStatesSectionAdapterItem, holder: SectionHolder, payloads: MutableList<Any>) {
        // The title is set on every bind, which replaces the text of a recycled row.
        holder.title.text = item.title
    }

    class SectionHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
