/*
 * Fills a timeline row for a kick scooter station step: a departure header, operator details, a
 * flow of info blocks, action buttons, a map button and notes. The views are looked up once when
 * the holder is built. bindItem runs again each time a recycled holder is reused. The operator is
 * found by looking up the step's operator id in the network brands. It then drives the name block,
 * the price colour, the button colour and the note colour, with defaults when no brand matches.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.kickscooterstation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.KickScooterStationStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

class TimelineKickScooterStationStepViewHolder(parent: ViewGroup,val appNetworkManager: AppNetworkManager)
	: TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context)
		.inflate(R.layout.roadmap_v2_timeline_item_kick_scooter_station_view, parent, false)
	) {

	/**
	 * The header title is the anchor the base class uses for the vertical position of the
	 * departure point.
	 */
	override fun getDeparturePointYAnchorView(): View {
		return stepHeaderTitle
	}

	private var operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
	private var operatorText: TextView = itemView.findViewById(R.id.text_operator)
	private var textMode: TextView = itemView.findViewById(R.id.text_mode)
	private var stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
	private var primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
	private var primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
	private var infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
	private var seeOnMap: ImageView = itemView.findViewById(R.id.seeMap)
	private var flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
	private var moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

	fun bindItem(step: KickScooterStationStep, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener) {
		stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step)
		// The spoken description wraps the header text in the start_to format string, so screen
		// readers announce it as a start.
		stepHeaderTitle.contentDescription = String.format(fragment.resources.getString(R.string.start_to), stepHeaderTitle.text)

		// bind operator infos
		val brands = appNetworkManager.network.brands
		// This is null when no brand has this operator id; each later use of operator falls back
		// through a safe call.
		val operator = brands[step.kickScooterStation.operatorid]
		bindOperatorInfo(operator, step, textMode, operatorText, operatorImg)

		// A recycled holder still holds the blocks of its previous step, so they are cleared
		// before the list is rebuilt.
		flowLayoutBlocks.removeAllViews()
		if(flowLayoutBlocks.childCount == 0) {
			val infoBlockList = mutableListOf<DetailViewInfo.InfoBlock>()
			// The station name block is only shown when the operator is known.
			if(operator != null) {
				infoBlockList.add(DetailViewInfo.InfoBlock.Default(
					StringResource(R.string.roadmap_kick_scooter_station_name_label),
					StringResource(step.kickScooterStation.name),
					ColorResource(R.color.black)
					)
				)
			}
			// An OFFLINE station shows no vehicle or dock counts. Otherwise, a count of -1 means
			// it is unknown and its block is skipped.
			if(step.kickScooterStation.status != "OFFLINE") {
				if(step.kickScooterStation.vehicles != -1) {
					infoBlockList.add(DetailViewInfo.InfoBlock.Default(
						StringResource(R.string.roadmap_kick_scooter_station_available_kick_scooters),
						StringResource(R.plurals.roadmap_kick_scooter_count, step.kickScooterStation.vehicles),
						ColorResource(getColorResForValue(step.kickScooterStation.vehicles))
						)
					)
				}
				if(step.kickScooterStation.availableDocks != -1) {
					infoBlockList.add(DetailViewInfo.InfoBlock.Default(
						StringResource(R.string.roadmap_kick_scooter_station_available_docks),
						StringResource(R.plurals.stands_count, step.kickScooterStation.availableDocks),
						ColorResource(getColorResForValue(step.kickScooterStation.availableDocks))
					)
					)
				}
			}
			// price
			getPriceValue(fragment.resources, step.totalcost)?.let {
				// This block is only added when getPriceValue returns a value. It uses the
				// operator's primary colour if there is one, and networkPrimaryColor if not.
				infoBlockList.add(DetailViewInfo.InfoBlock.Default(
					StringResource(R.string.free_floating_vehicle_price),
					StringResource(it),
					operator?.primaryColor?.let { color -> ColorResource(color) } ?: ColorResource(R.color.networkPrimaryColor)
					)
				)
			}

			// If the step has no actions, this is null. The Poi carries the station's name, id and
			// coordinates.
			val placeTypeActions = step.actions?.toPlaceTypeAction(step.kickScooterStation?.id, brandId = operator?.id, poi = step.kickScooterStation?.let{
				Poi(name = it.name, id = it.id, latLng = LatLng(it.lat,it.lon))
			})

			setActionsButtons(
				primaryButton = primaryButton,
				primaryProgress = primaryProgress,
				infoView = infoView,
				moreInfoClickZone = moreInfoClickZone,
				actions = step.actions,
				placeTypeAction = placeTypeActions,
				fragment = fragment,
				color = operator?.primaryColor
			)

			// The blocks are built in this order: name, vehicles, docks, price.
			infoBlockList.inflate(flowLayoutBlocks, fragment.layoutInflater)
		}

		seeOnMap.setImageResource(R.drawable.ic_roadmap_map)
		// A tap hands the step to the listener, which shows it on the map.
		seeOnMap.setOnClickListener {
			timelineListener.seeStepOnMap(step)
		}

		//Notes
		addNotes(step.notes, itemView, operator?.primaryColor)
	}

	/**
	 * Zero maps to red and any other value to green. For example, 0 docks gives real_time_red and
	 * 3 vehicles gives real_time_green. Callers filter out -1 before this point.
	 */
	private fun getColorResForValue(value : Int): Int {
		return if(value == 0) R.color.real_time_red else R.color.real_time_green
	}
}
