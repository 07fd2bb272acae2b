/*
 * Binds a `VtcStep` into a timeline row with several parts: a departure header, operator details,
 * a flow of info blocks, action buttons and notes. The operator is found by id among the current
 * network's operators in `bindItem`. It then supplies the price colour, the button colour, the
 * brand id for the place actions and the notes colour. When no operator matches, these get null or
 * fall back to `networkPrimaryColor`.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.vtc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo.InfoBlock
import com.calberio.core.ui.inflate
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.domain.trip.results.step.VtcStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

class TimelineVtcViewHolder(parent: ViewGroup, val appNetworkManager: AppNetworkManager) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_vtc, parent, false)) {

    /**
     * Uses the header title view as the vertical anchor for the departure point.
     */
    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderTitle
    }

    private val stepHeaderTitle = itemView.findViewById<TextView>(R.id.step_header_title)

    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val modeText: TextView = itemView.findViewById(R.id.text_vtc)

    private val bookButton: MaterialButton = itemView.findViewById(R.id.button_book)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)

    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    fun bindItem(step: VtcStep, fragment: NavigationFragment) {

        stepHeaderTitle.text = getHeaderTitle(step)

        // The raw operator id is written first. Then `operatorText` goes to `bindOperatorInfo`
        // together with the operator found by that id.
        operatorText.text = step.vtcInfo.operatorid
        // Takes the first operator with a matching id and gives null when none matches.
        val operator = appNetworkManager.getNetwork().operators.firstOrNull { it.id == step.vtcInfo.operatorid }
        bindOperatorInfo(operator, step, modeText, operatorText, operatorImg)

        // Joins the prefix and the formatted waiting time with one space; the time itself is put
        // in by the `ri_waiting_time` format resource.
        val waitingTime = String.format("%s %s",
                fragment.getString(R.string.ri_waiting_time_prefix),
                fragment.resources.getString(R.string.ri_waiting_time, step.vtcInfo.waitingTime))

        val infoBlocks = mutableListOf<InfoBlock>()

        // A null service name becomes an empty value, so the service block is added on every bind.
        infoBlocks += InfoBlock.Default(label = StringResource(R.string.vtc_service),
            value = StringResource(step.vtcInfo.serviceName ?: ""),
            valueColor = ColorResource(R.color.black))

        infoBlocks += InfoBlock.Default(
            label = StringResource(R.string.vtc_departure),
            value = StringResource(waitingTime),
            valueColor = ColorResource(R.color.real_time_green))

        // The price block is added only when `getPriceValue` gives a non-null text for the cost,
        // so the row shows two or three blocks. Its colour is the operator's primary colour, or
        // `networkPrimaryColor` when there is no operator or no colour.
        getPriceValue(fragment.resources, step.cost)?.let {
            infoBlocks += InfoBlock.Default(
                label = StringResource(R.string.free_floating_vehicle_price),
                value = StringResource(it),
                valueColor = operator?.primaryColor?.let { ColorResource(it) } ?: ColorResource(R.color.networkPrimaryColor))
        }

        // Converts the step's actions with the operator id as brand; the result is null when
        // `step.actions` is null.
        val actions = step.actions?.toPlaceTypeAction(brandId = operator?.id)

        // Both the raw actions and their converted form are passed, together with the operator
        // colour, which may be null.
        setActionsButtons(bookButton, primaryProgress, infoView,
            actions = step.actions, placeTypeAction = actions, fragment = fragment,
            color = operator?.primaryColor, moreInfoClickZone = moreInfoClickZone)
        // Inflates the collected blocks into the flow layout with the fragment's inflater.
        inflate(infoBlocks, flowLayoutBlocks, fragment.layoutInflater)
        addNotes(step.notes, itemView, operator?.primaryColor)

    }

    /**
     * The header is built from the departure hour and the origin's name and city. A null origin
     * passes null for both.
     */
    private fun getHeaderTitle(step: Step) =
        TimelineViewHolderHelper.getDepartureInfos(
            step.departureHour,
            step.from?.name,
            step.from?.city
        )
}
