/*
 * Draws timeline steps that carry a stand, but only while the activity lacks the Route feature. It
 * builds a TimelineStandStepViewHolder with the network manager from Koin and, on bind, passes the
 * step, the activity and the timeline listener.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import android.app.Activity
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Steps at a stand (bike sharing station, park). With the Route feature those steps have their
 * own rows, so this delegate leaves them.
 */
class TimelineStandAdapterDelegate(
    private val activity: Activity,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<Step, TimelineAdapterItem, TimelineStandStepViewHolder>(), KoinComponent {

    private val appNetwork: AppNetworkManager by inject()

    /**
     * The feature is checked for each item on every call rather than once at construction. Any
     * Step with a non-null stand matches, whatever its subclass.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is Step && item.stand != null && !activity.hasFeature(Feature.Route)

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineStandStepViewHolder(parent, appNetwork)

    override fun onBindViewHolder(item: Step, holder: TimelineStandStepViewHolder, payloads: List<Any>) {
        holder.bindItem(item, activity, timelineListener)
    }
}
