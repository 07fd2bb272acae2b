/*
 * Shows one bike-sharing station step of a roadmap timeline and keeps it current each time the
 * holder is rebound. The constructor inflates the given layout and looks up its child views once.
 * Each call to bindItem reuses those views: it fills the header, finds the station's operator in
 * the current network, and clears and rebuilds the flow layout of info blocks. It then sets the
 * action buttons, the map shortcut and the notes. The private Step and Double extensions at the
 * end pick the availability line for boarding or leaving a bike and turn a fraction into a whole
 * percentage.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.bikesharingstation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

/**
 * Inflates the layout id it receives without attaching it to parent, so any layout used here must
 * contain every view id looked up below, or construction fails.
 */
open class TimelineBikeSharingStationStepViewHolder(
        parent: ViewGroup,
        @LayoutRes layout: Int,
        val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    /**
     * These lookups run once per holder and are reused across binds, so each bind must overwrite
     * or clear whatever the previous step left in them.
     */
    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val textMode: TextView = itemView.findViewById(R.id.text_mode)
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val seeOnMap: ImageView = itemView.findViewById(R.id.seeMap)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    /**
     * Returns the header title as the view whose vertical position anchors the departure point in
     * the timeline.
     */
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    /**
     * Builds the blocks in a fixed order: station name, free bikes, stands, mechanical bikes,
     * electric bikes, availability chance, then price; any block whose data is missing is skipped.
     */
    fun bindItem(step: BikeSharingStationStep, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener?) {
        // Header info
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step)
        // The spoken description wraps the already formatted header text in the start_to string,
        // so it has to be set after the title text.
        stepHeaderTitle.contentDescription = fragment.resources.getString(R.string.start_to, stepHeaderTitle.text)

        val bikeSharingStation = step.bikeSharingStation
        // Matches the station's operator id against the current network's operators; with no match
        // this is null, which drops the station-name block and makes the price and actions fall
        // back to default colours.
        val networkOperator = appNetworkManager.network.operators.firstOrNull { it.id == bikeSharingStation.operatorid }

        bindOperatorInfo(networkOperator, step, textMode, operatorText, operatorImg)

        // Clearing first keeps a rebind of a recycled holder from stacking new blocks onto the
        // previous step's blocks.
        this.flowLayoutBlocks.removeAllViews()
        if (this.flowLayoutBlocks.childCount == 0) {
            val blocksItems = mutableListOf<DetailViewInfo.InfoBlock>()
            // Station name
            networkOperator?.let {
                blocksItems
                        .add(
                                DetailViewInfo.InfoBlock.Default(
                                        StringResource(R.string.bikesharingstation_station_name_label),
                                        StringResource(step.bikeSharingStation.name),
                                        ColorResource(R.color.black)
                                )
                        )
            }
            // Free bikes
            if (step.bikeSharingStation.status != "OFFLINE") {
                // The single total-bikes block is shown only when the count is known (not -1) and
                // the station gives no mechanical or electric breakdown; with a breakdown, the
                // per-type blocks below replace it.
                if (step.bikeSharingStation.bikes != -1 && step.bikeSharingStation.mechanicalBikes == null && step.bikeSharingStation.electricalBikes == null) {
                    blocksItems.add(
                            DetailViewInfo.InfoBlock.Default(
                                    StringResource(R.string.bike_sharing_free_bikes),
                                    StringResource(R.plurals.bikes_count, step.bikeSharingStation.bikes),
                                    ColorResource(getColorResForValue(step.bikeSharingStation.bikes))
                            )
                    )
                }
                // Free stands
                if (step.bikeSharingStation.stands != -1) {
                    // A stands value of -1 means the count is unknown, so the block is left out.
                    blocksItems.add(
                            DetailViewInfo.InfoBlock.Default(
                                    StringResource(R.string.car_rental_disponibility),
                                    StringResource(R.plurals.stands_count, step.bikeSharingStation.stands),
                                    ColorResource(getColorResForValue(step.bikeSharingStation.stands))
                            )
                    )
                }
                // Free mechanical bikes
                step.bikeSharingStation.mechanicalBikes?.let { mechanicalBikes ->
                    blocksItems.add(
                            DetailViewInfo.InfoBlock.Default(
                                    StringResource(R.string.proximity_detail_bikesharingstation_title_mechanical_bikes),
                                    StringResource(R.plurals.bikes_count, mechanicalBikes),
                                    ColorResource(getColorResForValue(mechanicalBikes))
                            )
                    )
                }
                // Free electrical bikes
                step.bikeSharingStation.electricalBikes?.let { electricalBikes ->
                    blocksItems.add(
                            DetailViewInfo.InfoBlock.Default(
                                    StringResource(R.string.proximity_detail_bikesharingstation_title_ebikes),
                                    StringResource(R.plurals.bikes_count, electricalBikes),
                                    ColorResource(getColorResForValue(electricalBikes))
                            )
                    )
                }

                // Adds a full-width line coloured by percentage: 0–33 is red, 34–67 orange, 68–100
                // green, and any value outside 0–100 also falls back to green. For example, a
                // chance of 0.5 becomes 50 and shows orange.
                fun addChanceLine(message: String, chance: Int) {
                    DetailViewInfo.InfoBlock.FullWidth(
                            StringResource(message),
                            ColorResource(
                                    when (chance) {
                                        in 0..33 -> R.color.real_time_red
                                        in 34..67 -> R.color.real_time_orange
                                        in 68..100 -> R.color.real_time_green
                                        else -> R.color.real_time_green
                                    }
                            )
                    ).apply {
                        // apply returns the block itself, so this appends the freshly built block
                        // to the shared list captured from bindItem.
                        blocksItems += this
                    }
                }

                if (step.isGettingOnSharedBikeStep()) {
                    step.bikeSharingStation?.chance?.bikes?.toPercentage()?.let {
                        addChanceLine(
                                fragment.getString(R.string.road_map_step_stand_bike_chance_have_bike, it),
                                it
                        )
                    }
                }

                // Leaving the bike is recognised by the next mode being WALK.
                if (step.isGettingOffSharedBikeStep()) {
                    step.bikeSharingStation?.chance?.stands?.toPercentage()?.let {
                        addChanceLine(
                                fragment.getString(R.string.road_map_step_stand_bike_chance_have_place, it),
                                it
                        )
                    }
                }
            }

            // Price
            getPriceValue(fragment.resources, step.totalcost)?.let {
                // The price block uses the operator's primary colour and falls back to
                // networkPrimaryColor when no operator matched or it has no colour.
                blocksItems
                        .add(
                                DetailViewInfo.InfoBlock.Default(
                                        StringResource(R.string.free_floating_vehicle_price),
                                        StringResource(it),
                                        networkOperator?.primaryColor?.let { color -> ColorResource(color) }
                                                ?: ColorResource(R.color.networkPrimaryColor)
                                )
                        )
            }

            // The station becomes the action's POI, and its id the action's id.
            setActionsButtons(primaryButton = primaryButton,
                    primaryProgress = primaryProgress,
                    infoView = infoView,
                    actions = step.actions,
                    placeTypeAction = step.actions?.toPlaceTypeAction(
                            id = step.bikeSharingStation?.id,
                            brandId = networkOperator?.id,
                            poi = step.bikeSharingStation?.let { station ->
                                Poi(
                                        id = station.id,
                                        name = station.name,
                                        latLng = LatLng(station.lat, station.lon)
                                )
                            }
                    ),
                    fragment = fragment,
                    color = networkOperator?.primaryColor,
                    moreInfoClickZone = moreInfoClickZone
            )
            // Inflates the collected blocks into the flow layout in list order; an empty list
            // leaves the layout empty.
            inflate(blocksItems, flowLayoutBlocks, fragment.layoutInflater)
        }

        seeOnMap.setImageResource(R.drawable.ic_roadmap_map)
        // The click hands the whole step to the listener; with a null listener the click does
        // nothing.
        seeOnMap.setOnClickListener { timelineListener?.seeStepOnMap(step) }

        // Notes
        addNotes(step.notes, itemView, networkOperator?.primaryColor)
    }

    /**
     * Only an exact zero is red; every other count, including a negative one, is green.
     */
    private fun getColorResForValue(value: Int): Int =
            if (value == 0) R.color.real_time_red else R.color.real_time_green
}

/**
 * Turns a fraction in the 0–1 range into a percentage.
 */
private const val PERCENTAGE_MULTIPLIER = 100

/**
 * True only for a station step whose next leg is by bike, that is, the rider takes a shared bike
 * here.
 */
private fun Step.isGettingOnSharedBikeStep(): Boolean =
        this is BikeSharingStationStep && mode == Modes.BIKESHARINGSTATION && nextMode == Modes.BIKE

private fun Step.isGettingOffSharedBikeStep(): Boolean =
        this is BikeSharingStationStep && mode == Modes.BIKESHARINGSTATION && nextMode == Modes.WALK

/**
 * Truncates rather than rounds: 0.756 gives 75.6, which becomes 75. A null fraction gives null, so
 * no chance line is added.
 */
private fun Double?.toPercentage(): Int? = this?.let { (PERCENTAGE_MULTIPLIER * it).toInt() }
