/*
 * Binds board rows that hold a single disruption. Each row is a LineDisruptionLayout created in
 * code and given full width. Binding hands the row's disruption to the layout and sets a click
 * listener. The click opens the disruption detail only when the host activity is MainCalbeRio; in
 * any other activity, it does nothing.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.DisruptionDetailFragment
import com.`is`.android.views.disruptions.LineDisruptionLayout
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesBusDisruptionAdapterItem

/**
 * Disruption rows of the board: title, date and affected lines. A click opens the disruption.
 */
class DisruptionsStatesBusDisruptionAdapterDelegate(
    private val activity: FragmentActivity
) : AbsListItemAdapterDelegate<DisruptionsStatesBusDisruptionAdapterItem, DisruptionsStatesAdapterInterface, DisruptionsStatesBusDisruptionAdapterDelegate.DisruptionHolder>() {

    override fun isForViewType(
        item: DisruptionsStatesAdapterInterface,
        items: List<DisruptionsStatesAdapterInterface>,
        position: Int
    ): Boolean = item is DisruptionsStatesBusDisruptionAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup): DisruptionHolder =
        DisruptionHolder(LineDisruptionLayout(activity).apply {
            // The view is created in code rather than inflated against the parent, so it needs
            // RecyclerView layout parameters set here.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(item: DisruptionsStatesBusDisruptionAdapterItem, holder: DisruptionHolder, payloads: MutableList<Any>) {
        holder.layout.bindView(item.disruption, true)
        // The listener is replaced on each bind, so a recycled holder opens the disruption of its
        // current item.
        holder.layout.setOnClickListener {
            (activity as? MainCalbeRio)?.let { DisruptionDetailFragment.showFragment(it, item.disruption) }
        }
    }

    class DisruptionHolder(val layout: LineDisruptionLayout) : RecyclerView.ViewHolder(layout)
}
