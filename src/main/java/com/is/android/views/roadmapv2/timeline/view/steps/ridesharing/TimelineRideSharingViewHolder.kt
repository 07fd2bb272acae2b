/*
 * Binds a ride-sharing step into a timeline card. The card shows a departure header, the
 * operator's logo and name, a row of info blocks, a booking action, a map button and notes.
 * bindItem runs on every bind and resets state left by a previous step, because recycled holders
 * keep their old views. The operator found by id supplies the primary color that both
 * setActionsButtons and addNotes receive. Info blocks are collected into a list first, then
 * inflated into the flow layout in one call.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo.InfoBlock
import com.calberio.core.ui.inflate
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.RideSharingStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

class TimelineRideSharingViewHolder(parent: ViewGroup, val appNetworkManager: AppNetworkManager) :
    TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_ride_sharing, parent, false)
    ) {
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.button_book)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)

    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)

    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val seeOnMap: ImageView = itemView.findViewById(R.id.seeMap)

    /**
     * The header title is the view whose vertical position anchors the departure point.
     */
    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderTitle
    }

    fun bindItem(step: RideSharingStep, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener) {
        stepHeaderTitle.text = getHeaderTitle(step)

        // Falls back to the step origin when no ridesharing operator is set
        val networkId = step.ridesharingOperator ?: step.origin

        // The first operator with a matching id wins. When none matches, appNetwork is null: the
        // logo is hidden and the name cleared, and buttons and notes get a null color.
        val appNetwork = appNetworkManager.getNetwork().operators.find {
            it.id == networkId
        }
        // The logo loads asynchronously through Glide into the image view.
        appNetwork?.let {
            operatorImg.visibility = View.VISIBLE

            Glide.with(itemView.context)
                .load(it.logoUrl)
                .into(operatorImg)

            operatorText.text = it.name
        } ?: run {
            // Clearing the view cancels any pending Glide load from an earlier bind, so a recycled
            // row does not later show another operator's logo.
            Glide.with(itemView.context).clear(operatorImg)
            operatorImg.visibility = View.GONE
            operatorText.text = null
        }

        // Blocks from the previous bind are removed here; without this step they would pile up on
        // every rebind.
        flowLayoutBlocks.removeAllViews()

        val res = fragment.resources
        val infoBlocks = mutableListOf<InfoBlock>()

        // The plural resource picks its form from availableSeats, so 1 and 3 seats use different
        // wordings.
        if (step.isPlacesAvailability) {
            infoBlocks.add(
                InfoBlock.Default(
                    label = StringResource(R.string.roadmap_ride_sharing_disponibilty_label),
                    value = StringResource(R.plurals.ridesharing_seats, step.availableSeats),
                    valueColor = ColorResource(R.color.is_green)
                )
            )
        }
        // When getPriceValue returns null, no price block is added.
        getPriceValue(res, step.cost)?.let {
            infoBlocks.add(InfoBlock.Default(
                    label = StringResource(R.string.roadmap_ride_sharing_price_label),
                    value = StringResource(it),
                    valueColor = ColorResource(R.color.roadmap_v2_timeline_price_color)
            ))
        }

        // Only the first other fare offer is shown. A null anywhere along the chain, or an empty
        // string, skips the promo block.
        step.fareInformation?.ticket?.otherFareOffers?.firstOrNull()?.let {
            if(it.isNotEmpty()) {
                infoBlocks.add(
                    InfoBlock.Default(
                        label = StringResource(R.string.roadmap_ride_sharing_promo_label),
                        value = StringResource(it),
                        valueColor = ColorResource(R.color.roadmap_v2_timeline_price_color)
                    ))
            }
        }

        // buyAction is null when the step has no actions. brandId uses ridesharingOperator as is,
        // without the origin fallback used for the operator lookup above.
        val buyAction = step.actions?.toPlaceTypeAction(taggingInfo = TaggingInfo(mode = Modes.RIDESHARING.mode, isRidesharingVehicle = true), brandId = step.ridesharingOperator)

        setActionsButtons(primaryButton = primaryButton, primaryProgress = primaryProgress, infoView = infoView,
            actions = step.actions,
            placeTypeAction = buyAction,
            fragment = fragment, color = appNetwork?.primaryColor)

        // The blocks appear in the order they were added: availability, then price, then promo.
        inflate(infoBlocks, flowLayoutBlocks, fragment.layoutInflater)

        seeOnMap.setImageResource(R.drawable.ic_roadmap_map)
        // The click listener captures this step, so each rebind replaces the listener along with
        // the step it reports.
        seeOnMap.setOnClickListener { timelineListener.seeStepOnMap(step) }

        addNotes(step.notes, itemView, appNetwork?.primaryColor)
    }

    /**
     * The header is built from the departure hour and the from place's name and city. If from is
     * null, both name and city pass as null.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        return TimelineViewHolderHelper.getDepartureInfos(step.departureHour, step.from?.name, step.from?.city)
    }
}
