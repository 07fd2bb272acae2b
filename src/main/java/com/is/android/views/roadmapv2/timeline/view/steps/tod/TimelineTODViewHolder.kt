/*
 * Renders an on-demand transport step in the roadmap timeline through view binding: a header, the
 * operator name and line icon, a flow of info blocks, action buttons, a map shortcut and an
 * expandable explanation. bindView rebuilds the info blocks on each call, adding booking duration
 * and then price, each only when present. Once the action buttons are set up, the blocks are
 * inflated into the flow layout. The fragment supplies the resources used for formatting and the
 * layout inflater used for inflation.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.tod

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.core.util.LineIconLoader
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapV2TimelineItemTodStepViewBinding
import com.`is`.android.domain.trip.results.step.TODStep
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

class TimelineTODViewHolder(parent: ViewGroup, val appNetworkManager: AppNetworkManager) :
    TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.roadmap_v2_timeline_item_tod_step_view, parent, false)
    ) {

    private var binding: RoadmapV2TimelineItemTodStepViewBinding =
        RoadmapV2TimelineItemTodStepViewBinding.bind(itemView)

    override fun getDeparturePointYAnchorView(): View = binding.stepHeaderTitle

    fun bindView(
        fragment: NavigationFragment,
        step: TODStep,
        timelineListener: RoadmapV2TimelineListener
    ) {
        binding.run {
            stepHeaderTitle.text = TimelineViewHolderHelper.formatHeaderTitle(step)

            textOperator.text = step.line.lname

            // The line image is loaded into the operator icon using the line id, image timestamp
            // and image name. Both colour strings are parsed with white as the default, and the
            // short name is passed along as well.
            LineIconLoader.getInstance().loadLineDrawable(
                itemView.context,
                step.line.id,
                step.line.imageTimestamp,
                step.line.imageName,
                step.line.coloururl.parseColor(Color.WHITE),
                step.line.textcoloururl.parseColor(Color.WHITE),
                step.line.sname,
                imageOperator
            )

            // The flow layout is cleared first because the holder is reused; without this, blocks
            // from earlier binds would pile up.
            flowLayoutBlocks.removeAllViews()

            val infoBlocks = mutableListOf<DetailViewInfo.InfoBlock>()

            // A zero duration becomes null, so no booking block is added. For example, 0 adds
            // nothing, while 900 adds a block whose value is CoreFormatTools' text for 900.
            val bookingDuration = step.bookingDuration.takeIf { it != 0 }
            bookingDuration?.let {
                infoBlocks += DetailViewInfo.InfoBlock.Default(
                    label = StringResource(R.string.proximity_todzone_indicator_booking_duration),
                    value = StringResource(
                        CoreFormatTools.formatDurationToDisplay(
                            bookingDuration.toLong(),
                            fragment.resources
                        ).toString()
                    ),
                    valueColor = ColorResource(R.color.black)
                )
            }

            // If getPriceValue returns null, the price block is left out.
            val cost = getPriceValue(fragment.resources, step.cost)
            cost?.let {
                infoBlocks += DetailViewInfo.InfoBlock.Default(
                    label = StringResource(R.string.free_floating_vehicle_price),
                    value = StringResource(cost),
                    valueColor = ColorResource(step.line.coloururl)
                )
            }

            val actions = step.actions?.toPlaceTypeAction()

            // Both the raw actions and their converted place-type form are passed to the button
            // setup.
            setActionsButtons(
                primaryButton = primaryButton,
                primaryProgress = primaryProgress,
                infoView = moreInfoButton,
                actions = step.actions,
                placeTypeAction = actions,
                fragment = fragment,
                moreInfoClickZone = moreInfoClickZone
            )

            // Blocks show in the order they were added, with duration before price. If neither is
            // present, the flow layout stays empty.
            inflate(infoBlocks, flowLayoutBlocks, fragment.layoutInflater)

            seeMap.setImageResource(R.drawable.ic_roadmap_map)
            seeMap.setOnClickListener { timelineListener?.seeStepOnMap(step) }

            // Each tap flips the explanation between its expanded and collapsed states.
            stopsExplanationLayout.setOnClickListener {
                if (stopsExplanationLayout.isExpanded) {
                    stopsExplanationLayout.collapse()
                } else {
                    stopsExplanationLayout.expand()
                }
            }
        }
    }
}
