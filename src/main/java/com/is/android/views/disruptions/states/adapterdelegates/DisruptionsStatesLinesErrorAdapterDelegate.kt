/*
 * Binds the message row of a lines board without lines. The layout's root view is cast to
 * TextView, so the layout must keep a TextView as its root or this cast fails at creation. Each
 * bind sets the item's message.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesLinesErrorAdapterItem

/**
 * The message of a lines board without lines.
 */
class DisruptionsStatesLinesErrorAdapterDelegate(
    private val inflater: LayoutInflater
) : AbsListItemAdapterDelegate<DisruptionsStatesLinesErrorAdapterItem, DisruptionsStatesAdapterInterface, DisruptionsStatesLinesErrorAdapterDelegate.ErrorHolder>() {

    override fun isForViewType(
        item: DisruptionsStatesAdapterInterface,
        items: List<DisruptionsStatesAdapterInterface>,
        position: Int
    ): Boolean = item is DisruptionsStatesLinesErrorAdapterItem

    /**
     * The row is inflated with its parent to get layout parameters but not attached, since
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ErrorHolder =
        ErrorHolder(inflater.inflate(R.layout.disruptions_states_lines_error_item, parent, false) as TextView)

    override fun onBindViewHolder(item: DisruptionsStatesLinesErrorAdapterItem, holder: ErrorHolder, payloads: MutableList<Any>) {
        // Set on every bind, so a recycled row never keeps the text of its previous item.
        holder.message.setText(item.message)
    }

    class ErrorHolder(val message: TextView) : RecyclerView.ViewHolder(message)
}
