/*
 * Binds one public-transport step of a roadmap timeline into a recycled list item: line icon, stop
 * name, mode title, disruptions, end-of-step header, an overflow bottom-sheet menu and action
 * buttons. bind picks one of two departure panels. The mission/platform panel is used when the
 * network enables it and the schedules carry a vehicle name or platform lane; otherwise the
 * upcoming-departures panel is used. Each panel is inflated into its container only when that
 * container is empty, and its binding is kept in a field so later binds reuse it; hiding a panel
 * just empties its container. The menu-item builders each wrap one listener call, and the overflow
 * click handler collects them when the menu is opened.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.calberio.core.data.network.hasMissionPlatformsEnabled
import com.calberio.core.data.transport.getModeName
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.ui.transport.UpcomingDepartureView
import com.calberio.core.util.LineIconLoader
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.repository.journey.data.model.Schedule
import com.calberio.repository.journey.data.model.realTimeStatus
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.data.action.MixPanelViewContext
import com.`is`.android.data.action.onClickEventFromType
import com.`is`.android.databinding.RoadmapV2TimelineItemStepMissionCodeLayoutBinding
import com.`is`.android.databinding.RoadmapV2TimelineItemStepNextDepartureLayoutBinding
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.sharedextensions.isNotEmpty
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.views.elevator.old.ElevatorActivity
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.`is`.android.views.roadmapv2.timeline.view.steps.basic.TimelineBasicStepViewHolder
import com.ncapdevi.fragnav.NavigationFragment

/**
 * A subclass may pass another layout, but it must contain every id looked up below; parent is kept
 * so the departure panels can be inflated against it.
 */
open class TimelinePublicTransportStepViewHolder(private val parent: ViewGroup, @LayoutRes layoutResId: Int = R.layout.roadmap_v2_timeline_item_pt_step_view) : TimelineBasicStepViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {

    /**
     * Resolved once per holder and reused across binds; protected so subclasses with other layouts
     * can reach them.
     */
    protected var endStepHeaderTitle: TextView = itemView.findViewById(R.id.end_step_header_title)
    protected var endStepLayout: LinearLayout = itemView.findViewById(R.id.end_step_header_layout)
    protected var timelineDisruptionsLayout: TimelineDisruptionsLayout = itemView.findViewById(R.id.step_alert_traffic_layout)
    protected var nextDepartureLayout: LinearLayout = itemView.findViewById(R.id.timelineStepNextDepartureLayout)
    protected var missionCodesLayout: LinearLayout = itemView.findViewById(R.id.timelineStepMissionCodeLayout)


    /**
     * Null until the matching panel is first shown, and still set after its container has been
     * emptied, so a binding is used only right after the childCount check confirms its root is
     * attached.
     */
    private var nextDepartureBinding: RoadmapV2TimelineItemStepNextDepartureLayoutBinding? = null
    private var nextMissionCodesBinding: RoadmapV2TimelineItemStepMissionCodeLayoutBinding? = null


    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)

    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)

    private val lineIcon: ImageView = itemView.findViewById(R.id.lineIcon)
    private val stepMode: TextView = itemView.findViewById(R.id.step_mode)

    /**
     * Every visible part is set on both branches (shown or hidden, filled or cleared), because a
     * recycled holder still carries the previous step's state.
     */
    fun bind(activity: FragmentActivity?, fragment: NavigationFragment, step: PTStep, timelineStates: TimelineStates, timelineListener: RoadmapV2TimelineListener?, appNetworkManager: AppNetworkManager, sdkTagManager: SDKTagManager) {
        super.bindItem(step, timelineStates, timelineListener)

        // May be RecyclerView's NO_POSITION (-1) if the holder is not attached; it is passed to
        // the disruptions layout as the step index.
        val stepIndex = adapterPosition
        val context = itemView.context

        val hasMissionPlatformsEnabled = appNetworkManager.getNetwork().hasMissionPlatformsEnabled()
        // True when at least one schedule has a non-blank vehicle name or platform lane; false
        // when from or its schedules are null or empty. Example: [{vehicleName=null,
        // platformLane=" "}, {vehicleName="A12"}] gives true through the second schedule.
        val hasReliableScheduleInfo =
            step.from?.schedules?.any { schedule ->
                !schedule.vehicleName.isNullOrBlank() || !schedule.platformLane.isNullOrBlank()
            } ?: false

        //if we have committed data to display and the network is allowed to display it
        if(hasReliableScheduleInfo && hasMissionPlatformsEnabled){
            //displayMissionPlatformInfo
            hideRealTimeStatus()
            // The two panels share the item, so the other one is always cleared first to stop a
            // recycled holder showing both.
            displayMissionPlatformInfo(context, step)

        } else {
            //hideMissionPlatformInfo & display RealTimeAnnouncement
            hideMissionPlatformInfo()
            displayRealTimeStatus(context, step)
        }

        // Both colours are parsed with Color.WHITE passed as the fallback value.
        LineIconLoader.getInstance().loadLineDrawable(
            context,
            step.line.id,
            step.line.imageTimestamp,
            step.line.imageName,
            step.line.coloururl.parseColor(Color.WHITE),
            step.line.textcoloururl.parseColor(Color.WHITE),
            step.line.sname,
            lineIcon
        )

        stepTitle.text = step.fromStop?.name

        // The title is built as mode name, then sub-network, then step name, joined by single
        // spaces. Example: mode name "bus", sub-network "Express", name "42" gives "Bus Express
        // 42".
        val titleBuilder = StringBuilder()

        // getModeName yields a string resource id; capitalize upper-cases only its first
        // character.
        step.mode.getModeName()?.let { titleBuilder.append(fragment.resources.getString(it).capitalize()) }
        step.line.subNetwork?.name?.takeIf { it.isNotEmpty() }?.let { network ->
            if (network.toLowerCase() != step.mode.mode?.toLowerCase() && network != "TRAMWAY") {
                titleBuilder.append(" $network")
            }
        }
        if (step.name.isNotEmpty()) {
            titleBuilder.append(" ${step.name}")
        }

        stepMode.text = titleBuilder.toString()
        timelineDisruptionsLayout.populateView(step, timelineStates, stepIndex, sdkTagManager)


        // End of the step
        if (step.nextMode != null) {
            // The header is shown only when a following mode exists; its content description wraps
            // the same text in the arrival phrase for screen readers.
            endStepHeaderTitle.text = TimelineViewHolderHelper.formatEndTitle(step)
            endStepHeaderTitle.contentDescription = context.resources.getString(R.string.arrival_to, endStepHeaderTitle.text)
            endStepLayout.visibility = View.VISIBLE
        } else {
            endStepLayout.visibility = View.GONE
        }

        (stepOverflow as? ImageView)?.setImageResource(R.drawable.ic_more_vert_grey_12dp)

        // Converted once per bind and shared by the overflow menu's tertiary entry and
        // setActionsButtons.
        val actions = step.actions?.toPlaceTypeAction()

        // The menu is assembled on each tap, in this order: schedule, avoid options, map,
        // elevators, then the tertiary action.
        stepOverflow.setOnClickListener {
            // Without an activity the menu cannot be shown, so the tap does nothing.
            activity?:return@setOnClickListener

            val items = arrayListOf<BottomSheetMenuItem>()
            items.add(getScheduleMenuItem(step, timelineListener))
            // Avoid options appear only for editable steps when isTripPlannerViaNavigo() is false;
            // the departure stop cannot be avoided on the first step, nor the arrival stop on the
            // last.
            if (step.isEditable && !isTripPlannerViaNavigo()) {
                items.add(getAvoidLineMenuItem(step, timelineListener, sdkTagManager))
                if (!step.isFirstStep) {
                    items.add(getAvoidStopDepartureMenuItem(step, timelineListener))
                }

                if (!step.isLastStep) {
                    items.add(getAvoidStopArrivalMenuItem(step, timelineListener))
                }
            }
            items.add(getSeeMapMenuItem(step, timelineListener))
            // Elevator
            if ((hasElevatorRealTime(step.from) || hasElevatorRealTime(step.to)) && !Parameters.hasElevatorsCrowdsourcing(context)) {
                // Added when either end stop reports real-time elevator data and the elevator
                // crowdsourcing parameter is off.
                items.add(getElevatorsMenuItem(context, step))
            }

            // Only the first action of type TERTIARY becomes a menu entry; any further ones are
            // ignored.
            actions?.firstOrNull { action -> action.type == Action.Type.TERTIARY }?.let { action ->
                items.add(
                    BottomSheetMenuItem(
                        icon = R.drawable.ic_info_outline_black_24dp,
                        label = action.labelRes,
                        interaction = {
                            action.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP)
                        }
                    )
                )
            }

            BottomSheetMenu.show(activity, items)
        }

        // The two nulls leave out the secondary button and its progress bar; the line colour tints
        // the primary one.
        setActionsButtons(primaryButton, primaryProgress, null, null, step.actions, actions, fragment, step.line.coloururl)

        addNotes(step.notes, itemView, step.line.coloururl)
    }

    /**
     * A null stop counts as having no elevator data.
     */
    fun hasElevatorRealTime(stop: Stop?): Boolean {
        return stop != null && stop.hasElevatorRealTimeOnStop()
    }

    /**
     * The search mode chooses which showNextDepartures overload runs. TWO_STATIONS adds the
     * arrival stop area and station; any other mode passes them as null.
     */
    fun getScheduleMenuItem(step: PTStep, timelineListener: RoadmapV2TimelineListener?): BottomSheetMenuItem {
        return BottomSheetMenuItem(
                icon = R.drawable.ic_schedule_black_24dp,
                label = R.string.roadmap_see_line_schedule,
                interaction = {
                    val line = step.line
                    var arrivalStopAreaId: String? = null
                    var arrivalStation: String? = null
                    if (line.schedulesearchmode == "TWO_STATIONS") {
                        arrivalStopAreaId = step.arrivalStopAreaId
                        arrivalStation = step.arrivalStation
                    }

                    if (line.schedulesearchmode == "DIRECTIONS_STOPPOINTS" && step.fromStop.type == "STOPPOINT") {
                        line.schedulesearchmode = "DIRECTIONS_STOPPOINTS"
                        // Taken only for DIRECTIONS_STOPPOINTS when the departure is typed
                        // "STOPPOINT"; the cast depends on that type string matching the StopPoint
                        // class.
                        timelineListener?.showNextDepartures(line, step.fromStop as StopPoint, step.direction)
                    } else {
                        // Falls back to the departure stop area, its coordinates and the optional
                        // arrival pair.
                        timelineListener?.showNextDepartures(line, step.departureStopAreaId, step.departureStation, step.departureStopAreaLat, step.departureStopAreaLon, arrivalStopAreaId, arrivalStation)
                    }
                }
        )
    }

    fun getAvoidLineMenuItem(step: PTStep, timelineListener: RoadmapV2TimelineListener?, sdkTagManager: SDKTagManager): BottomSheetMenuItem {
        return BottomSheetMenuItem(
                icon = R.drawable.ic_close_black_24dp,
                label = R.string.roadmap_avoid_line,
                interaction = {
                    val line = step.line
                    sdkTagManager.track {
                        mixpanel(Events.TRIP_DODGE.value) {
                            extras {
                                extra(Events.LINE.value to line.sname)
                            }
                        }
                    }
                    timelineListener?.avoidLine(step)
                }
        )
    }

    /**
     * Offered only when the step is not the first one; bind checks this before adding the item.
     */
    fun getAvoidStopDepartureMenuItem(step: PTStep, timelineListener: RoadmapV2TimelineListener?): BottomSheetMenuItem {
        return BottomSheetMenuItem(
                icon = R.drawable.ic_close_black_24dp,
                label = R.string.roadmap_avoid_stop_departure,
                interaction = {
                    timelineListener?.avoidStopDeparture(step)
                }
        )
    }

    /**
     * Offered only when the step is not the last one; bind checks this before adding the item.
     */
    fun getAvoidStopArrivalMenuItem(step: PTStep, timelineListener: RoadmapV2TimelineListener?): BottomSheetMenuItem {
        return BottomSheetMenuItem(
                icon = R.drawable.ic_close_black_24dp,
                label = R.string.roadmap_avoid_stop_arrival,
                interaction = {
                    timelineListener?.avoidStopArrival(step)
                }
        )
    }

    fun getSeeMapMenuItem(step: PTStep, timelineListener: RoadmapV2TimelineListener?): BottomSheetMenuItem {
        return BottomSheetMenuItem(
                icon = R.drawable.ic_roadmap_map,
                label = R.string.roadmap_menu_see_map,
                interaction = {
                    timelineListener?.showStepOnMap(step)
                }
        )
    }

    /**
     * Only added when one end stop has real-time elevator data; bind checks this before adding the
     * item.
     */
    fun getElevatorsMenuItem(context: Context, step: PTStep): BottomSheetMenuItem {
        return BottomSheetMenuItem(
                icon = R.drawable.ic_route_equip,
                label = R.string.roadmap_elevators_see_detail,
                interaction = {
                    val intent = ElevatorActivity.getIntent(context, step.from.id, step.to?.id, step.from.type == "STOPAREA")
                    context.startActivity(intent)
                }
        )
    }



    /**
     * Emptying the container is also what makes the next display call inflate a new panel.
     */
    private fun hideMissionPlatformInfo() {
        missionCodesLayout.removeAllViews()
    }

    /**
     * Shows up to the first three schedules in fixed slots, each with mission code, platform,
     * status and departure time.
     */
    private fun displayMissionPlatformInfo(context: Context, step: Step){

        // bind only reaches this method with at least one schedule. A null list passes this check,
        // and then all three slots end up hidden because getOrNull yields null.
        if(step.from?.schedules?.size == 0 ){
                hideMissionPlatformInfo()
                return
        }

        // Inflation happens on the first display or after hideMissionPlatformInfo has emptied the
        // container; otherwise the stored binding is refilled.
        if(missionCodesLayout.childCount == 0) {
            nextMissionCodesBinding = RoadmapV2TimelineItemStepMissionCodeLayoutBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            ).also {
                missionCodesLayout.addView(it.root)
            }
        }

        val firstSchedule = step.from?.schedules?.getOrNull(0)
        val secondSchedule = step.from?.schedules?.getOrNull(1)
        val thirdSchedule = step.from?.schedules?.getOrNull(2)

        // A separator is shown only when the later slot exists. Example: two schedules show first,
        // firstToSecond and second, and hide secondToThird and third.
        nextMissionCodesBinding?.firstToSecond?.isVisible = secondSchedule!= null
        nextMissionCodesBinding?.secondToThird?.isVisible = thirdSchedule != null

        nextMissionCodesBinding?.first?.isVisible = firstSchedule != null
        nextMissionCodesBinding?.second?.isVisible = secondSchedule != null
        nextMissionCodesBinding?.third?.isVisible = thirdSchedule != null

        // Narrower than the test in bind: only vehicle names count. If the schedules have platform
        // lanes but no names, the code column is hidden in all slots together.
        val hasNetworkAuthorizedReliableInfo = step.from?.schedules?.any { schedule -> !schedule.vehicleName.isNullOrBlank() }?: false

        nextMissionCodesBinding?.first?.setCodeVisible(hasNetworkAuthorizedReliableInfo)
        nextMissionCodesBinding?.second?.setCodeVisible(hasNetworkAuthorizedReliableInfo)
        nextMissionCodesBinding?.third?.setCodeVisible(hasNetworkAuthorizedReliableInfo)

        // A missing vehicle name or platform lane is passed as an empty string; the departure time
        // is formatted to hours only when present.
        firstSchedule?.let {
            nextMissionCodesBinding?.first?.setMissionInfo(
                missionCode = it.vehicleName ?: "",
                platform = it.platformLane ?: "",
                realTimeStatus = it.realTimeStatus(),
                info = it.info,
                departWaitTime = it.departureWait?.toLong(),
                departureDateTime = it.departureDateTime?.let { departureDateTime -> CoreFormatTools.getHours(
                    departureDateTime
                )}
            )
        }
        secondSchedule?.let {
            nextMissionCodesBinding?.second?.setMissionInfo(
                missionCode = it.vehicleName ?: "",
                platform = it.platformLane ?: "",
                realTimeStatus = it.realTimeStatus(),
                info = it.info,
                departWaitTime = it.departureWait?.toLong(),
                departureDateTime = it.departureDateTime?.let { departureDateTime -> CoreFormatTools.getHours(
                    departureDateTime
                )}
            )
        }
        thirdSchedule?.let {
            nextMissionCodesBinding?.third?.setMissionInfo(
                missionCode = it.vehicleName ?: "",
                platform = it.platformLane ?: "",
                realTimeStatus = it.realTimeStatus(),
                info = it.info,
                departWaitTime = it.departureWait?.toLong(),
                departureDateTime = it.departureDateTime?.let { departureDateTime -> CoreFormatTools.getHours(
                    departureDateTime
                )}
            )
        }
    }


    /**
     * Emptying the container also forces the next display call to inflate a new panel.
     */
    private fun hideRealTimeStatus() {
        nextDepartureLayout.removeAllViews()
    }

    /**
     * Fills up to three upcoming-departure slots from the step's departure schedules.
     */
    private fun displayRealTimeStatus(context: Context, step: Step) {
        fun bindSchedule(schedule: Schedule?, view: UpcomingDepartureView?) {
            // Each slot's visibility follows its schedule, so with one schedule only the first
            // slot stays visible.
            view?.isVisible = schedule != null

            schedule?: return

            // The slot gets the full real-time look only when the status is exactly REALTIME.
            view?.setSchedule(
                realTimeStatus = schedule.realTimeStatus(),
                info = schedule.info,
                departWaitTime = schedule.departureWait?.toLong(),
                departureDateTime = schedule.departureDateTime?.let { departureDateTime -> CoreFormatTools.getHours(
                    departureDateTime
                )},
                isFullRealTime = schedule.realTimeStatus() == RealTimeStatus.REALTIME
            )
        }

        // With no schedules the whole panel is removed rather than left with three hidden slots.
        if (step.from?.schedules.isNullOrEmpty()) {
            hideRealTimeStatus()
        } else {


            // Inflated on the first display or after hideRealTimeStatus; otherwise the stored
            // binding is refilled in place.
            if(nextDepartureLayout.childCount == 0) {
                nextDepartureBinding = RoadmapV2TimelineItemStepNextDepartureLayoutBinding.inflate(LayoutInflater.from(context), parent, false).also {
                    nextDepartureLayout.addView(it.root)
                }
            }
            val firstSchedule = step.from.schedules?.getOrNull(0)
            val firstScheduleView = nextDepartureBinding?.nextDepartureFirstItem
            bindSchedule(firstSchedule, firstScheduleView)
            val secondSchedule = step.from.schedules?.getOrNull(1)
            val secondScheduleView = nextDepartureBinding?.nextDepartureSecondItem
            bindSchedule(secondSchedule, secondScheduleView)
            val thirdSchedule = step.from.schedules?.getOrNull(2)
            val thirdScheduleView = nextDepartureBinding?.nextDepartureThirdItem
            bindSchedule(thirdSchedule, thirdScheduleView)
        }
    }
}
