/*
 * A RelativeLayout header that shows a stop point's current schedule direction and offers a switch
 * to another direction. getStopPoint picks the direction holding the requested stop and reports it
 * to the listener. It then calls updateHeaderDirection, which fills the text and shows the switch
 * button only when another direction holds a stop with the same name and stop area.
 * changeDirection spins the button and notifies both listeners for each such stop. handleError
 * falls back to a placeholder direction.
 */
package com.`is`.android.views.schedules

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.tools.StringTools

class StopPointDirectionLayout : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private lateinit var directionStopContainer: RelativeLayout
    private lateinit var destinationStopText: TextView
    private lateinit var changeDirectionButton: ImageButton
    private var stopPointDirectionListener: StopPointDirectionListener? = null
    private var stopPointDirectionForActivityListener: StopPointDirectionListener? = null

    interface StopPointDirectionListener {
        fun onDirectionChange(stopPoint: StopPoint, currentScheduleDirection: ScheduleDirection)
        fun onStopPointRetrieved(stopPoint: StopPoint?, scheduleDirectionList: List<ScheduleDirection>?, scheduleDirection: ScheduleDirection)
    }

    /**
     * Inflates the layout into this view and binds the three children; every constructor calls it,
     * so the lateinit views are set before any setter runs.
     */
    private fun init(context: Context) {
        View.inflate(context, R.layout.layout_stop_point_direction, this).run {
            directionStopContainer = findViewById(R.id.header_direction_stop_container)
            destinationStopText = findViewById(R.id.text_destination_stop)
            changeDirectionButton = findViewById(R.id.button_change_direction)
        }
    }

    fun setDirectionStopContainerVisibility(visibility: Boolean) {
        directionStopContainer.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setDestinationStopText(text: String) {
        destinationStopText.text = text
    }

    /**
     * Enabling follows visibility, so the container only reacts to clicks while the button is
     * shown.
     */
    fun setChangeDirectionButtonVisibility(visibility: Boolean) {
        changeDirectionButton.visibility = if (visibility) View.VISIBLE else View.GONE
        setStopPointDirectionEnabled(visibility)
    }

    fun setStopPointDirectionEnabled(enabled: Boolean) {
        directionStopContainer.isEnabled = enabled
    }

    fun setListenerChangeDirectionButton(listener: View.OnClickListener) {
        directionStopContainer.setOnClickListener(listener)
    }

    fun setStopPointDirectionListener(stopPointDirectionListener: StopPointDirectionListener) {
        this.stopPointDirectionListener = stopPointDirectionListener
    }

    fun setStopPointDirectionForActivityListener(stopPointDirectionForActivityListener: StopPointDirectionListener?) {
        this.stopPointDirectionForActivityListener = stopPointDirectionForActivityListener
    }

    fun updateHeaderDirection(
        stopPoint: StopPoint?,
        currentScheduleDirection: ScheduleDirection?,
        scheduleDirectionList: List<ScheduleDirection>?
    ) {
        // When the current direction has no display text, the header is left exactly as it was.
        if (currentScheduleDirection?.display.isNullOrEmpty().not()) {
            setDirectionStopContainerVisibility(true)
            // Prefers the list entry with the same direction key, then the current direction's own
            // display, then "--".
            setDestinationStopText(
                scheduleDirectionList?.find { it.direction == currentScheduleDirection?.direction }?.display
                    ?: currentScheduleDirection?.display ?: "--")
            // The switch needs a known stop and at least two directions to switch between.
            if (stopPoint != null && (scheduleDirectionList?.size ?: 0) > 1) {
                // return@forEach only ends the current lambda call, so later directions are still
                // scanned and the button setter may run again with the same value.
                scheduleDirectionList?.filter { currentScheduleDirection?.direction != it.direction }?.forEach { dir ->
                    val selectedPoint = dir.stopPoints.firstOrNull { point ->
                        point.name == stopPoint.name && point.stopArea.id == stopPoint.stopArea.id
                    }
                    selectedPoint?.let {
                        setChangeDirectionButtonVisibility(true)
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * Each stop in a non-current direction that matches by name and stop-area id fires
     * onDirectionChange on both listeners, so with three or more directions the listeners can be
     * called several times.
     */
    fun changeDirection(stopPoint: StopPoint?, scheduleDirectionList: List<ScheduleDirection>?, currentScheduleDirection: ScheduleDirection?) {
        rotateButton()
        scheduleDirectionList?.run {
            scheduleDirectionList.filter {
                currentScheduleDirection?.direction != it.direction
            }.forEach { schedule ->
                schedule.stopPoints.filter { point ->
                    stopPoint?.name == point.name && point.stopArea.id == stopPoint?.stopArea?.id
                }.forEach { newPoint ->
                    stopPointDirectionListener?.onDirectionChange(newPoint, schedule)
                    stopPointDirectionForActivityListener?.onDirectionChange(newPoint, schedule)
                }
            }
        }
    }

    fun handleError() {
        val defaultDirection = ScheduleDirection().apply {
            display = "--"
            direction = "OUTWARD"
        }
        // Only the first listener hears about the failure, with no stop and no direction list.
        stopPointDirectionListener?.onStopPointRetrieved(null, null, defaultDirection)
        // The placeholder display "--" is non-empty, so the container is shown; the null stop
        // keeps the switch button from being turned on.
        updateHeaderDirection(null, defaultDirection, null)
    }

    fun getStopPoint(
        scheduleDirectionList: List<ScheduleDirection>?,
        stopPointId: String?,
        direction: String?
    ) {
        if (scheduleDirectionList.isNullOrEmpty()) {
            handleError()
        } else {
            // With no requested direction, every direction is searched in list order. For example,
            // direction "RETURN" with [OUTWARD, RETURN] skips OUTWARD and searches only RETURN.
            val isDirectionEmpty = StringTools.isEmpty(direction)
            // Uses the first direction (the requested one, or any when none is given) that holds the stop point
            for (scheduleDirection in scheduleDirectionList) {
                if (scheduleDirection.direction != direction && !isDirectionEmpty) continue
                val stopPointById = scheduleDirection.stopPoints.firstOrNull {
                    it.id == stopPointId
                } ?: continue
                // If no searched direction holds stopPointId, the loop ends without notifying
                // anyone or calling handleError.
                stopPointDirectionListener?.onStopPointRetrieved(stopPointById, scheduleDirectionList, scheduleDirection)
                updateHeaderDirection(stopPointById, scheduleDirection, scheduleDirectionList)
                break
            }
        }
    }

    fun rotateButton() {
        // Each call animates from 0 to 180 degrees, so repeated switches restart from 0 instead of
        // adding up.
        ObjectAnimator.ofFloat(changeDirectionButton, "rotation", 0f, 180f)
            .start()
    }
}
