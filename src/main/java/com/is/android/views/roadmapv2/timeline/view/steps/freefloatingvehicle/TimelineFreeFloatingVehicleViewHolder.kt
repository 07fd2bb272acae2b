/*
 * Renders one free-floating vehicle step as a timeline row. The row shows the departure header,
 * operator and mode, duration, expandable intermediate stops, info blocks, action buttons and
 * notes. Views are looked up once at construction, and bindItem rewrites each of them on every
 * bind. Both branches of each condition reset visibility, text or click listeners, so a recycled
 * row keeps nothing from its previous step. Whether the intermediate stops are expanded is kept in
 * TimelineStates under the adapter position, not in the views. The base decorator reads anchor and
 * intermediate point positions through the overrides at the end.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.freefloatingvehicle

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.calberio.core.data.transport.getFreeFloatingTypeNameRes
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

/**
 * The layout is a parameter so a subclass can supply another one. Any layout must contain every id
 * looked up below, and the fields marked !! throw while the holder is being built if their id is
 * missing.
 */
open class TimelineFreeFloatingVehicleViewHolder(
    parent: ViewGroup,
    layout: Int,
    val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    private val stepHeaderTitle: TextView = itemView.findViewById<TextView>(R.id.step_header_title)
    private val textMode: TextView = itemView.findViewById(R.id.text_mode)
    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val primaryButton: MaterialButton = itemView.findViewById<MaterialButton>(R.id.primary_button)!!
    private val primaryProgress: ProgressBar = itemView.findViewById<ProgressBar>(R.id.primary_progress)
    private val infoView: ImageView = itemView.findViewById<ImageView>(R.id.moreInfoButton)
    private val moreInfoClickZone: View = itemView.findViewById<View>(R.id.moreInfoClickZone)
    private val searchView = itemView.findViewById<ImageView>(R.id.searchView)!!

    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val timelineStepStopsAndDurationLayout =
        itemView.findViewById<LinearLayout>(R.id.timelineStepStopsAndDurationLayout)!!
    private val stepIntermediateStepsLabelLayout: ViewGroup =
        itemView.findViewById<ViewGroup>(R.id.step_intermediate_steps_label_layout)
    private val stepIntermediateStepsLabelArrow: ImageView =
        itemView.findViewById<ImageView>(R.id.step_intermediate_steps_label_arrow)
    private val stepIntermediateStepsLabelText: TextView =
        itemView.findViewById<TextView>(R.id.step_intermediate_steps_label_text)
    private val stepDuration: TextView = itemView.findViewById<TextView>(R.id.step_duration)
    private val stepIntermediateStepsLayout =
        itemView.findViewById<TimelineIntermediateStepsLayoutStops>(R.id.step_intermediate_steps_layout)!!

    private val stepOverflow: ImageView = itemView.findViewById<ImageView>(R.id.step_overflow)

    /**
     * The header title is the view the base decorator aligns the departure point with.
     */
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(
        step: FreeFloatingVehicleStep,
        fragment: NavigationFragment,
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener?
    ) {

        stepHeaderTitle.text = getHeaderTitle(step)

        // The brand is looked up by operator id in the current network; it is null for an unknown
        // id, and then the price, buttons and notes fall back to default colours.
        val operator = appNetworkManager.network.brands[step.freeFloatingInfo.operatorId]
        bindOperatorInfo(
            operator,
            step,
            textMode,
            operatorText,
            operatorImg
        )
        // This runs after bindOperatorInfo, which also receives textMode, so this text is what
        // remains; a mode without a free-floating name resource clears it to null.
        textMode.text =
            step.mode.getFreeFloatingTypeNameRes()?.let { itemView.context.getString(it) }

        setupTimelineIndications(
            step,
            fragment,
            timelineStates,
            stepOverflow,
            timelineListener
        )

        // The container is cleared first because rows are recycled; without this, blocks from
        // earlier steps would pile up.
        flowLayoutBlocks.removeAllViews()

        // Blocks are shown in insertion order: plate, vehicle id, autonomy, price; each null
        // source value simply adds no block.
        val infoBlocks = mutableListOf<DetailViewInfo.InfoBlock>()

        step.freeFloatingInfo.plateNumber
            ?.let {
                DetailViewInfo.InfoBlock.Default(
                    StringResource(R.string.free_floating_plate),
                    StringResource(it),
                    ColorResource(R.color.black)
                )
            }?.let { infoBlocks.add(it) }

        step.freeFloatingInfo.name
            ?.let {
                DetailViewInfo.InfoBlock.Default(
                    StringResource(R.string.free_floating_vehicle_id),
                    StringResource(it),
                    ColorResource(R.color.black)
                )
            }?.let { infoBlocks.add(it) }

        // Autonomy is drawn in the battery green colour with a tinted battery icon.
        step.freeFloatingInfo.autonomy
            ?.let {
                DetailViewInfo.InfoBlock.Default(
                    StringResource(R.string.free_floating_vehicle_autonomy),
                    StringResource(it),
                    ColorResource(R.color.battery_green_level),
                    drawableRes = R.drawable.ic_battery_black_24dp,
                    tintRes = R.color.battery_green_level
                )
            }?.let { infoBlocks.add(it) }

        // Price gets no block when getPriceValue returns null; its colour is the operator's
        // primary colour, or the network primary colour when there is no brand.
        getPriceValue(fragment.resources, step.cost)
            ?.let {
                DetailViewInfo.InfoBlock.Default(
                    StringResource(R.string.free_floating_vehicle_price),
                    StringResource(it),
                    operator?.primaryColor?.let { color ->
                        ColorResource(color)
                    } ?: ColorResource(R.color.networkPrimaryColor)
                )
            }?.let { infoBlocks.add(it) }

        // The raw actions and this converted list, tagged with the step's mode, are both passed to
        // setActionsButtons.
        val actions = step.actions.toPlaceTypeAction(
            taggingInfo = TaggingInfo(step.mode.mode, true)
        )

        setActionsButtons(
            primaryButton,
            primaryProgress,
            infoView,
            searchView,
            step.actions,
            actions,
            fragment,
            operator?.primaryColor,
            moreInfoClickZone = moreInfoClickZone
        )

        // The collected blocks are inflated into the container that was emptied above.
        infoBlocks.inflate(flowLayoutBlocks, fragment.layoutInflater)
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

    private fun setupTimelineIndications(
        freeFloatingVehicleStep: FreeFloatingVehicleStep,
        fragment: NavigationFragment,
        timelineStates: TimelineStates,
        stepOverflow: ImageView,
        roadmapTimelineListener: RoadmapV2TimelineListener?
    ) {
        // A duration of zero or below hides the divider and clears the text; for example, 0 leaves
        // the field blank, while 300 is formatted by the helper.
        if (freeFloatingVehicleStep.timelineDurationInSec <= 0) {
            timelineStepStopsAndDurationLayout.showDividers =
                LinearLayout.SHOW_DIVIDER_NONE
            stepDuration.text = null
        } else {
            timelineStepStopsAndDurationLayout.showDividers =
                LinearLayout.SHOW_DIVIDER_MIDDLE
            stepDuration.text = TimelineViewHolderHelper.formatDuration(
                freeFloatingVehicleStep.timelineDurationInSec,
                fragment.resources
            )
        }

        val intermediateStepsLabelText: String? = freeFloatingVehicleStep.timelineIntermediateStepsLabel

        // TextUtils.isEmpty treats both null and an empty label as absent.
        if (TextUtils.isEmpty(intermediateStepsLabelText)) {
            stepIntermediateStepsLabelLayout.visibility = View.GONE
        } else {
            stepIntermediateStepsLabelLayout.visibility = View.VISIBLE
            stepIntermediateStepsLabelText.text = intermediateStepsLabelText
            // The accessibility text is the label plus a space plus the walking string for WALK
            // steps, or the before-arrival string for any other mode.
            if (freeFloatingVehicleStep.mode == Modes.WALK) {
                stepIntermediateStepsLabelText.contentDescription = (
                    intermediateStepsLabelText +
                        " " + fragment.resources.getString(R.string.walking)
                    )
            } else {
                stepIntermediateStepsLabelText.contentDescription = (
                    intermediateStepsLabelText +
                        " " + fragment.resources.getString(R.string.before_arrival)
                    )
            }
        }

        // Without intermediate steps, the list and arrow are hidden and the label's click listener
        // is removed, so a recycled row cannot toggle a panel that has nothing in it.
        if (freeFloatingVehicleStep.hasTimelineIntermediateSteps().not()) {
            stepIntermediateStepsLayout.visibility = View.GONE
            stepIntermediateStepsLabelArrow.visibility = View.GONE
            stepIntermediateStepsLabelLayout.setOnClickListener(null)
        } else {
            stepIntermediateStepsLayout.visibility = View.VISIBLE
            stepIntermediateStepsLabelArrow.visibility = View.VISIBLE
            // The expanded flag is read from the shared state by adapter position and key,
            // defaulting to collapsed, so it survives recycling and rebinding.
            val intermediateStepsExpanded =
                timelineStates.getStateBoolean(adapterPosition, "intermediate_steps_expanded", false)
            stepIntermediateStepsLayout.populateView(
                freeFloatingVehicleStep,
                freeFloatingVehicleStep.indications,
                intermediateStepsExpanded,
                stepIntermediateStepsLabelArrow
            )
            // A click toggles the panel and the stored flag together, passing the value read at
            // bind time as the third argument.
            stepIntermediateStepsLabelLayout.setOnClickListener {
                stepIntermediateStepsLayout.toggleIntermediateStepsPanel()
                timelineStates.toggleStateBoolean(
                    adapterPosition,
                    "intermediate_steps_expanded", intermediateStepsExpanded
                )
            }
        }

        // The overflow icon is always set to the map icon here; a click asks the listener to show
        // this step on the map, and does nothing when the listener is null.
        stepOverflow.setImageResource(R.drawable.ic_roadmap_map)
        stepOverflow.contentDescription =
            fragment.resources.getString(R.string.show_step)
        stepOverflow.setOnClickListener { roadmapTimelineListener?.seeStepOnMap(freeFloatingVehicleStep) }
    }

    /**
     * Builds the header from the departure hour plus the origin's name and city, both null when
     * the step has no origin.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        return TimelineViewHolderHelper.getDepartureInfos(
            step.departureHour,
            step.from?.name,
            step.from?.city
        )
    }

    /**
     * Supplies the vertical positions of the intermediate stop points, measured by the helper
     * within the stops layout, to the base decorator.
     */
    override fun getIntermediatesPointsY(): IntArray {
        return TimelineViewHolderHelper.getIntermediatesPointsY(
            itemView,
            this.stepIntermediateStepsLayout
        )
    }

    /**
     * Supplies visibility values for the same points, computed by the helper from the same stops
     * layout.
     */
    override fun getIntermediatesPointsYVisibility(): FloatArray {
        return TimelineViewHolderHelper.getIntermediatesPointsYVisibility(
            itemView,
            this.stepIntermediateStepsLayout
        )
    }
}
