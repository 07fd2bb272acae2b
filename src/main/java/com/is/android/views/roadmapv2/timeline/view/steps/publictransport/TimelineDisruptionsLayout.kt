/*
 * Provides a collapsible timeline section that shows a public-transport step's disruptions.
 * `initLayout` inflates the layout and caches the header label, the arrow and the expandable
 * container. On each bind, `populateView` first restores the expanded state stored in
 * `TimelineStates` for the adapter position. It then fills the header from the first disruption
 * and puts a fresh recycler of all disruptions into the container. A click flips the stored flag
 * and animates the container, and it logs an analytics event only when the section is being
 * opened.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.R
import com.`is`.android.domain.disruptions.getDrawable
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.sharedextensions.displayHtmlText
import com.`is`.android.tools.Tools
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.StopsExpandableLayout

class TimelineDisruptionsLayout : LinearLayout {

    /**
     * These are `lateinit` and assigned in `initLayout`, which every constructor calls, so they
     * are ready before `populateView` runs.
     */
    private lateinit var stepDisruptionAlertLabel: TextView
    private lateinit var stepDisruptionAlertArrow: ImageView
    private lateinit var stepDisruptionExpandable: StopsExpandableLayout

    /**
     * Every constructor passes the `timelineDisruptionsStyle` theme attribute as the default
     * style.
     */
    constructor(context: Context) : super(
        context,
        null,
        R.attr.timelineDisruptionsStyle
    ) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs, R.attr.timelineDisruptionsStyle) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, R.attr.timelineDisruptionsStyle) {
        initLayout()
    }

    private fun initLayout() {
        inflate(context, R.layout.roadmap_v2_timeline_disruptions_layout, this)
        stepDisruptionAlertLabel = findViewById(R.id.step_alert_traffic_header_label)
        stepDisruptionAlertArrow = findViewById(R.id.step_alert_traffic_header_arrow)
        stepDisruptionExpandable = findViewById(R.id.step_disruptions_expandable)
    }

    /**
     * This is meant to be called on every bind of a recycled row. For that reason it clears the
     * container, restores state and replaces the click listener each time, instead of adding to
     * what an earlier bind left.
     */
    fun populateView(step: Step, timelineStates: TimelineStates, adapterPos: Int, tagManager: SDKTagManager) {
        stepDisruptionExpandable.setArrowView(stepDisruptionAlertArrow)
        // Removing the old views stops recyclers from earlier binds piling up inside the
        // container.
        stepDisruptionExpandable.removeAllViews()


        // Expansion is stored per adapter position under "disruptions_expanded", which defaults to
        // collapsed. This keeps a recycled view from showing another row's expansion.
        if (timelineStates.getStateBoolean(adapterPos, "disruptions_expanded", false)) {
            stepDisruptionExpandable.expand(false, false)
        } else {
            stepDisruptionExpandable.collapse(false, false)
        }
        if (step is PTStep && step.hasDisruptions()) {
            visibility = View.VISIBLE
            val disruptions = step.disruptions

            // Indexing `[0]` relies on `hasDisruptions()` meaning the list is non-empty. The
            // header always shows the first disruption's icon and title.
            disruptions[0].let {
                stepDisruptionAlertLabel.setCompoundDrawablesWithIntrinsicBounds(
                    it.getDrawable(), 0, 0, 0
                )
                // A 12 dp gap between the icon and the title is converted to pixels for the
                // current screen density.
                stepDisruptionAlertLabel.compoundDrawablePadding = Tools.convertDpToPixel(12f, context).toInt()
                stepDisruptionAlertLabel.displayHtmlText(it.title)
            }
            // A new RecyclerView and adapter are built on each bind. It is the only child of the
            // container, because the container was cleared above.
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = DisruptionsRecyclerViewAdapter(context, disruptions)
            stepDisruptionExpandable.addView(recyclerView)

        } else {
            visibility = View.GONE
        }
        // The listener is set even when the view is hidden, and it captures this bind's step and
        // position.
        setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // Reading the state before the toggle means tracking happens only when the section
                // goes from collapsed to open.
                if (!timelineStates.getStateBoolean(adapterPos, "disruptions_expanded", false)) {
                    tagManager.track {
                        mixpanel(Events.ROADMAP_TRAFIC) {
                            // The "type" extra is included only when the first disruption has a
                            // criticity, and the mode is always sent.
                            extras = extras("mode" to step.mode.mode, step.getStepDisruptionCriticity()?.let { "type" to it })
                        }
                    }
                }
                toggleDisruptionsAlertPannel(adapterPos, timelineStates)
            }
        })
    }

    /**
     * Gives null for steps that are not public transport or that have no disruptions, so the
     * tracking extra can be left out safely.
     */
    private fun Step.getStepDisruptionCriticity(): String? {
        return (this as? PTStep)?.disruptions?.firstOrNull()?.criticity
    }

    private fun toggleDisruptionsAlertPannel(
        adapterPos: Int,
        timelineStates: TimelineStates
    ) {
        // The stored flag is flipped before the animated toggle, so the saved state and the
        // container's visible state change together. If only one of them changed, the next rebind
        // would restore the wrong state.
        timelineStates.storeState(
            adapterPos,
            "disruptions_expanded",
            !timelineStates.getStateBoolean(
                adapterPos,
                "disruptions_expanded",
                false
            )
        )
        stepDisruptionExpandable.toggle(true)
    }
}
