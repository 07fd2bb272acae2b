/*
 * Binds a row showing the lines of one mode as icons in a flow layout. Each bind rebuilds all
 * icons from the item. A line counts as disrupted when its id is in the item's disruptedLineIds:
 * it then shows a warning, and the other lines are set disabled. A click on any icon passes that
 * line to OnLineClickListener.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.databinding.DisruptionsStatesLinesFlowItemBinding
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesLinesFlowAdapterItem

/**
 * The lines of a mode as icons; disrupted lines carry a warning, the others are dimmed. A click
 * on a line goes to the listener.
 */
class DisruptionsStatesLinesFlowAdapterDelegate(
    private val inflater: LayoutInflater,
    private val listener: OnLineClickListener
) : AbsListItemAdapterDelegate<DisruptionsStatesLinesFlowAdapterItem, DisruptionsStatesAdapterInterface, DisruptionsStatesLinesFlowAdapterDelegate.LinesFlowHolder>() {

    interface OnLineClickListener {
        fun onBoardLineClicked(line: Line)
    }

    override fun isForViewType(
        item: DisruptionsStatesAdapterInterface,
        items: List<DisruptionsStatesAdapterInterface>,
        position: Int
    ): Boolean = item is DisruptionsStatesLinesFlowAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup): LinesFlowHolder =
        LinesFlowHolder(DisruptionsStatesLinesFlowItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(item: DisruptionsStatesLinesFlowAdapterItem, holder: LinesFlowHolder, payloads: MutableList<Any>) {
        val flowLayout = holder.binding.linesFlowLayout
        // Holders are recycled, so the icons of the previous item must be removed before new ones
        // are added.
        flowLayout.removeAllViews()
        item.lines.forEach { line ->
            val disrupted = line.id in item.disruptedLineIds
            val lineView = DisruptionsStatesLineInfoView(flowLayout.context).apply {
                lineIconView.build(line.id, line.coloururl, line.textcoloururl, line.sname, line.imageTimestamp, line.imageName)
                showWarningView(disrupted)
                setEnableState(disrupted)
                // The short name becomes the icon's accessibility label.
                contentDescription = line.sname
                setOnClickListener { listener.onBoardLineClicked(line) }
            }
            flowLayout.addView(lineView)
        }
    }

    class LinesFlowHolder(val binding: DisruptionsStatesLinesFlowItemBinding) : RecyclerView.ViewHolder(binding.root)
}
