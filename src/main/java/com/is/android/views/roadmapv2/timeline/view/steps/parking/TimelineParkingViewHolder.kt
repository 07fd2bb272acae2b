/*
 * Fills one parking step card of a trip timeline. The card shows a header with departure time and
 * place, the operator's logo and name, the mode name, a wrapping row of info blocks for live
 * availability, capacity and price, action buttons, a stand search button and notes. The layout is
 * inflated and its child views are looked up once, when the holder is built. bindItem then
 * rewrites them for each step, because a holder can be reused for a different step. The operator
 * is matched by id in the current network of appNetworkManager, and its primary color is passed to
 * the actions and the notes.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.parking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import com.google.android.material.button.MaterialButton
import com.calberio.core.data.transport.getModeName
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.network.location.parks.Park
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

class TimelineParkingViewHolder(
  parent: ViewGroup,
  val appNetworkManager: AppNetworkManager,
) : TimelineBaseStepDecoratableViewHolder(
  LayoutInflater.from(parent.context)
    .inflate(
      R.layout.roadmap_v2_timeline_item_parking,
      parent,
      false,
    ),
) {
  private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

  private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
  private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
  private val descriptionText: TextView = itemView.findViewById(R.id.text_mode_description)

  private val primaryButton: MaterialButton =
    itemView.findViewById(R.id.primary_button)
  private val primaryProgress: ProgressBar =
    itemView.findViewById(R.id.primary_progress)
  private val infoView: ImageView =
    itemView.findViewById(R.id.moreInfoButton)
  private val searchView: ImageView =
    itemView.findViewById(R.id.searchView)
  private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)

  private val moreInfoClickZone: View =
    itemView.findViewById(R.id.moreInfoClickZone)

  override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

  fun bindItem(
    step: ParkStep,
    fragment: NavigationFragment,
    timelineListener: RoadmapV2TimelineListener,
  ) {
    stepHeaderTitle.text = getHeaderTitle(step)
    // Yields null when no operator has the park's operator id. A null operator is passed on as is,
    // and the calls below then get a null color.
    val operator = appNetworkManager.network.operators.firstOrNull {
      it.id == step.park.park.operatorId
    }

    // If the mode has no name, the text is not set here. The same view is then handed to
    // bindOperatorInfo.
    step.mode.getModeName()?.let(descriptionText::setText)

    bindOperatorInfo(
      operator = operator,
      logoImageView = operatorImg,
      step = step,
      modeNameTextView = descriptionText,
      operatorNameTextView = operatorText,
    )

    // Clears the blocks left over from an earlier binding before new ones are inflated at the end.
    flowLayoutBlocks.removeAllViews()
    val blocks = mutableListOf<DetailViewInfo.InfoBlock>()

    // A live availability block is added only when availability is 1. The color comes from
    // step.availableParks: 0 gives red, and any other count, such as 3, gives green.
    if (step.park.availability == 1) {
      blocks += DetailViewInfo.InfoBlock.Default(
        label = StringResource(R.string.capacity),
        value = StringResource(
          R.plurals.roadmap_v2_parks_capacity_stand,
          step.park.availableparks,
        ),
        valueColor = ColorResource(
          if (step.availableParks == 0) {
            R.color.real_time_red
          } else {
            R.color.real_time_green
          },
        ),
      )
    }

    // Added unless capacity equals the NO_CAPACITY marker, so both capacity labelled blocks can
    // appear together.
    if (step.park.capacity != Park.NO_CAPACITY) {
      blocks += DetailViewInfo.InfoBlock.Default(
        label = StringResource(R.string.capacity),
        value = StringResource(
          R.plurals.roadmap_v2_parks_capacity_stand,
          step.park.capacity,
        ),
      )
    }

    // Price block added only when priceinfo is not null.
    step.park.priceinfo?.let {
      blocks += DetailViewInfo.InfoBlock.Default(
        label = StringResource(R.string.priceinfo),
        value = StringResource(it),
        valueColor = ColorResource(R.color.real_time_green),
      )
    }

    // Null when the park has no actions.
    val actions = step.park.park.actions?.toPlaceTypeAction()

    setActionsButtons(
      primaryButton = primaryButton,
      primaryProgress = primaryProgress,
      infoView = infoView,
      secondaryView = searchView,
      actions = step.park.park.actions,
      placeTypeAction = actions,
      fragment = fragment,
      color = operator?.primaryColor,
      moreInfoClickZone = moreInfoClickZone,
    )

    // Builds the collected blocks into the flow layout with the fragment's inflater. With an empty
    // list, the layout stays empty.
    inflate(blocks, flowLayoutBlocks, fragment.layoutInflater)

    // Set after setActionsButtons, so it overrides any visibility that call gave the search view.
    // The click listener is attached only when the step has a stand.
    searchView.isGone = true
    step.stand?.let { stand ->
      searchView.setOnClickListener {
        timelineListener.pickStandAlternatives(stand)
      }
    }

    step.notes.let { addNotes(it, itemView, operator?.primaryColor) }
  }

  /**
   * Builds the text from the departure hour and the name and city of step.from. When from is null,
   * name and city are passed as null.
   */
  private fun getHeaderTitle(step: Step): CharSequence {
    val begin = step.from
    return TimelineViewHolderHelper.getDepartureInfos(
      departureHour = step.departureHour,
      stationName = begin?.name,
      city = begin?.city,
    )
  }
}
