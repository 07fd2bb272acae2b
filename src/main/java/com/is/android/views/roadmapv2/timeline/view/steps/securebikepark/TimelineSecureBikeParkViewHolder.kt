/*
 * Inflates one timeline row for a secure bike park step and fills it on each bind. bindItem writes
 * the departure header, looks up the step's operator in the current network, rebuilds the capacity
 * info blocks, wires the action buttons and adds the notes. Child views are found once in the
 * constructor and reused across recycled binds, so each bind must reset what it changes, such as
 * clearing the block layout before refilling it.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.securebikepark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.SecureBikeParkStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

class TimelineSecureBikeParkViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.roadmap_v2_timeline_item_secure_bike_park,
        parent,
        false
    )
) {

    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val textMode: TextView = itemView.findViewById(R.id.text_mode)
    private val imageStep: ImageView = itemView.findViewById(R.id.image_operator)
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    /**
     * Gives the header title as the view whose vertical position anchors the departure point.
     */
    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderTitle
    }

    fun bindItem(step: SecureBikeParkStep, fragment: NavigationFragment) {
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step)

        // Takes the first operator whose id equals the park's operatorId; when none matches,
        // operator is null, bindOperatorInfo receives null and addNotes later gets no color.
        val operator = appNetworkManager.network.operators.firstOrNull { it.id == step.bikePark.operatorId }
        bindOperatorInfo(operator, step, textMode, operatorText, imageStep)

        val secureBikePark = step.bikePark
        // A recycled holder still holds the previous step's blocks; without clearing, they would
        // stack up with the new ones.
        flowLayoutBlocks.removeAllViews()
        val blocks = mutableListOf<DetailViewInfo.InfoBlock>()
        // A stand count of -1 means the value is unknown
        with(secureBikePark) {
            // Example: 12 secure stands adds a capacity block worded through the plural for 12; if
            // both counts are -1, the list handed to inflate stays empty.
            if (secureBikeStands != -1) {
                blocks.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.capacity),
                        StringResource(R.plurals.secure_bikes_secured_count, secureBikeStands)
                    )
                )
            }
            // When both are known, the covered stands block always comes after the capacity block.
            if (coveredBikeStands != -1) {
                blocks.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.proximity_detail_bikesharingstation_title_stands),
                        StringResource(R.plurals.secure_bikes_covered_count, coveredBikeStands)
                    )
                )
            }
        }

        // Inflation uses the fragment's layoutInflater, not one taken from the row's parent.
        inflate(blocks, flowLayoutBlocks, fragment.layoutInflater)

        // When actions is null, placeTypeAction is null too.
        setActionsButtons(
            primaryButton = primaryButton,
            primaryProgress = primaryProgress,
            infoView = infoView,
            actions = secureBikePark.actions,
            placeTypeAction = secureBikePark.actions?.toPlaceTypeAction(),
            fragment = fragment,
            moreInfoClickZone = moreInfoClickZone
        )
        // Passes the matched operator's primaryColor, or null when no operator was found.
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

}
