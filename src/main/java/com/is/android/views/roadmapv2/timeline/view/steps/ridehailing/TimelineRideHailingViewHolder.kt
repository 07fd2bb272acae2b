/*
 * Fills one ride-hailing step of a roadmap timeline into its item view. The constructor inflates
 * the layout and looks up its child views once; bindItem then fills the header, operator, info
 * chips, duration and distance, map link, action buttons and notes on each bind. The operator
 * comes from the step's fleet info or, failing that, from the network's brand table, and its
 * primary color tints the price chip, buttons and notes. Taxi webservice actions are resolved
 * through MaasRepository, other actions are converted locally, and any that throw are logged and
 * left out.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridehailing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.TaxiSearchRequest
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.calberio.webservice.core.data.msp.toOperatorModel
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.RideHailingStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.sharedextensions.isNotEmpty
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

/**
 * Inflates without attaching to the parent, so the list can attach the item view itself.
 */
class TimelineRideHailingViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager,
    val maasRepository: MaasRepository
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_ridehailing, parent, false)
) {

    /**
     * Also serves as the vertical anchor returned by getDeparturePointYAnchorView.
     */
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)
    private val modeText: TextView = itemView.findViewById(R.id.text_mode)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)

    private val bookButton: MaterialButton = itemView.findViewById(R.id.button_book)
    private val bookProgress: ProgressBar = itemView.findViewById(R.id.button_book_progress)

    private val stepDistanceAndDurationLayout: LinearLayout =
        itemView.findViewById(R.id.stepDistanceAndDurationLayout)
    private val stepDistance: TextView = itemView.findViewById(R.id.step_distance)
    private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)
    private val seeStepOnMap: ImageView = itemView.findViewById(R.id.see_step_on_map)

    /**
     * Reports the header title as the view the departure point lines up with vertically.
     */
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(
        step: RideHailingStep,
        fragment: NavigationFragment,
        timelineListener: RoadmapV2TimelineListener
    ) {

        stepHeaderTitle.text = getHeaderTitle(step)
        // Fleet info wins when present; otherwise the brand is looked up by operatorid, and a
        // missing key leaves operator null, which later falls back to default colors and a null
        // brand id.
        val operator = step.rideHailingInfo.fleetInfo?.toOperatorModel()
            ?: appNetworkManager.network.brands[step.rideHailingInfo.operatorid]
        bindOperatorInfo(operator, step, modeText, operatorText, operatorImg)
        // waitingTime is divided by 60 before formatting, so a waiting time of 300 is shown as 5
        // after the prefix.
        val waitingTime = String.format(
            "%s %s",
            fragment.getString(R.string.ri_waiting_time_prefix),
            fragment.resources.getString(
                R.string.ri_waiting_time,
                step.rideHailingInfo.waitingTime / 60
            )
        )

        // Chips are added in display order: service name if any, then departure wait, then price
        // if any.
        val infoBlocks = mutableListOf<DetailViewInfo.InfoBlock>()

        // Skipped when the service name is null or empty, so no blank chip is shown.
        step.rideHailingInfo.serviceName?.takeIf { it.isNotEmpty() }?.let { serviceName ->
            infoBlocks.add(
                DetailViewInfo.InfoBlock.Default(
                    StringResource(R.string.vtc_service),
                    StringResource(serviceName),
                    ColorResource(R.color.black)
                )
            )
        }
        infoBlocks.add(
            DetailViewInfo.InfoBlock.Default(
                StringResource(R.string.vtc_departure),
                StringResource(waitingTime),
                ColorResource(R.color.real_time_green)
            )
        )
        // The price chip appears only when getPriceValue returns a value; it takes the operator's
        // primary color, or the network primary color when there is no operator or color.
        getPriceValue(fragment.resources, step.cost)?.let { cost ->
            infoBlocks.add(
                DetailViewInfo.InfoBlock.Default(
                    StringResource(R.string.free_floating_vehicle_price),
                    StringResource(cost),
                    operator?.primaryColor?.let { ColorResource(it) } ?: ColorResource(R.color.networkPrimaryColor)
                )
            )
        }

        // A zero or negative duration hides the divider and clears the text, so a recycled view
        // does not keep a previous step's duration.
        if (step.timelineDurationInSec <= 0) {
            stepDistanceAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            stepDuration.text = null
        } else {
            stepDistanceAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            stepDuration.text = TimelineViewHolderHelper.formatDuration(step.timelineDurationInSec, fragment.resources)
        }
        // Set on every bind, even when null, for the same reason.
        stepDistance.text = step.timelineIntermediateStepsLabel

        // Replaced on each bind so the click always reports the step currently shown.
        seeStepOnMap.setOnClickListener {
            timelineListener.seeStepOnMap(step)
        }

        // action buttons: taxi actions are resolved through the MaaS repository, others locally
        val computedRideActions = step.actions.mapNotNull {
            // Any exception here, including a null hit by one of the !! operators or first() on an
            // empty result, is logged and turns this action into null, which mapNotNull drops.
            try {
                // Exact string match; any other action type takes the local conversion path.
                if (it.actionType == "MaasUsageTaxiWebserviceAction") {
                    maasRepository.getTaxiAction(
                        TaxiSearchRequest(
                            from = TaxiSearchRequest.From(
                                poi = Poi(
                                    name = step.from.name,
                                    id = step.from.id,
                                    latLng = LatLng(step.from.lat, step.from.lon)
                                )
                            ),
                            to = TaxiSearchRequest.To(
                                poi = Poi(
                                    name = step.to.name,
                                    id = step.to.id,
                                    latLng = LatLng(step.to.lat, step.to.lon)
                                )
                            ),
                            brandId = step.rideHailingInfo.operatorid,
                            taxiId = step.rideHailingInfo.id!!,
                            date = step.departure,
                            action = TaxiSearchRequest.Action(
                                type = it.elementType!!,
                                enabled = it.enabled!!,
                                labelKey = it.labelKey!!
                            )
                        )
                    )
                } else {
                    // Wraps the single action in a list for the list converter and keeps only its
                    // first result, tagged with the operator id when there is one.
                    listOf(it).toPlaceTypeAction(brandId = operator?.id).first()
                }
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }

        // Receives both the raw step actions and the resolved ones, which may be fewer if some
        // failed.
        setActionsButtons(
            primaryButton = bookButton,
            primaryProgress = bookProgress,
            infoView = infoView,
            moreInfoClickZone = moreInfoClickZone,
            actions = step.actions,
            placeTypeAction = computedRideActions,
            fragment = fragment,
            color = operator?.primaryColor
        )

        // Adds the chips built above into the flow layout.
        infoBlocks.inflate(flowLayoutBlocks, fragment.layoutInflater)

        // Notes are tinted with the operator color, or get null when no operator or color is
        // known.
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

    /**
     * Builds the title from the departure hour and the origin's name and city, passing null when
     * the origin is missing.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        return TimelineViewHolderHelper.getDepartureInfos(
            step.departureHour,
            step.from?.name,
            step.from?.city
        )
    }
}
